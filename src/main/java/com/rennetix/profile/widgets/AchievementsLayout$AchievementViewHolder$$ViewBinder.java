/*
 * Finds the badge image in one achievement row and assigns it, cast to ImageView, to the holder's
 * imgBadge; unbind sets it back to null.
 */
package com.rennetix.profile.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class AchievementsLayout$AchievementViewHolder$$ViewBinder<T extends AchievementsLayout.AchievementViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBadge, "field 'imgBadge'");
    target.imgBadge = (ImageView) finder.castView(view, R.id.imgBadge, "field 'imgBadge'");
  }

  @Override public void unbind(T target) {
    target.imgBadge = null;
  }
}
