/*
 * Copies the four views that AllTimeStatisticsLayout uses out of a view hierarchy into its fields,
 * and clears them again. ButterKnife.bind(this) in that layout's init runs the bind step.
 */
package com.rennetix.profile.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.rennetix.R;

public class AllTimeStatisticsLayout$$ViewBinder<T extends AllTimeStatisticsLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each id is looked up with findRequiredView, which fails if the view is absent. castView
        // then checks the view against the field's type, and the quoted field name goes into any
        // error message.
        View view;
        view = (View) finder.findRequiredView(source, R.id.txtYear1, "field 'txtYear1'");
        target.txtYear1 = (TextView) finder.castView(view, R.id.txtYear1, "field 'txtYear1'");
        view = (View) finder.findRequiredView(source, R.id.txtYear2, "field 'txtYear2'");
        target.txtYear2 = (TextView) finder.castView(view, R.id.txtYear2, "field 'txtYear2'");
        view = (View) finder.findRequiredView(source, R.id.txtYear3, "field 'txtYear3'");
        target.txtYear3 = (TextView) finder.castView(view, R.id.txtYear3, "field 'txtYear3'");
        view = (View) finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
        target.lineChart = (LineChart) finder.castView(view, R.id.lineChart, "field 'lineChart'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the layout's hold on its views, so any later use of them sees
        // null.
        target.txtYear1 = null;
        target.txtYear2 = null;
        target.txtYear3 = null;
        target.lineChart = null;
    }
}
