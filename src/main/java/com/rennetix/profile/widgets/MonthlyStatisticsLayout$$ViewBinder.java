/*
 * Copies the seven weekday header labels and the month grid RecyclerView out of a view hierarchy
 * into MonthlyStatisticsLayout's fields, and nulls them again on unbind. ButterKnife.bind(this) in
 * that layout's init runs the bind step.
 */
package com.rennetix.profile.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennetix.R;

public class MonthlyStatisticsLayout$$ViewBinder<T extends MonthlyStatisticsLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each field is bound in turn from its id. findRequiredView fails when the id is not in
        // the hierarchy, and castView fails when the view is not of the field's type; the quoted
        // field name is used in the message.
        View view;
        view = (View) finder.findRequiredView(source, R.id.txtMon, "field 'txtMon'");
        target.txtMon = (TextView) finder.castView(view, R.id.txtMon, "field 'txtMon'");
        view = (View) finder.findRequiredView(source, R.id.txtTue, "field 'txtTue'");
        target.txtTue = (TextView) finder.castView(view, R.id.txtTue, "field 'txtTue'");
        view = (View) finder.findRequiredView(source, R.id.txtWed, "field 'txtWed'");
        target.txtWed = (TextView) finder.castView(view, R.id.txtWed, "field 'txtWed'");
        view = (View) finder.findRequiredView(source, R.id.txtThu, "field 'txtThu'");
        target.txtThu = (TextView) finder.castView(view, R.id.txtThu, "field 'txtThu'");
        view = (View) finder.findRequiredView(source, R.id.txtFri, "field 'txtFri'");
        target.txtFri = (TextView) finder.castView(view, R.id.txtFri, "field 'txtFri'");
        view = (View) finder.findRequiredView(source, R.id.txtSat, "field 'txtSat'");
        target.txtSat = (TextView) finder.castView(view, R.id.txtSat, "field 'txtSat'");
        view = (View) finder.findRequiredView(source, R.id.txtSun, "field 'txtSun'");
        target.txtSun = (TextView) finder.castView(view, R.id.txtSun, "field 'txtSun'");
        view = (View) finder.findRequiredView(source, R.id.rvMonth, "field 'rvMonth'");
        target.rvMonth = (RecyclerView) finder.castView(view, R.id.rvMonth, "field 'rvMonth'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every field is null, so the layout no longer holds its views and any later
        // access to them throws.
        target.txtMon = null;
        target.txtTue = null;
        target.txtWed = null;
        target.txtThu = null;
        target.txtFri = null;
        target.txtSat = null;
        target.txtSun = null;
        target.rvMonth = null;
    }
}
