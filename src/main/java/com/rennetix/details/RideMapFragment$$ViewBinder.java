/*
 * Wires the views of the RideMapFragment layout into the fragment's fields and click handlers, and
 * clears those fields again. bind looks up each view by id in the given source through the Finder,
 * casts it to the field's type and stores it on the target. imgMapType and imgClose both send
 * clicks to changeMapStyle, while the three row containers each send clicks to their own
 * type-selection method. unbind nulls the ten fields that bind set, so after it runs those fields
 * read null on the target.
 */
package com.rennetix.details;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

// Generated code from Butter Knife. Do not modify!
public class RideMapFragment$$ViewBinder<T extends com.rennetix.details.RideMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the description string names the
   * field or method in that failure. Every lookup here is required, so a layout that lacks any of
   * these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener calls through target, which is final,
    // rather than through view, so reassigning view later does not change what a click calls.
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.imgMapType, "field 'imgMapType' and method 'changeMapStyle'");
    target.imgMapType = finder.castView(view, R.id.imgMapType, "field 'imgMapType'");
    // The debouncing listener drops repeated clicks that arrive before it has re-enabled itself
    // after the first one, so a quick double tap on imgMapType does not toggle the panel twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeMapStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.relMapTypes, "field 'relMapTypes'");
    target.relMapTypes = finder.castView(view, R.id.relMapTypes, "field 'relMapTypes'");
    view = finder.findRequiredView(source, R.id.txtMapType, "field 'txtMapType'");
    target.txtMapType = finder.castView(view, R.id.txtMapType, "field 'txtMapType'");
    view = finder.findRequiredView(source, R.id.imgTypeDefault, "field 'imgTypeDefault'");
    target.imgTypeDefault = finder.castView(view, R.id.imgTypeDefault, "field 'imgTypeDefault'");
    view = finder.findRequiredView(source, R.id.txtTypeDefault, "field 'txtTypeDefault'");
    target.txtTypeDefault = finder.castView(view, R.id.txtTypeDefault, "field 'txtTypeDefault'");
    view = finder.findRequiredView(source, R.id.imgTypeSatellite, "field 'imgTypeSatellite'");
    target.imgTypeSatellite = finder.castView(view, R.id.imgTypeSatellite, "field 'imgTypeSatellite'");
    view = finder.findRequiredView(source, R.id.txtTypeSatellite, "field 'txtTypeSatellite'");
    target.txtTypeSatellite = finder.castView(view, R.id.txtTypeSatellite, "field 'txtTypeSatellite'");
    view = finder.findRequiredView(source, R.id.imgTypeTerrain, "field 'imgTypeTerrain'");
    target.imgTypeTerrain = finder.castView(view, R.id.imgTypeTerrain, "field 'imgTypeTerrain'");
    view = finder.findRequiredView(source, R.id.txtTypeTerrain, "field 'txtTypeTerrain'");
    target.txtTypeTerrain = finder.castView(view, R.id.txtTypeTerrain, "field 'txtTypeTerrain'");
    // imgClose has no field; it is looked up only to attach a second listener to changeMapStyle,
    // so closing the panel runs the same toggle as the map-type button.
    view = finder.findRequiredView(source, R.id.imgClose, "method 'changeMapStyle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeMapStyle();
      }
    });
    // The three row containers also have no fields; each click goes to its own selection method on
    // the target.
    view = finder.findRequiredView(source, R.id.linTypeDefault, "method 'onDefaultTypeSelected'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDefaultTypeSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.linTypeSatellite, "method 'onSatelliteTypeSelected'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSatelliteTypeSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.linTypeTerrain, "method 'onTerrainTypeSelected'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTerrainTypeSelected();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.imgMapType = null;
    target.relMapTypes = null;
    target.txtMapType = null;
    target.imgTypeDefault = null;
    target.txtTypeDefault = null;
    target.imgTypeSatellite = null;
    target.txtTypeSatellite = null;
    target.imgTypeTerrain = null;
    target.txtTypeTerrain = null;
  }
}
