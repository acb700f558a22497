/*
 * Connects ShareLocationActivity to its layout with ButterKnife. bind assigns the title, action
 * text, Facebook login row and label, and the three sharing radio buttons to the activity's
 * fields. It also attaches debounced click handlers that run loginWithFacebook and onBack, and a
 * missing id makes findRequiredView throw.
 */
package com.rennetix.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

public class ShareLocationActivity$$ViewBinder<T extends ShareLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtAction, "field 'txtAction'");
    target.txtAction = finder.castView(view, R.id.txtAction, "field 'txtAction'");
    view = finder.findRequiredView(source, R.id.linLoginFb, "field 'linLoginFb'");
    target.linLoginFb = finder.castView(view, R.id.linLoginFb, "field 'linLoginFb'");
    // The Facebook label is both a field and a click target, so the same view found here also gets
    // the listener below.
    view = finder.findRequiredView(source, R.id.txtLoginFb, "field 'txtLoginFb' and method 'loginWithFacebook'");
    target.txtLoginFb = finder.castView(view, R.id.txtLoginFb, "field 'txtLoginFb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.radioPublic, "field 'radioPublic'");
    target.radioPublic = finder.castView(view, R.id.radioPublic, "field 'radioPublic'");
    view = finder.findRequiredView(source, R.id.radioFriends, "field 'radioFriends'");
    target.radioFriends = finder.castView(view, R.id.radioFriends, "field 'radioFriends'");
    view = finder.findRequiredView(source, R.id.radioFriendsExcept, "field 'radioFriendsExcept'");
    target.radioFriendsExcept = finder.castView(view, R.id.radioFriendsExcept, "field 'radioFriendsExcept'");
    // The back button has no field and is looked up only to attach the onBack handler.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtAction = null;
    target.linLoginFb = null;
    target.txtLoginFb = null;
    target.radioPublic = null;
    target.radioFriends = null;
    target.radioFriendsExcept = null;
  }
}
