/*
 * Shows ride statistics for four periods (this week, this month, this year and all time), chosen
 * from a row of tab labels. init inflates the layout, binds the views and starts on the week tab
 * with placeholder values; setStatistics then supplies a StatisticsWrapper, enabling or disabling
 * the tabs and re-applying the current tab. Each tab click goes through selectTab, which recolours
 * the labels and sets divider and period-panel visibility. It then goes through getData, which
 * reads the matching period list from the wrapper and turns its first entry into six
 * label/value/unit items for the grid adapter. selectedTab is the shared state that lets a new
 * wrapper reopen the same tab.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetix.R;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.profile.Statistics;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.pro.Theme;
import com.rennetix.profile.adapters.StatisticsPagerAdapter;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsLayout extends RelativeLayout {

    @Bind(R.id.linTabs)
    LinearLayout linTabs;

    @Bind(R.id.txtThisWeek)
    TextView txtThisWeek;

    @Bind(R.id.txtThisMonth)
    TextView txtThisMonth;

    @Bind(R.id.txtThisYear)
    TextView txtThisYear;

    @Bind(R.id.txtAllTime)
    TextView txtAllTime;


    @Bind(R.id.viewDivider1)
    View viewDivider1;

    @Bind(R.id.viewDivider2)
    View viewDivider2;

    @Bind(R.id.viewDivider3)
    View viewDivider3;


    @Bind(R.id.weeklyStatisticsLayout)
    WeeklyStatisticsLayout weeklyStatisticsLayout;

    @Bind(R.id.monthlyStatisticsLayout)
    MonthlyStatisticsLayout monthlyStatisticsLayout;

    @Bind(R.id.yearlyStatisticsLayout)
    YearlyStatisticsLayout yearlyStatisticsLayout;

    @Bind(R.id.allTimeStatisticsLayout)
    AllTimeStatisticsLayout allTimeStatisticsLayout;

    @Bind(R.id.rvStatistics)
    RecyclerView rvStatistics;

    /**
     * Receives a fresh item list from getData on every tab change and on every setStatistics call.
     */
    private StatisticsPagerAdapter adapter;
    private ViewDataBinding binding;

    /**
     * Null until setStatistics supplies data, and null again after setStatistics(null);
     * getStatistics treats null as having no data for any period.
     */
    private StatisticsWrapper statsWrapper;

    /**
     * Index of the current tab (0 week, 1 month, 2 year, 3 all time), matching the ids that
     * getData and getStatistics accept; kept so setStatistics can refresh the same tab.
     */
    private int selectedTab;

    public StatisticsLayout(Context context) {
        super(context);
        init(context);
    }

    public StatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatisticsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance inflates layout_statistics into itself at
     * construction.
     */
    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_statistics, this, true);
        // Must follow the inflate with attach set to true, because the bound views are looked up
        // among this layout's children, which exist only after inflation.
        ButterKnife.bind(this);
        // Binding variable id of the theme in the generated layout binding
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();
        txtThisWeek.setTypeface(FontManager.get().gtRegular);
        txtThisMonth.setTypeface(FontManager.get().gtRegular);
        txtThisYear.setTypeface(FontManager.get().gtRegular);
        txtAllTime.setTypeface(FontManager.get().gtRegular);
        // statsWrapper is still null at this point, so getData(0) yields the six zero-valued
        // placeholders.
        adapter = new StatisticsPagerAdapter(getContext(), getData(0));
        // Two rows laid out horizontally: items fill each column top then bottom, so the six items
        // form three columns of two.
        rvStatistics.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        rvStatistics.setAdapter(adapter);
        // Highlights the week label and shows only the weekly panel before any data arrives.
        selectTab(0);
    }

    public void setStatistics(StatisticsWrapper statsWrapper) {
        this.statsWrapper = statsWrapper;
        // A non-null wrapper enables the tabs and hands the wrapper to all four period panels. It
        // then restores the previously selected tab through its click handler, so both the
        // highlight and the grid data come from the new wrapper.
        if (this.statsWrapper != null) {
            linTabs.setBackground(getResources().getDrawable(Theme.get().statsTabsBackground));
            txtThisWeek.setEnabled(true);
            txtThisMonth.setEnabled(true);
            txtThisYear.setEnabled(true);
            txtAllTime.setEnabled(true);
            weeklyStatisticsLayout.setStatistics(statsWrapper);
            monthlyStatisticsLayout.setStatistics(statsWrapper);
            yearlyStatisticsLayout.setStatistics(statsWrapper);
            allTimeStatisticsLayout.setStatistics(statsWrapper);
            viewDivider1.setBackgroundColor(Theme.get().valueColorsMain);
            viewDivider2.setBackgroundColor(Theme.get().valueColorsMain);
            viewDivider3.setBackgroundColor(Theme.get().valueColorsMain);
            adapter.setEnabled(true);
            // An index outside 0 to 3 matches no branch, so in that case the grid keeps its
            // previous items.
            if (selectedTab == 0)
                onThisWeekSelected();
            else if (selectedTab == 1)
                onThisMonthSelected();
            else if (selectedTab == 2)
                onThisYearSelected();
            else if (selectedTab == 3)
                onAllTimeSelected();
        } else {
            linTabs.setBackground(getResources().getDrawable(Theme.get().statsTabsDisabledBackground));
            txtThisWeek.setEnabled(false);
            txtThisMonth.setEnabled(false);
            txtThisYear.setEnabled(false);
            txtAllTime.setEnabled(false);
            // selectTab(0) paints the week label red, so the disabled grey background and text
            // colours must be set after it to override that highlight. Reversing the order would
            // leave a red tab on a disabled row.
            selectTab(0);
            txtThisWeek.setBackgroundColor(getResources().getColor(R.color.text_disabled));
            txtThisWeek.setTextColor(Color.parseColor("#ffffff"));
            txtThisMonth.setTextColor(getResources().getColor(R.color.text_disabled));
            txtThisYear.setTextColor(getResources().getColor(R.color.text_disabled));
            txtAllTime.setTextColor(getResources().getColor(R.color.text_disabled));
            viewDivider1.setBackgroundColor(getResources().getColor(R.color.text_disabled));
            viewDivider2.setBackgroundColor(getResources().getColor(R.color.text_disabled));
            viewDivider3.setBackgroundColor(getResources().getColor(R.color.text_disabled));
            adapter.setEnabled(false);
            // Only the weekly panel is cleared here; it is the one selectTab(0) has just made
            // visible.
            weeklyStatisticsLayout.setStatistics(null);
            // With statsWrapper now null, getData(0) returns the zero placeholders, so the grid
            // shows zeros instead of the last wrapper's values.
            adapter.addData(getData(0));
        }
    }

    /**
     * Each of the four labels gets white text on red when its index matches, and theme colour on
     * transparent otherwise; the switch then shows one period panel and hides the others with
     * GONE. Dividers use INVISIBLE so they keep their space. The dividers hidden are those whose
     * number equals the tab index or the tab index plus one: tab 1 hides dividers 1 and 2, and tab
     * 3 hides only divider 3. An index outside 0 to 3 leaves every label unhighlighted and panel
     * visibility unchanged.
     */
    public void selectTab(int tabIndex) {
        selectedTab = tabIndex;
        if (tabIndex == 0) {
            txtThisWeek.setTextColor(Color.parseColor("#ffffff"));
            txtThisWeek.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            txtThisWeek.setTextColor(Theme.get().valueColorsMain);
            txtThisWeek.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (tabIndex == 1) {
            txtThisMonth.setTextColor(Color.parseColor("#ffffff"));
            txtThisMonth.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            txtThisMonth.setTextColor(Theme.get().valueColorsMain);
            txtThisMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (tabIndex == 2) {
            txtThisYear.setTextColor(Color.parseColor("#ffffff"));
            txtThisYear.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            txtThisYear.setTextColor(Theme.get().valueColorsMain);
            txtThisYear.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (tabIndex == 3) {
            txtAllTime.setTextColor(Color.parseColor("#ffffff"));
            txtAllTime.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            txtAllTime.setTextColor(Theme.get().valueColorsMain);
            txtAllTime.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        switch (tabIndex) {
            case 0:
                viewDivider1.setVisibility(View.INVISIBLE);
                viewDivider2.setVisibility(View.VISIBLE);
                viewDivider3.setVisibility(View.VISIBLE);
                weeklyStatisticsLayout.setVisibility(View.VISIBLE);
                monthlyStatisticsLayout.setVisibility(View.GONE);
                yearlyStatisticsLayout.setVisibility(View.GONE);
                allTimeStatisticsLayout.setVisibility(View.GONE);
                break;
            case 1:
                viewDivider1.setVisibility(View.INVISIBLE);
                viewDivider2.setVisibility(View.INVISIBLE);
                viewDivider3.setVisibility(View.VISIBLE);
                weeklyStatisticsLayout.setVisibility(View.GONE);
                monthlyStatisticsLayout.setVisibility(View.VISIBLE);
                yearlyStatisticsLayout.setVisibility(View.GONE);
                allTimeStatisticsLayout.setVisibility(View.GONE);
                break;
            case 2:
                viewDivider1.setVisibility(View.VISIBLE);
                viewDivider2.setVisibility(View.INVISIBLE);
                viewDivider3.setVisibility(View.INVISIBLE);
                weeklyStatisticsLayout.setVisibility(View.GONE);
                monthlyStatisticsLayout.setVisibility(View.GONE);
                yearlyStatisticsLayout.setVisibility(View.VISIBLE);
                allTimeStatisticsLayout.setVisibility(View.GONE);
                break;
            case 3:
                viewDivider1.setVisibility(View.VISIBLE);
                viewDivider2.setVisibility(View.VISIBLE);
                viewDivider3.setVisibility(View.INVISIBLE);
                weeklyStatisticsLayout.setVisibility(View.GONE);
                monthlyStatisticsLayout.setVisibility(View.GONE);
                yearlyStatisticsLayout.setVisibility(View.GONE);
                allTimeStatisticsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the six grid items in a fixed order: ride distance, longest ride, total time, highest
     * climb, ride count and elevation gain. Only the first Statistics element of the period list
     * is read. A null list, an empty list or a null first element yields the same six items with
     * zero values, so the grid keeps its size with or without data.
     */
    public List<ResultDisplayItem> getData(int id) {
        List<Statistics> statistics = getStatistics(id);
        List<ResultDisplayItem> items = new ArrayList<>();
        if (statistics == null || statistics.isEmpty() || statistics.get(0) == null) {
            //Ride.
            ResultDisplayItem ride = new ResultDisplayItem();
            ride.setLabel(getContext().getResources().getString(R.string.ride));
            ride.setValue("0");
            ride.setMetric(MetricUtils.getDistanceUnitSymbol());
            items.add(ride);
            //Longest ride.
            ResultDisplayItem longestRide = new ResultDisplayItem();
            longestRide.setLabel(getContext().getResources().getString(R.string.longest_ride));
            longestRide.setValue("0.0");
            longestRide.setMetric(MetricUtils.getDistanceUnitSymbol());
            items.add(longestRide);
            //Total time riding.
            ResultDisplayItem totalTime = new ResultDisplayItem();
            totalTime.setLabel(getContext().getResources().getString(R.string.total_time_riding));
            totalTime.setValue(MetricUtils.convertSecondsToDHhMm(0));
            items.add(totalTime);
            //Highest climb.
            ResultDisplayItem highestClimb = new ResultDisplayItem();
            highestClimb.setLabel(getContext().getResources().getString(R.string.highest_climb));
            highestClimb.setValue("0");
            highestClimb.setMetric(MetricUtils.getElevationUnitSymbol());
            items.add(highestClimb);
            //Rides.
            ResultDisplayItem rides = new ResultDisplayItem();
            rides.setLabel(getContext().getResources().getString(R.string.rides));
            rides.setValue("0");
            items.add(rides);
            //Elevation gain.
            ResultDisplayItem elevationGain = new ResultDisplayItem();
            elevationGain.setLabel(getContext().getResources().getString(R.string.elevation_gain));
            elevationGain.setValue("0");
            elevationGain.setMetric(MetricUtils.getElevationUnitSymbol());
            items.add(elevationGain);
        } else {
            // Distance and elevation are converted by MetricUtils to the unit whose symbol is
            // attached, then rounded by String.format. With %.0f a converted 12.6 shows as 13,
            // while the longest ride uses %.1f, so 12.64 shows as 12.6.
            float distanceValue = MetricUtils.getDistanceValue(statistics.get(0).getDistance());
            //Ride.
            ResultDisplayItem ride = new ResultDisplayItem();
            ride.setLabel(getContext().getResources().getString(R.string.ride));
            ride.setValue(String.format("%.0f", distanceValue));
            ride.setMetric(MetricUtils.getDistanceUnitSymbol());
            items.add(ride);
            distanceValue = MetricUtils.getDistanceValue(statistics.get(0).getLongestRide());
            //Longest ride.
            ResultDisplayItem longestRide = new ResultDisplayItem();
            longestRide.setLabel(getContext().getResources().getString(R.string.longest_ride));
            longestRide.setValue(String.format("%.1f", distanceValue));
            longestRide.setMetric(MetricUtils.getDistanceUnitSymbol());
            items.add(longestRide);
            //Total time riding.
            ResultDisplayItem totalTime = new ResultDisplayItem();
            totalTime.setLabel(getContext().getResources().getString(R.string.total_time_riding));
            // Total time is formatted from seconds and, unlike the distance and elevation items,
            // gets no metric symbol.
            totalTime.setValue(MetricUtils.convertSecondsToDHhMm(statistics.get(0).getTime()));
            items.add(totalTime);
            float elevationValue = MetricUtils.getElevationValue(statistics.get(0).getHighestClimb());
            //Highest climb.
            ResultDisplayItem highestClimb = new ResultDisplayItem();
            highestClimb.setLabel(getContext().getResources().getString(R.string.highest_climb));
            highestClimb.setValue(String.format("%.0f", elevationValue));
            highestClimb.setMetric(MetricUtils.getElevationUnitSymbol());
            items.add(highestClimb);
            //Rides.
            ResultDisplayItem rides = new ResultDisplayItem();
            rides.setLabel(getContext().getResources().getString(R.string.rides));
            // The ride count is shown as a plain number with no unit.
            rides.setValue(statistics.get(0).getNoRides()+"");
            items.add(rides);
            elevationValue = MetricUtils.getElevationValue(statistics.get(0).getElevation());
            //Elevation gain.
            ResultDisplayItem elevationGain = new ResultDisplayItem();
            elevationGain.setLabel(getContext().getResources().getString(R.string.elevation_gain));
            elevationGain.setValue(String.format("%.0f", elevationValue));
            elevationGain.setMetric(MetricUtils.getElevationUnitSymbol());
            items.add(elevationGain);
        }
        return items;
    }

    /**
     * Maps the tab id to a period list: 0 to the week total, 1 to the month, 2 to the year, and
     * any other value, negatives included, to the all-time list. A null wrapper returns null for
     * every id, which getData turns into placeholders.
     */
    private List<Statistics> getStatistics(int id) {
        List<Statistics> statistics = statsWrapper == null ? null :
                id == 0 ? statsWrapper.getWeekTotal() :
                        id == 1 ?
                                statsWrapper.getMonth() : id == 2 ?
                                statsWrapper.getYear() : statsWrapper.getAll();
        return statistics;
    }

    /**
     * The four click handlers share one pattern: update the highlight and panel visibility first,
     * then push that period's items to the grid. setStatistics calls them directly to refresh the
     * stored tab.
     */
    @OnClick(R.id.txtThisWeek)
    public void onThisWeekSelected() {
        selectTab(0);
        adapter.addData(getData(0));
    }

    @OnClick(R.id.txtThisMonth)
    public void onThisMonthSelected() {
        selectTab(1);
        adapter.addData(getData(1));
    }

    @OnClick(R.id.txtThisYear)
    public void onThisYearSelected() {
        selectTab(2);
        adapter.addData(getData(2));
    }

    @OnClick(R.id.txtAllTime)
    public void onAllTimeSelected() {
        selectTab(3);
        adapter.addData(getData(3));
    }
}
