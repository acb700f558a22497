/*
 * Connects the upload screen's views to the fields of an UploadActivity and wires its click
 * handlers. bind looks up each view by id in the source and casts it into the matching field. For
 * four ids it also attaches a click listener that calls a method on the target. unbind sets the
 * view fields back to null. bind must run once the layout is in place, because every lookup here
 * is required and throws when the id is absent.
 */
package com.rennetix.upload;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mapbox.mapboxsdk.maps.MapView;
import com.rennetix.R;

/**
 * The type parameter lets one binder serve UploadActivity or any subclass, writing straight into
 * the package-visible fields.
 */
public class UploadActivity$$ViewBinder<T extends com.rennetix.upload.UploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; after each cast it still holds the raw view, and the click
    // listeners below are attached to that view.
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.relUpload, "field 'relUpload'");
    target.relUpload = finder.castView(view, R.id.relUpload, "field 'relUpload'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.relBike, "field 'relBike'");
    target.relBike = finder.castView(view, R.id.relBike, "field 'relBike'");
    view = finder.findRequiredView(source, R.id.txtBikeLabel, "field 'txtBikeLabel'");
    target.txtBikeLabel = finder.castView(view, R.id.txtBikeLabel, "field 'txtBikeLabel'");
    // The description names both the field and the click method, so an error for a missing view
    // mentions both users of this id.
    view = finder.findRequiredView(source, R.id.txtBike, "field 'txtBike' and method 'showBikeManagementDialog'");
    target.txtBike = finder.castView(view, R.id.txtBike, "field 'txtBike'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap opens the bike
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showBikeManagementDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.txtSyncStrava, "field 'txtSyncStrava'");
    target.txtSyncStrava = finder.castView(view, R.id.txtSyncStrava, "field 'txtSyncStrava'");
    view = finder.findRequiredView(source, R.id.switchStrava, "field 'switchStrava'");
    target.switchStrava = finder.castView(view, R.id.switchStrava, "field 'switchStrava'");
    view = finder.findRequiredView(source, R.id.txtUpload, "field 'txtUpload' and method 'upload'");
    target.txtUpload = finder.castView(view, R.id.txtUpload, "field 'txtUpload'");
    // Debounced like the bike label, so a quick double tap calls upload once; upload also has its
    // own re-entry guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.upload();
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.rvData, "field 'rvData'");
    target.rvData = finder.castView(view, R.id.rvData, "field 'rvData'");
    view = finder.findRequiredView(source, R.id.relFocus, "field 'relFocus'");
    target.relFocus = finder.castView(view, R.id.relFocus, "field 'relFocus'");
    view = finder.findRequiredView(source, R.id.relMap, "field 'relMap'");
    target.relMap = finder.castView(view, R.id.relMap, "field 'relMap'");
    // The back and delete buttons are looked up only for their click handlers; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDelete, "method 'deleteActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the view fields; the listeners set in bind stay attached to the views.
    target.txtTitle = null;
    target.relUpload = null;
    target.etTitle = null;
    target.relBike = null;
    target.txtBikeLabel = null;
    target.txtBike = null;
    target.txtSyncStrava = null;
    target.switchStrava = null;
    target.txtUpload = null;
    target.mapView = null;
    target.rvData = null;
    target.relFocus = null;
    target.relMap = null;
  }
}
