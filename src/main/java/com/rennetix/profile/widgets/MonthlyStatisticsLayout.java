/*
 * Shows the current month's daily statistics as a seven-column calendar grid under
 * Monday-to-Sunday labels. init inflates and themes the layout and sets the label font.
 * setStatistics fills in every day of the month, sorts the days and pads the front of the list so
 * the first day falls in its weekday column. It then hands the list to a new DaysAdapter. The
 * month shown is always the device's current month.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.pro.Theme;
import com.rennetix.profile.adapters.DaysAdapter;
import com.rennetix.utils.FontManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class MonthlyStatisticsLayout extends LinearLayout {
    @Bind(R.id.txtMon)
    TextView txtMon;

    @Bind(R.id.txtTue)
    TextView txtTue;

    @Bind(R.id.txtWed)
    TextView txtWed;

    @Bind(R.id.txtThu)
    TextView txtThu;

    @Bind(R.id.txtFri)
    TextView txtFri;

    @Bind(R.id.txtSat)
    TextView txtSat;

    @Bind(R.id.txtSun)
    TextView txtSun;

    @Bind(R.id.rvMonth)
    RecyclerView rvMonth;

    public MonthlyStatisticsLayout(Context context) {
        super(context);
        init(context);
    }

    public MonthlyStatisticsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthlyStatisticsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_statistics_monthly, this, true);
        // binding variable id of the theme
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();
        ButterKnife.bind(this);
        txtMon.setTypeface(FontManager.get().gtRegular);
        txtTue.setTypeface(FontManager.get().gtRegular);
        txtWed.setTypeface(FontManager.get().gtRegular);
        txtThu.setTypeface(FontManager.get().gtRegular);
        txtFri.setTypeface(FontManager.get().gtRegular);
        txtSat.setTypeface(FontManager.get().gtRegular);
        txtSun.setTypeface(FontManager.get().gtRegular);
    }

    public void setStatistics(StatisticsWrapper statistics) {
        if (statistics != null && statistics.getMonthDaily() != null) {
            List<TimelineItem> items = statistics.getMonthDaily();
            int numberOfDays = getNumberOfDays();
            // Date.getDay gives 0 for Sunday to 6 for Saturday, and adding 6 mod 7 turns that into
            // the number of blank cells before the first day in a Monday-first row. Example: a
            // month starting on Wednesday gives (3 + 6) % 7 = 2 blanks, and one starting on Sunday
            // gives 6.
            int emptyDays = (getStartingDay() + 6) % 7;
            boolean isAdded = false;
            // Each day from 1 to the month's length that no item covers gets a filler with year
            // and month 0. The fillers go into the list that getMonthDaily returns.
            for (int i = 1; i <= numberOfDays; i++) {
                for (TimelineItem item : items) {
                    if (item.getDay() == i)
                        isAdded = true;
                }
                if (!isAdded)
                    items.add(generateTimelineItem(0, 0, i));
                isAdded = false;
            }
            Collections.sort(items);
            // Blank cells use day -1 and are inserted at index 0 after the sort, so they stay
            // ahead of day 1.
            for (int i = 0; i < emptyDays; i++) {
                items.add(0, generateTimelineItem(0, 0, -1));
            }
            DaysAdapter daysAdapter = new DaysAdapter(getContext(), items);
            // A new layout manager and adapter are set on every call, replacing any previous grid.
            rvMonth.setLayoutManager(new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false));
            rvMonth.setAdapter(daysAdapter);
        }
    }

    private TimelineItem generateTimelineItem(int year, int month, int day) {
        TimelineItem item = new TimelineItem();
        item.setYear(year);
        item.setMonth(month);
        item.setDay(day);
        return item;
    }

    private int getNumberOfDays() {
        return Calendar.getInstance(TimeZone.getDefault()).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getStartingDay() {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.set(Calendar.DAY_OF_MONTH, 1);
        return instance.getTime().getDay();
    }
}
