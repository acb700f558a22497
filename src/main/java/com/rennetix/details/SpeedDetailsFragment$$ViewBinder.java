/*
 * Looks up the four views of SpeedDetailsFragment's layout by id, casts them and stores them in
 * the target's fields; unbind sets those same fields back to null. Every lookup is required, so
 * binding fails if the layout lacks any of the ids.
 */
package com.rennetix.details;

import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

// Generated code from Butter Knife. Do not modify!
public class SpeedDetailsFragment$$ViewBinder<T extends com.rennetix.details.SpeedDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtLabel, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txtLabel, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.lineChart2, "field 'lineChart2'");
    target.lineChart2 = finder.castView(view, R.id.lineChart2, "field 'lineChart2'");
    view = finder.findRequiredView(source, R.id.rvData, "field 'rvData'");
    target.rvData = finder.castView(view, R.id.rvData, "field 'rvData'");
  }

  /**
   * Clears fields only; no listeners are attached for this target.
   */
  @Override public void unbind(T target) {
    target.txtLabel = null;
    target.lineChart = null;
    target.lineChart2 = null;
    target.rvData = null;
  }
}
