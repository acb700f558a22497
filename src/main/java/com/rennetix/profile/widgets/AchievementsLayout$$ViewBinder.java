/*
 * Finds the achievements title and the badge list in the source view, casts them to TextView and
 * RecyclerView and assigns them to the layout's fields, failing in findRequiredView if either is
 * absent. unbind nulls both fields so the layout keeps no old view references.
 */
package com.rennetix.profile.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class AchievementsLayout$$ViewBinder<T extends AchievementsLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtAchievements, "field 'txtAchievements'");
    target.txtAchievements = (TextView) finder.castView(view, R.id.txtAchievements, "field 'txtAchievements'");
    view = finder.findRequiredView(source, R.id.rvAchievements, "field 'rvAchievements'");
    target.rvAchievements = (RecyclerView) finder.castView(view, R.id.rvAchievements, "field 'rvAchievements'");
  }

  @Override public void unbind(T target) {
    target.txtAchievements = null;
    target.rvAchievements = null;
  }
}
