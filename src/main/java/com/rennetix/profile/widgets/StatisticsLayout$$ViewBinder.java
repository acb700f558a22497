/*
 * Connects a StatisticsLayout instance to the views inside a given root. bind looks up each view
 * by resource id, casts it to the type of the matching field and stores it on the target. It also
 * attaches click listeners to the four tab labels that call the target's tab-selection methods.
 * unbind clears the stored references, so bind must run before the target touches those fields,
 * and unbind only after it is finished with them.
 */
package com.rennetix.profile.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennetix.R;

/**
 * The type bound T ties this binder to StatisticsLayout or a subclass, because bind writes that
 * class's package-visible fields directly.
 */
public class StatisticsLayout$$ViewBinder<T extends com.rennetix.profile.widgets.StatisticsLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent under source,
        // and uses the quoted description in its error. Every lookup here is required, so a layout
        // lacking any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.linTabs, "field 'linTabs'");
        target.linTabs = finder.castView(view, R.id.linTabs, "field 'linTabs'");
        view = finder.findRequiredView(source, R.id.txtThisWeek, "field 'txtThisWeek' and method 'onThisWeekSelected'");
        target.txtThisWeek = finder.castView(view, R.id.txtThisWeek, "field 'txtThisWeek'");
        // The same view object stored in the field also receives the listener, so each tab label
        // both sits in a field and forwards clicks to its handler. DebouncingOnClickListener
        // suppresses rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThisWeekSelected();
            }
        });
        view = finder.findRequiredView(source, R.id.txtThisMonth, "field 'txtThisMonth' and method 'onThisMonthSelected'");
        target.txtThisMonth = finder.castView(view, R.id.txtThisMonth, "field 'txtThisMonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThisMonthSelected();
            }
        });
        view = finder.findRequiredView(source, R.id.txtThisYear, "field 'txtThisYear' and method 'onThisYearSelected'");
        target.txtThisYear = finder.castView(view, R.id.txtThisYear, "field 'txtThisYear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThisYearSelected();
            }
        });
        view = finder.findRequiredView(source, R.id.txtAllTime, "field 'txtAllTime' and method 'onAllTimeSelected'");
        target.txtAllTime = finder.castView(view, R.id.txtAllTime, "field 'txtAllTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllTimeSelected();
            }
        });
        view = finder.findRequiredView(source, R.id.viewDivider1, "field 'viewDivider1'");
        // Divider fields are declared as plain View, so the found view is stored without a
        // castView step.
        target.viewDivider1 = view;
        view = finder.findRequiredView(source, R.id.viewDivider2, "field 'viewDivider2'");
        target.viewDivider2 = view;
        view = finder.findRequiredView(source, R.id.viewDivider3, "field 'viewDivider3'");
        target.viewDivider3 = view;
        view = finder.findRequiredView(source, R.id.weeklyStatisticsLayout, "field 'weeklyStatisticsLayout'");
        target.weeklyStatisticsLayout = finder.castView(view, R.id.weeklyStatisticsLayout, "field 'weeklyStatisticsLayout'");
        view = finder.findRequiredView(source, R.id.monthlyStatisticsLayout, "field 'monthlyStatisticsLayout'");
        target.monthlyStatisticsLayout = finder.castView(view, R.id.monthlyStatisticsLayout, "field 'monthlyStatisticsLayout'");
        view = finder.findRequiredView(source, R.id.yearlyStatisticsLayout, "field 'yearlyStatisticsLayout'");
        target.yearlyStatisticsLayout = finder.castView(view, R.id.yearlyStatisticsLayout, "field 'yearlyStatisticsLayout'");
        view = finder.findRequiredView(source, R.id.allTimeStatisticsLayout, "field 'allTimeStatisticsLayout'");
        target.allTimeStatisticsLayout = finder.castView(view, R.id.allTimeStatisticsLayout, "field 'allTimeStatisticsLayout'");
        view = finder.findRequiredView(source, R.id.rvStatistics, "field 'rvStatistics'");
        target.rvStatistics = finder.castView(view, R.id.rvStatistics, "field 'rvStatistics'");
    }

    @Override
    public void unbind(T target) {
        target.linTabs = null;
        target.txtThisWeek = null;
        target.txtThisMonth = null;
        target.txtThisYear = null;
        target.txtAllTime = null;
        target.viewDivider1 = null;
        target.viewDivider2 = null;
        target.viewDivider3 = null;
        target.weeklyStatisticsLayout = null;
        target.monthlyStatisticsLayout = null;
        target.yearlyStatisticsLayout = null;
        target.allTimeStatisticsLayout = null;
        target.rvStatistics = null;
    }
}
