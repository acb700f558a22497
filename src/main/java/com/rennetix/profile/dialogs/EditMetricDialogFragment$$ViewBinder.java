/*
 * Finds every view of the edit-metric dialog by id in the source: title, the imperial height group
 * with its feet and inches inputs and labels, the single-value group with its input and unit
 * label, and two buttons. Each view is cast into the matching field of the target fragment. The
 * two buttons get debouncing listeners that call the target's positive and negative handlers.
 * unbind sets all eleven fields back to null.
 */
package com.rennetix.profile.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class EditMetricDialogFragment$$ViewBinder<T extends EditMetricDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if an id is absent from the layout, so each listed id must exist in
    // dialog_fragment_edit_metric.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.relHeightImperial, "field 'relHeightImperial'");
    target.relHeightImperial = finder.castView(view, R.id.relHeightImperial, "field 'relHeightImperial'");
    view = finder.findRequiredView(source, R.id.relSingleMetric, "field 'relSingleMetric'");
    target.relSingleMetric = finder.castView(view, R.id.relSingleMetric, "field 'relSingleMetric'");
    view = finder.findRequiredView(source, R.id.etFeet, "field 'etFeet'");
    target.etFeet = finder.castView(view, R.id.etFeet, "field 'etFeet'");
    view = finder.findRequiredView(source, R.id.txtFeet, "field 'txtFeet'");
    target.txtFeet = finder.castView(view, R.id.txtFeet, "field 'txtFeet'");
    view = finder.findRequiredView(source, R.id.etInches, "field 'etInches'");
    target.etInches = finder.castView(view, R.id.etInches, "field 'etInches'");
    view = finder.findRequiredView(source, R.id.txtInches, "field 'txtInches'");
    target.txtInches = finder.castView(view, R.id.txtInches, "field 'txtInches'");
    view = finder.findRequiredView(source, R.id.etValue, "field 'etValue'");
    target.etValue = finder.castView(view, R.id.etValue, "field 'etValue'");
    view = finder.findRequiredView(source, R.id.txtMetric, "field 'txtMetric'");
    target.txtMetric = finder.castView(view, R.id.txtMetric, "field 'txtMetric'");
    // The same view fills the button field and receives the click listener, so the message names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.txtButtonPositive, "field 'txtButtonPositive' and method 'onPositiveButtonClicked'");
    target.txtButtonPositive = finder.castView(view, R.id.txtButtonPositive, "field 'txtButtonPositive'");
    // DebouncingOnClickListener drops quick repeated taps, so one burst of taps calls
    // onPositiveButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtButtonNegative, "field 'txtButtonNegative' and method 'onNegativeButtonClicked'");
    target.txtButtonNegative = finder.castView(view, R.id.txtButtonNegative, "field 'txtButtonNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  /**
   * Listeners stay on the views; only the fragment's references are released.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.relHeightImperial = null;
    target.relSingleMetric = null;
    target.etFeet = null;
    target.txtFeet = null;
    target.etInches = null;
    target.txtInches = null;
    target.etValue = null;
    target.txtMetric = null;
    target.txtButtonPositive = null;
    target.txtButtonNegative = null;
  }
}
