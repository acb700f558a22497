/*
 * Links the seven bar containers of a WeeklyStatisticsLayout to views found by id, and clears them
 * again. bind looks up each id in the source, casts the view to RelativeLayout and assigns the
 * matching field. unbind sets all seven back to null.
 */
package com.rennetix.profile.widgets;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rennetix.R;

public class WeeklyStatisticsLayout$$ViewBinder<T extends WeeklyStatisticsLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, which stops binding before the remaining bars
    // are assigned.
    view = finder.findRequiredView(source, R.id.relBar1, "field 'relBar1'");
    target.relBar1 = finder.castView(view, R.id.relBar1, "field 'relBar1'");
    view = finder.findRequiredView(source, R.id.relBar2, "field 'relBar2'");
    target.relBar2 = finder.castView(view, R.id.relBar2, "field 'relBar2'");
    view = finder.findRequiredView(source, R.id.relBar3, "field 'relBar3'");
    target.relBar3 = finder.castView(view, R.id.relBar3, "field 'relBar3'");
    view = finder.findRequiredView(source, R.id.relBar4, "field 'relBar4'");
    target.relBar4 = finder.castView(view, R.id.relBar4, "field 'relBar4'");
    view = finder.findRequiredView(source, R.id.relBar5, "field 'relBar5'");
    target.relBar5 = finder.castView(view, R.id.relBar5, "field 'relBar5'");
    view = finder.findRequiredView(source, R.id.relBar6, "field 'relBar6'");
    target.relBar6 = finder.castView(view, R.id.relBar6, "field 'relBar6'");
    view = finder.findRequiredView(source, R.id.relBar7, "field 'relBar7'");
    target.relBar7 = finder.castView(view, R.id.relBar7, "field 'relBar7'");
  }

  @Override public void unbind(T target) {
    // This clears only the seven container fields. The bars, days and distances arrays that init
    // filled from them keep their child views.
    target.relBar1 = null;
    target.relBar2 = null;
    target.relBar3 = null;
    target.relBar4 = null;
    target.relBar5 = null;
    target.relBar6 = null;
    target.relBar7 = null;
  }
}
