/*
 * Binds the three slots of the empty leaderboard row into the holder's plain View fields, and
 * nulls all three fields on unbind.
 */
package com.rennetix.lce;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class EmptyLeaderboardViewHolder$$ViewBinder<T extends EmptyLeaderboardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and because the fields are typed View, the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.viewNumber, "field 'viewNumber'");
    target.viewNumber = view;
    view = finder.findRequiredView(source, R.id.viewName, "field 'viewName'");
    target.viewName = view;
    view = finder.findRequiredView(source, R.id.viewDistance, "field 'viewDistance'");
    target.viewDistance = view;
  }

  @Override
  public void unbind(T target) {
    target.viewNumber = null;
    target.viewName = null;
    target.viewDistance = null;
  }
}
