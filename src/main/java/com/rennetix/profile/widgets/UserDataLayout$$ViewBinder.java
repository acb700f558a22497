/*
 * Links the eight view fields of a UserDataLayout to views found by resource id, and clears them
 * again. bind looks up each id in the given source, casts the view to the field's type and stores
 * it on the target. unbind sets every one of those fields back to null, so the target's fields can
 * be used only between the two calls.
 */
package com.rennetix.profile.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class UserDataLayout$$ViewBinder<T extends UserDataLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout that lacks any of these views
    // stops binding at that point and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.txtCity, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txtCity, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.txtUser, "field 'txtUser'");
    target.txtUser = finder.castView(view, R.id.txtUser, "field 'txtUser'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
    target.txtAge = finder.castView(view, R.id.txtAge, "field 'txtAge'");
    view = finder.findRequiredView(source, R.id.txtWeight, "field 'txtWeight'");
    target.txtWeight = finder.castView(view, R.id.txtWeight, "field 'txtWeight'");
    view = finder.findRequiredView(source, R.id.txtHeight, "field 'txtHeight'");
    target.txtHeight = finder.castView(view, R.id.txtHeight, "field 'txtHeight'");
    view = finder.findRequiredView(source, R.id.relStroke, "field 'relStroke'");
    target.relStroke = finder.castView(view, R.id.relStroke, "field 'relStroke'");
  }

  @Override public void unbind(T target) {
    // After this, any UserDataLayout method that touches these fields hits a NullPointerException
    // until bind runs again.
    target.txtCity = null;
    target.txtUser = null;
    target.txtDistance = null;
    target.imgUser = null;
    target.txtAge = null;
    target.txtWeight = null;
    target.txtHeight = null;
    target.relStroke = null;
  }
}
