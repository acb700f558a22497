/*
 * Connects a DeleteBikeDialogFragment to its views. bind finds the title, message and both button
 * views in source, casts them and stores them on the target, then sends yes-button clicks to
 * onPositiveButtonClicked and no-button clicks to onNegativeButtonClicked. unbind sets the same
 * four fields back to null. Every lookup is required, so a layout lacking any of these ids fails
 * at bind time.
 */
package com.rennetix.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class DeleteBikeDialogFragment$$ViewBinder<T extends DeleteBikeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.txtButtonYes, "field 'txtButtonYes' and method 'onPositiveButtonClicked'");
    target.txtButtonYes = finder.castView(view, R.id.txtButtonYes, "field 'txtButtonYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    // view is reassigned before the second listener is set, so each listener lands on its own
    // button. The debouncing listener drops clicks that follow too quickly.
    view = finder.findRequiredView(source, R.id.txtButtonNo, "field 'txtButtonNo' and method 'onNegativeButtonClicked'");
    target.txtButtonNo = finder.castView(view, R.id.txtButtonNo, "field 'txtButtonNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtButtonYes = null;
    target.txtButtonNo = null;
  }
}
