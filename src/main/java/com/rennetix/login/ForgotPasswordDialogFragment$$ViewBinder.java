/*
 * Binds the forgot-password dialog's label, email field and two buttons, and routes clicks on the
 * buttons to the fragment's recover and cancel methods. Each view is required: a missing id fails
 * with the quoted description, which names the field and, for the buttons, the click method.
 * unbind nulls the fields but leaves the click listeners on the views.
 */
package com.rennetix.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class ForgotPasswordDialogFragment$$ViewBinder<T extends ForgotPasswordDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblForgotPassword, "field 'lblForgotPassword'");
    target.lblForgotPassword = finder.castView(view, R.id.lblForgotPassword, "field 'lblForgotPassword'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btnRecover, "field 'btnRecover' and method 'recover'");
    target.btnRecover = finder.castView(view, R.id.btnRecover, "field 'btnRecover'");
    // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
    // double tap does not start two recovery requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recover();
        }
      });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cancel();
        }
      });
  }

  @Override public void unbind(T target) {
    target.lblForgotPassword = null;
    target.etEmail = null;
    target.btnRecover = null;
    target.btnCancel = null;
  }
}
