/*
 * Looks up the fragment's label, chart and list views by id in the given source and assigns them
 * to the target's fields, then clears those fields on unbind. findRequiredView fails with an error
 * naming the field when an id is missing, and castView converts each view to its field's type.
 */
package com.rennetix.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.rennetix.R;

public class ElevationDetailsFragment$$ViewBinder<T extends ElevationDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtLabel, "field 'txtLabel'");
    target.txtLabel = finder.castView(view, R.id.txtLabel, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.rvData, "field 'rvData'");
    target.rvData = finder.castView(view, R.id.rvData, "field 'rvData'");
  }

  /**
   * Nulls all three fields so the target no longer holds views from a layout that has been torn
   * down.
   */
  @Override public void unbind(final T target) {
    target.txtLabel = null;
    target.lineChart = null;
    target.rvData = null;
  }
}
