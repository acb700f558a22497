/*
 * Binds LoginFacebookDialogFragment's title, message and login button by id to its fields and
 * sends login button clicks to onPositiveButtonClicked. unbind nulls the three fields it set.
 */
package com.rennetix.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class LoginFacebookDialogFragment$$ViewBinder<T extends LoginFacebookDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txtMessage, "field 'txtMessage'");
    // This lookup is required, so a layout missing the id fails at bind time. The debouncing
    // listener below drops repeat taps that arrive before the first is handled, so one quick
    // double tap does not run the callback and dismiss twice.
    view = finder.findRequiredView(source, R.id.txtButtonLogin, "field 'txtButtonLogin' and method 'onPositiveButtonClicked'");
    target.txtButtonLogin = finder.castView(view, R.id.txtButtonLogin, "field 'txtButtonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtButtonLogin = null;
  }
}
