/*
 * Finds each of MainDisplayFragment's bound views by resource id under the given source, casts it
 * to the field's declared type and stores it on the target, and unbind later nulls the same
 * fields. bind must run before the fragment touches any of these fields. Every lookup is a
 * required one, so a layout without one of these ids fails inside bind instead of leaving a null
 * field. Two views also get debounced click listeners that forward to the fragment's click and
 * hideToolbars methods.
 */
package com.rennetix.bikemonitor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * Generic over T, so the same binder works for MainDisplayFragment and any subclass of it. The
 * fields are assigned directly, so they must not be private in the fragment.
 */
public class MainDisplayFragment$$ViewBinder<T extends com.rennetix.bikemonitor.MainDisplayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view. findRequiredView resolves the id under source, and
   * castView converts the result to the field's type. The string names the field, and any click
   * methods, for the error raised when the view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
    target.relRoot = finder.castView(view, R.id.relRoot, "field 'relRoot'");
    view = finder.findRequiredView(source, R.id.lblPosition0, "field 'lblPosition0'");
    target.lblPosition0 = finder.castView(view, R.id.lblPosition0, "field 'lblPosition0'");
    view = finder.findRequiredView(source, R.id.txtPosition0, "field 'txtPosition0'");
    target.txtPosition0 = finder.castView(view, R.id.txtPosition0, "field 'txtPosition0'");
    view = finder.findRequiredView(source, R.id.imgTemperatureError, "field 'imgTemperatureError' and method 'click'");
    target.imgTemperatureError = finder.castView(view, R.id.imgTemperatureError, "field 'imgTemperatureError'");
    // Taps on the temperature error icon go to click, which toggles the temperature tooltip. The
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relElevation, "field 'relElevation'");
    target.relElevation = finder.castView(view, R.id.relElevation, "field 'relElevation'");
    view = finder.findRequiredView(source, R.id.lblPosition5, "field 'lblPosition5'");
    target.lblPosition5 = finder.castView(view, R.id.lblPosition5, "field 'lblPosition5'");
    view = finder.findRequiredView(source, R.id.txtPosition5, "field 'txtPosition5'");
    target.txtPosition5 = finder.castView(view, R.id.txtPosition5, "field 'txtPosition5'");
    view = finder.findRequiredView(source, R.id.lblPosition6, "field 'lblPosition6'");
    target.lblPosition6 = finder.castView(view, R.id.lblPosition6, "field 'lblPosition6'");
    view = finder.findRequiredView(source, R.id.txtPosition6, "field 'txtPosition6'");
    target.txtPosition6 = finder.castView(view, R.id.txtPosition6, "field 'txtPosition6'");
    view = finder.findRequiredView(source, R.id.lblPosition3, "field 'lblPosition3'");
    target.lblPosition3 = finder.castView(view, R.id.lblPosition3, "field 'lblPosition3'");
    view = finder.findRequiredView(source, R.id.txtPosition3, "field 'txtPosition3'");
    target.txtPosition3 = finder.castView(view, R.id.txtPosition3, "field 'txtPosition3'");
    view = finder.findRequiredView(source, R.id.lblPosition4, "field 'lblPosition4'");
    target.lblPosition4 = finder.castView(view, R.id.lblPosition4, "field 'lblPosition4'");
    view = finder.findRequiredView(source, R.id.txtPosition4, "field 'txtPosition4'");
    target.txtPosition4 = finder.castView(view, R.id.txtPosition4, "field 'txtPosition4'");
    view = finder.findRequiredView(source, R.id.lblPosition1, "field 'lblPosition1'");
    target.lblPosition1 = finder.castView(view, R.id.lblPosition1, "field 'lblPosition1'");
    view = finder.findRequiredView(source, R.id.txtPosition1, "field 'txtPosition1'");
    target.txtPosition1 = finder.castView(view, R.id.txtPosition1, "field 'txtPosition1'");
    view = finder.findRequiredView(source, R.id.relHeartRate, "field 'relHeartRate'");
    target.relHeartRate = finder.castView(view, R.id.relHeartRate, "field 'relHeartRate'");
    view = finder.findRequiredView(source, R.id.lblPosition2, "field 'lblPosition2'");
    target.lblPosition2 = finder.castView(view, R.id.lblPosition2, "field 'lblPosition2'");
    view = finder.findRequiredView(source, R.id.txtPosition2, "field 'txtPosition2'");
    target.txtPosition2 = finder.castView(view, R.id.txtPosition2, "field 'txtPosition2'");
    view = finder.findRequiredView(source, R.id.txtGpsSignal, "field 'txtGpsSignal'");
    target.txtGpsSignal = finder.castView(view, R.id.txtGpsSignal, "field 'txtGpsSignal'");
    view = finder.findRequiredView(source, R.id.viewVerticalLine, "field 'viewVerticalLine'");
    // viewVerticalLine and viewOverlay are declared as plain View, so the found view is stored
    // without a cast.
    target.viewVerticalLine = view;
    view = finder.findRequiredView(source, R.id.viewOverlay, "field 'viewOverlay', method 'click', and method 'hideToolbars'");
    target.viewOverlay = view;
    // Both click and hideToolbars are bound to the overlay, so each tap runs them in this order.
    // click resets both tooltip flags and dismisses the tooltips, and hideToolbars then dismisses
    // them again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
          target.hideToolbars();
        }
      });
    // Slots 2 and 5 use the relHeartRate and relElevation containers bound above, so only five
    // relPosition fields appear here.
    view = finder.findRequiredView(source, R.id.relPosition0, "field 'relPosition0'");
    target.relPosition0 = finder.castView(view, R.id.relPosition0, "field 'relPosition0'");
    view = finder.findRequiredView(source, R.id.relPosition1, "field 'relPosition1'");
    target.relPosition1 = finder.castView(view, R.id.relPosition1, "field 'relPosition1'");
    view = finder.findRequiredView(source, R.id.relPosition3, "field 'relPosition3'");
    target.relPosition3 = finder.castView(view, R.id.relPosition3, "field 'relPosition3'");
    view = finder.findRequiredView(source, R.id.relPosition4, "field 'relPosition4'");
    target.relPosition4 = finder.castView(view, R.id.relPosition4, "field 'relPosition4'");
    view = finder.findRequiredView(source, R.id.relPosition6, "field 'relPosition6'");
    target.relPosition6 = finder.castView(view, R.id.relPosition6, "field 'relPosition6'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer references these views once this
   * has run. Click listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.relRoot = null;
    target.lblPosition0 = null;
    target.txtPosition0 = null;
    target.imgTemperatureError = null;
    target.relElevation = null;
    target.lblPosition5 = null;
    target.txtPosition5 = null;
    target.lblPosition6 = null;
    target.txtPosition6 = null;
    target.lblPosition3 = null;
    target.txtPosition3 = null;
    target.lblPosition4 = null;
    target.txtPosition4 = null;
    target.lblPosition1 = null;
    target.txtPosition1 = null;
    target.relHeartRate = null;
    target.lblPosition2 = null;
    target.txtPosition2 = null;
    target.txtGpsSignal = null;
    target.viewVerticalLine = null;
    target.viewOverlay = null;
    target.relPosition0 = null;
    target.relPosition1 = null;
    target.relPosition3 = null;
    target.relPosition4 = null;
    target.relPosition6 = null;
  }
}
