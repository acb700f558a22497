/*
 * Binds SyncActivityDialogFragment's title, message and yes/no views by id to its fields. The yes
 * view is routed to onPositiveButtonClicked and the no view to onNegativeButtonClicked. unbind
 * sets all four fields back to null.
 */
package com.rennetix.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class SyncActivityDialogFragment$$ViewBinder<T extends SyncActivityDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    // This lookup is required, so if the sync layout lacks the id, binding fails immediately
    // instead of leaving a null field that a click handler would later use.
    view = finder.findRequiredView(source, R.id.txtButtonYes, "field 'txtButtonYes' and method 'onPositiveButtonClicked'");
    target.txtButtonYes = finder.castView(view, R.id.txtButtonYes, "field 'txtButtonYes'");
    // The debouncing listener ignores a second tap that comes before the first is handled, so the
    // callback and dismiss are not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    // view now holds the no button, so the following listener goes on it and not on yes.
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
