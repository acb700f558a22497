package com.rennetix.map;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mapbox.mapboxsdk.maps.MapView;

/**
 * The main pager. A horizontal drag that starts on a map is left to the map, which pans with it,
 * instead of swiping to the neighbouring page; everywhere else the pager swipes as usual.
 */
public class MapViewPager extends ViewPager {

    public MapViewPager(Context context) {
        super(context);
    }

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager asks this, for each view under the touch, before it takes over a drag. Reporting
     * a map as scrollable keeps the gesture with the map.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof MapView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
