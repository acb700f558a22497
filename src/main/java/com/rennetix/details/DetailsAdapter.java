package com.rennetix.details;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The three pages of DetailsActivity: the ride's figures, then speed, then elevation. A state
 * adapter keeps each page it created by position, so DetailsActivity's own instantiateItem calls
 * get the same fragment the pager shows instead of a second one.
 */
public class DetailsAdapter extends FragmentStatePagerAdapter {

    private static final int PAGE_RIDE = 0;
    private static final int PAGE_SPEED = 1;
    private static final int PAGE_ELEVATION = 2;
    private static final int PAGE_COUNT = 3;

    public DetailsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_SPEED:
                return new SpeedDetailsFragment();
            case PAGE_ELEVATION:
                return new ElevationDetailsFragment();
            case PAGE_RIDE:
            default:
                return new RideDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
