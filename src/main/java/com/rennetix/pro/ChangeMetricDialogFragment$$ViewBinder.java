/*
 * Connects ChangeMetricDialogFragment's rvMetrics field to its view through ButterKnife: bind
 * finds the required view by id and casts it into the field, and unbind sets the field back to
 * null.
 */
package com.rennetix.pro;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rennetix.R;

public class ChangeMetricDialogFragment$$ViewBinder<T extends ChangeMetricDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvMetrics, "field 'rvMetrics'");
        target.rvMetrics = finder.castView(view, R.id.rvMetrics, "field 'rvMetrics'");
    }

    @Override
    public void unbind(T target) {
        target.rvMetrics = null;
    }
}
