/*
 * Finds the bike dialog's title, list and two button views by id in the source, casts each into
 * the matching field of the target fragment, and attaches debouncing click listeners that forward
 * button taps to the target's positive and negative handlers. unbind clears the same four fields.
 */
package com.rennetix.profile.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class BikeManagementDialogFragment$$ViewBinder<T extends BikeManagementDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.rvBikes, "field 'rvBikes'");
    target.rvBikes = finder.castView(view, R.id.rvBikes, "field 'rvBikes'");
    view = finder.findRequiredView(source, R.id.txtButtonPositive, "field 'txtButtonPositive' and method 'onPositiveButtonClicked'");
    target.txtButtonPositive = finder.castView(view, R.id.txtButtonPositive, "field 'txtButtonPositive'");
    // The listener keeps the final target, so a tap after unbind still reaches
    // onPositiveButtonClicked on that fragment.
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
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.rvBikes = null;
    target.txtButtonPositive = null;
    target.txtButtonNegative = null;
  }
}
