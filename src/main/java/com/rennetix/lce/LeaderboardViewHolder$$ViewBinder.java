/*
 * Fills a LeaderboardViewHolder's three view fields from its item view and clears them again on
 * unbind.
 */
package com.rennetix.lce;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class LeaderboardViewHolder$$ViewBinder<T extends LeaderboardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txtUser, "field 'txtUser'");
    target.txtUser = finder.castView(view, R.id.txtUser, "field 'txtUser'");
    view = finder.findRequiredView(source, R.id.txtDistance, "field 'txtDistance'");
    target.txtDistance = finder.castView(view, R.id.txtDistance, "field 'txtDistance'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released once the holder is unbound.
    target.imgUser = null;
    target.txtUser = null;
    target.txtDistance = null;
  }
}
