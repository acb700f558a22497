/*
 * Looks up the imgMetric and txtMetric views inside a row with ButterKnife, assigns them to a
 * MetricsViewHolder's fields, and clears both fields again on unbind.
 */
package com.rennetix.pro.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class MetricsViewHolder$$ViewBinder<T extends com.rennetix.pro.viewholders.MetricsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the row layout, so the holder's fields
    // are never left null after bind.
    view = finder.findRequiredView(source, R.id.imgMetric, "field 'imgMetric'");
    target.imgMetric = finder.castView(view, R.id.imgMetric, "field 'imgMetric'");
    view = finder.findRequiredView(source, R.id.txtMetric, "field 'txtMetric'");
    target.txtMetric = finder.castView(view, R.id.txtMetric, "field 'txtMetric'");
  }

  @Override public void unbind(T target) {
    target.imgMetric = null;
    target.txtMetric = null;
  }
}
