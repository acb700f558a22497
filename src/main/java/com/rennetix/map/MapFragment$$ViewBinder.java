/*
 * Binds MapFragment's view fields to its layout. For each field, bind finds the view by id, casts
 * it to the field's type and stores it on the target. It also wires three views to fragment
 * methods through click listeners. unbind sets the same eight fields back to null.
 */
package com.rennetix.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mapbox.mapboxsdk.maps.MapView;
import com.rennetix.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every view bound here must exist in it.
        view = finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
        target.relRoot = (RelativeLayout) finder.castView(view, R.id.relRoot, "field 'relRoot'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.mapViewEmpty, "field 'mapViewEmpty'");
        target.mapViewEmpty = (MapView) finder.castView(view, R.id.mapViewEmpty, "field 'mapViewEmpty'");
        view = finder.findRequiredView(source, R.id.imgCenter, "field 'imgCenter' and method 'onCenterIconClicked'");
        target.imgCenter = (ImageView) finder.castView(view, R.id.imgCenter, "field 'imgCenter'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so rapid taps call the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onCenterIconClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgLiveTracking, "field 'imgLiveTracking' and method 'liveTracking'");
        target.imgLiveTracking = (ImageView) finder.castView(view, R.id.imgLiveTracking, "field 'imgLiveTracking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.liveTracking();
            }
        });
        view = finder.findRequiredView(source, R.id.viewOverlay, "field 'viewOverlay' and method 'hideLiveTrackingToolbar'");
        // The overlay field is a plain View, so it needs no cast.
        target.viewOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.hideLiveTrackingToolbar();
            }
        });
        view = finder.findRequiredView(source, R.id.txtMap, "field 'txtMap'");
        target.txtMap = (TextView) finder.castView(view, R.id.txtMap, "field 'txtMap'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (SmoothProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Only the references are dropped here; the map views are not stopped or destroyed by this
     * method.
     */
    @Override public void unbind(T target) {
        target.relRoot = null;
        target.mapView = null;
        target.mapViewEmpty = null;
        target.imgCenter = null;
        target.imgLiveTracking = null;
        target.viewOverlay = null;
        target.txtMap = null;
        target.progressBar = null;
    }
}
