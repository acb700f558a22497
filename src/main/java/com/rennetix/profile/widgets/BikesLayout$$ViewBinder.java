/*
 * Copies the bikes RecyclerView into BikesLayout's rvBikes field on bind, failing if the id is
 * absent or the view has another type, and clears the field on unbind.
 */
package com.rennetix.profile.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class BikesLayout$$ViewBinder<T extends BikesLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rvBikes, "field 'rvBikes'");
    target.rvBikes = (RecyclerView) finder.castView(view, R.id.rvBikes, "field 'rvBikes'");
  }

  @Override
  public void unbind(T target) {
    target.rvBikes = null;
  }
}
