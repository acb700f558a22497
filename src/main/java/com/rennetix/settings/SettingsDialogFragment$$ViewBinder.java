/*
 * Connects the settings dialog's layout to its fragment. bind looks up each view by resource id
 * under the given source, casts it to the field's type and stores it on the target. It also
 * attaches click listeners that forward to the target's scan, accountClick, interestClick and
 * measurementsClick handlers, and unbind clears the stored view fields afterwards. The target's
 * fields and handlers are reached directly, so they must stay non-private and keep the names and
 * types used here; a rename on one side must be matched on the other.
 */
package com.rennetix.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * Generic over T so one binder serves SettingsDialogFragment and any subclass. The Finder passed
 * to bind decides how source is searched; the fragment passes its inflated root view.
 */
public class SettingsDialogFragment$$ViewBinder<T extends SettingsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls first requires the id to exist
    // under source, failing with the quoted description if it does not. It then casts the view,
    // failing the same way if the view has a different class.
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = (View) finder.findRequiredView(source, R.id.txtDisableScreenLock, "field 'txtDisableScreenLock'");
    target.txtDisableScreenLock = (TextView) finder.castView(view, R.id.txtDisableScreenLock, "field 'txtDisableScreenLock'");
    view = (View) finder.findRequiredView(source, R.id.switchScreenLock, "field 'switchScreenLock'");
    target.switchScreenLock = (SwitchCompat) finder.castView(view, R.id.switchScreenLock, "field 'switchScreenLock'");
    view = (View) finder.findRequiredView(source, R.id.txtScreenLockDescription, "field 'txtScreenLockDescription'");
    target.txtScreenLockDescription = (TextView) finder.castView(view, R.id.txtScreenLockDescription, "field 'txtScreenLockDescription'");
    view = (View) finder.findRequiredView(source, R.id.txtAutopause, "field 'txtAutopause'");
    target.txtAutopause = (TextView) finder.castView(view, R.id.txtAutopause, "field 'txtAutopause'");
    view = (View) finder.findRequiredView(source, R.id.switchAutopause, "field 'switchAutopause'");
    target.switchAutopause = (SwitchCompat) finder.castView(view, R.id.switchAutopause, "field 'switchAutopause'");
    view = (View) finder.findRequiredView(source, R.id.txtAutopauseDescription, "field 'txtAutopauseDescription'");
    target.txtAutopauseDescription = (TextView) finder.castView(view, R.id.txtAutopauseDescription, "field 'txtAutopauseDescription'");
    view = (View) finder.findRequiredView(source, R.id.txtMeasurements, "field 'txtMeasurements'");
    target.txtMeasurements = (TextView) finder.castView(view, R.id.txtMeasurements, "field 'txtMeasurements'");
    view = (View) finder.findRequiredView(source, R.id.txtMeasurementDescription, "field 'txtMeasurementDescription'");
    target.txtMeasurementDescription = (TextView) finder.castView(view, R.id.txtMeasurementDescription, "field 'txtMeasurementDescription'");
    view = (View) finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = (TextView) finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = (View) finder.findRequiredView(source, R.id.txtDistanceValue, "field 'txtDistanceValue'");
    target.txtDistanceValue = (TextView) finder.castView(view, R.id.txtDistanceValue, "field 'txtDistanceValue'");
    view = (View) finder.findRequiredView(source, R.id.txtElevation, "field 'txtElevation'");
    target.txtElevation = (TextView) finder.castView(view, R.id.txtElevation, "field 'txtElevation'");
    view = (View) finder.findRequiredView(source, R.id.txtElevationValue, "field 'txtElevationValue'");
    target.txtElevationValue = (TextView) finder.castView(view, R.id.txtElevationValue, "field 'txtElevationValue'");
    view = (View) finder.findRequiredView(source, R.id.txtTemperature, "field 'txtTemperature'");
    target.txtTemperature = (TextView) finder.castView(view, R.id.txtTemperature, "field 'txtTemperature'");
    view = (View) finder.findRequiredView(source, R.id.txtTemperatureValue, "field 'txtTemperatureValue'");
    target.txtTemperatureValue = (TextView) finder.castView(view, R.id.txtTemperatureValue, "field 'txtTemperatureValue'");
    view = (View) finder.findRequiredView(source, R.id.txtWeight, "field 'txtWeight'");
    target.txtWeight = (TextView) finder.castView(view, R.id.txtWeight, "field 'txtWeight'");
    view = (View) finder.findRequiredView(source, R.id.txtWeightValue, "field 'txtWeightValue'");
    target.txtWeightValue = (TextView) finder.castView(view, R.id.txtWeightValue, "field 'txtWeightValue'");
    view = (View) finder.findRequiredView(source, R.id.txtManageSensors, "field 'txtManageSensors'");
    target.txtManageSensors = (TextView) finder.castView(view, R.id.txtManageSensors, "field 'txtManageSensors'");
    view = (View) finder.findRequiredView(source, R.id.txtSensorsDescriptions, "field 'txtSensorsDescriptions'");
    target.txtSensorsDescriptions = (TextView) finder.castView(view, R.id.txtSensorsDescriptions, "field 'txtSensorsDescriptions'");
    // Buttons that also have a handler get both a field and a listener, and the description names
    // both, so a missing id reports which binding needed it.
    view = (View) finder.findRequiredView(source, R.id.btnScanHrm, "field 'btnScanHrm' and method 'scan'");
    target.btnScanHrm = (Button) finder.castView(view, R.id.btnScanHrm, "field 'btnScanHrm'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // is released on the next main-thread pass, so a quick double tap does not launch scan twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scan(view);
      }
    });
    // Both sensor buttons route to the same scan method. scan tells them apart by the clicked
    // view's id, so the view argument must be passed through unchanged.
    view = (View) finder.findRequiredView(source, R.id.btnAntHrm, "field 'btnAntHrm' and method 'scan'");
    target.btnAntHrm = (Button) finder.castView(view, R.id.btnAntHrm, "field 'btnAntHrm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scan(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtAccount, "field 'txtAccount'");
    target.txtAccount = (TextView) finder.castView(view, R.id.txtAccount, "field 'txtAccount'");
    view = (View) finder.findRequiredView(source, R.id.txtAccountDescription, "field 'txtAccountDescription'");
    target.txtAccountDescription = (TextView) finder.castView(view, R.id.txtAccountDescription, "field 'txtAccountDescription'");
    // The login and Strava buttons share accountClick, which branches on the view id.
    view = (View) finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'accountClick'");
    target.btnLogin = (Button) finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.accountClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnStrava, "field 'btnStrava' and method 'accountClick'");
    target.btnStrava = (Button) finder.castView(view, R.id.btnStrava, "field 'btnStrava'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.accountClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txtThings, "field 'txtThings'");
    target.txtThings = (TextView) finder.castView(view, R.id.txtThings, "field 'txtThings'");
    view = (View) finder.findRequiredView(source, R.id.txtInterestDescription, "field 'txtInterestDescription'");
    target.txtInterestDescription = (TextView) finder.castView(view, R.id.txtInterestDescription, "field 'txtInterestDescription'");
    // Three buttons share interestClick, which again tells them apart by the clicked view's id.
    view = (View) finder.findRequiredView(source, R.id.btnReportBug, "field 'btnReportBug' and method 'interestClick'");
    target.btnReportBug = (Button) finder.castView(view, R.id.btnReportBug, "field 'btnReportBug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.interestClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnWrite, "field 'btnWrite' and method 'interestClick'");
    target.btnWrite = (Button) finder.castView(view, R.id.btnWrite, "field 'btnWrite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.interestClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnAbout, "field 'btnAbout' and method 'interestClick'");
    target.btnAbout = (Button) finder.castView(view, R.id.btnAbout, "field 'btnAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.interestClick(view);
      }
    });
    // The four rel rows are bound only for clicks. No field stores them, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.relDistance, "method 'measurementsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.measurementsClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relElevation, "method 'measurementsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.measurementsClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relTemperature, "method 'measurementsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.measurementsClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relWeight, "method 'measurementsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.measurementsClick(view);
      }
    });
  }

  /**
   * Nulls every view field that bind assigned, so the fragment no longer references the old view
   * tree. Listeners set in bind are not removed here and stay on the views. Any field added to
   * bind needs a matching line in this method.
   */
  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtDisableScreenLock = null;
    target.switchScreenLock = null;
    target.txtScreenLockDescription = null;
    target.txtAutopause = null;
    target.switchAutopause = null;
    target.txtAutopauseDescription = null;
    target.txtMeasurements = null;
    target.txtMeasurementDescription = null;
    target.txtDistance = null;
    target.txtDistanceValue = null;
    target.txtElevation = null;
    target.txtElevationValue = null;
    target.txtTemperature = null;
    target.txtTemperatureValue = null;
    target.txtWeight = null;
    target.txtWeightValue = null;
    target.txtManageSensors = null;
    target.txtSensorsDescriptions = null;
    target.btnScanHrm = null;
    target.btnAntHrm = null;
    target.txtAccount = null;
    target.txtAccountDescription = null;
    target.btnLogin = null;
    target.btnStrava = null;
    target.txtThings = null;
    target.txtInterestDescription = null;
    target.btnReportBug = null;
    target.btnWrite = null;
    target.btnAbout = null;
  }
}
