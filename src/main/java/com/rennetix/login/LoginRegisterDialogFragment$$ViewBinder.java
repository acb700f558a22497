/*
 * Connects the login-or-register chooser's title and three buttons to their fields. Each button
 * gets a debouncing listener that calls the target's register, facebook or login method. unbind
 * clears all four fields again.
 */
package com.rennetix.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class LoginRegisterDialogFragment$$ViewBinder<T extends LoginRegisterDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // findRequiredView fails with this description if the layout has no btnRegister, naming both
    // the field and the method that depended on it.
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook' and method 'facebook'");
    target.btnFacebook = finder.castView(view, R.id.btnFacebook, "field 'btnFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.facebook();
      }
    });
    // This btnLogin id is resolved inside this fragment's own layout, separate from the login
    // dialog's view with the same id.
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.btnRegister = null;
    target.btnFacebook = null;
    target.btnLogin = null;
  }
}
