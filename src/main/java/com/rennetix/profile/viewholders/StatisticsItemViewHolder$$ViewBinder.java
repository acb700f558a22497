/*
 * Fills StatisticsItemViewHolder's label, value and metric text views from the item view when the
 * holder's constructor calls ButterKnife.bind. unbind nulls all three so the holder no longer
 * references them.
 */
package com.rennetix.profile.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class StatisticsItemViewHolder$$ViewBinder<T extends StatisticsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the item layout makes the corresponding lookup fail with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.txtLabel, "field 'txtLabel'");
    target.txtLabel = (TextView) finder.castView(view, R.id.txtLabel, "field 'txtLabel'");
    view = finder.findRequiredView(source, R.id.txtValue, "field 'txtValue'");
    target.txtValue = (TextView) finder.castView(view, R.id.txtValue, "field 'txtValue'");
    view = finder.findRequiredView(source, R.id.txtMetric, "field 'txtMetric'");
    target.txtMetric = (TextView) finder.castView(view, R.id.txtMetric, "field 'txtMetric'");
  }

  @Override public void unbind(T target) {
    target.txtLabel = null;
    target.txtValue = null;
    target.txtMetric = null;
  }
}
