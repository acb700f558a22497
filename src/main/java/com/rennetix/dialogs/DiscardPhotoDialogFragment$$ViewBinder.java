/*
 * Connects a DiscardPhotoDialogFragment to its views. bind finds the title, message, yes and no
 * views in source, casts them and stores each on the target. It routes yes clicks to
 * onPositiveButtonClicked and no clicks to onNegativeButtonClicked. unbind clears those four
 * fields. Each lookup is required, so binding fails at once if the layout lacks any of these ids.
 */
package com.rennetix.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class DiscardPhotoDialogFragment$$ViewBinder<T extends DiscardPhotoDialogFragment> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.txtButtonNo, "field 'txtButtonNo' and method 'onNegativeButtonClicked'");
    target.txtButtonNo = finder.castView(view, R.id.txtButtonNo, "field 'txtButtonNo'");
    // By this point view holds the no button, so this listener does not replace the yes listener.
    // The debouncing wrapper ignores clicks that follow too quickly.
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
