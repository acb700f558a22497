/*
 * Draws a user's all-time distance timeline as a smooth line chart beneath three fixed year
 * labels. init inflates and themes the layout, binds the views, configures a static chart and
 * colours each label by whether its year is past, current or future. setStatistics fills month
 * gaps in the timeline and sorts it, then turns each month into one chart point. It also pads the
 * x-axis so the line sits in its place along a three-year span. init must finish before
 * setStatistics, which uses the bound lineChart.
 */
package com.rennetix.profile.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rennetix.R;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class AllTimeStatisticsLayout extends LinearLayout {

    @Bind(R.id.txtYear1)
    TextView txtYear1;

    @Bind(R.id.txtYear2)
    TextView txtYear2;

    @Bind(R.id.txtYear3)
    TextView txtYear3;

    @Bind(R.id.lineChart)
    LineChart lineChart;

    public AllTimeStatisticsLayout(Context context) {
        super(context);
        init(context);
    }

    public AllTimeStatisticsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllTimeStatisticsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // With attachToRoot true the layout's views become children of this view. ButterKnife.bind
        // needs those children, and setupChart and the label setup need the bound fields, so this
        // order must hold.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_statistics_all_time, this, true);
        // binding variable id of the theme
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();
        ButterKnife.bind(this);
        setupChart();
        txtYear1.setBackgroundResource(Theme.get().chartYearBackground);
        txtYear2.setBackgroundResource(Theme.get().chartYearBackground);
        txtYear3.setBackgroundResource(Theme.get().chartYearBackground);
        txtYear1.setText("2016");
        txtYear2.setText("2017");
        txtYear3.setText("2018");
        txtYear1.setTextColor(getCorrectYearColor(2016));
        txtYear2.setTextColor(getCorrectYearColor(2017));
        txtYear3.setTextColor(getCorrectYearColor(2018));
        txtYear1.setTypeface(FontManager.get().gtRegular);
        txtYear2.setTypeface(FontManager.get().gtRegular);
        txtYear3.setTypeface(FontManager.get().gtRegular);
    }

    public void setStatistics(StatisticsWrapper statsWrapper) {
        if (statsWrapper != null && statsWrapper.getTimeline() != null) {
            List<TimelineItem> items = statsWrapper.getTimeline();
            List<Entry> entries = new ArrayList<>();
            int spaceMin = 0;
            int spaceMax = 0;

            // Start year and month come from the first item and the end year from the last item,
            // all read before the sort. The end month is the current calendar month.
            if (items.size() > 0) {
                int startYear = items.get(0).getYear();
                int startMonth = items.get(0).getMonth();
                int endYear = items.get(items.size() - 1).getYear();
                int endMonth = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + 1;
                boolean isAdded = false;
                // Every month in that range with no matching item gets a filler appended to the
                // list that getTimeline returns. Example: items for months 3 and 6 of one year,
                // with the current month 6, add fillers for months 4 and 5.
                for (int i = startYear; i <= endYear; i++) {
                    int start, end;
                    if (i == startYear)
                        start = startMonth;
                    else
                        start = 1;
                    if (i == endYear)
                        end = endMonth;
                    else
                        end = 12;
                    for (int j = start; j <= end; j++) {
                        for (int k = 0; k < items.size(); k++) {
                            if (items.get(k).getYear() == i && items.get(k).getMonth() == j)
                                isAdded = true;
                        }
                        if (!isAdded)
                            items.add(generateTimelineItem(i, j));
                        isAdded = false;
                    }
                }
                Collections.sort(items);
                // spaceMin counts the months before the first item over the three labelled years:
                // month 3 of the second labelled year gives 2 + 12 = 14. Any year other than the
                // second or third adds nothing.
                spaceMin = items.get(0).getMonth() - 1;
                if (items.get(0).getYear() == 2017)
                    spaceMin += 12;
                else if (items.get(0).getYear() == 2018)
                    spaceMin += 24;
                // spaceMax counts the months after the last item: month 5 of the second labelled
                // year gives 7 + 12 = 19, and the first labelled year adds 24. Both paddings are
                // in x units, one per month.
                spaceMax = 12 - items.get(items.size() - 1).getMonth();
                if (items.get(items.size() - 1).getYear() == 2017)
                    spaceMax += 12;
                else if (items.get(items.size() - 1).getYear() == 2016)
                    spaceMax += 24;
            }

            // x is the item's position after sorting. With an empty timeline both paddings stay 0
            // and the chart gets an empty data set.
            for (int i = 0; i < items.size(); i++)
                entries.add(new Entry(i, items.get(i).getDistance()));

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setColor(getResources().getColor(R.color.red));
            dataSet.setDrawFilled(false);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(4f);
            lineChart.getXAxis().setSpaceMin(spaceMin);
            lineChart.getXAxis().setSpaceMax(spaceMax);
            lineChart.setData(new LineData(dataSet));
            lineChart.invalidate();
        }
    }

    /**
     * Grey for a year before the device's current year, red for the current year and
     * valueColorsMain for a later one.
     */
    public int getCorrectYearColor(int year) {
        int currentYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
        return year < currentYear ? Theme.get().profileGrey : year > currentYear ? Theme.get().valueColorsMain : getResources().getColor(R.color.red);
    }

    /**
     * Switches off the description, legend, every gesture, borders, grid and both axes, and leaves
     * 25 percent space above and below the data on the left axis.
     */
    private void setupChart() {
        Description description = new Description();
        description.setEnabled(false);
        description.setText("");
        lineChart.setDescription(description);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getXAxis().setEnabled(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setSpaceBottom(25f);
        lineChart.getAxisLeft().setSpaceTop(25f);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.invalidate();
    }

    /**
     * Only year and month are set; the distance plotted for a filler month is whatever a new
     * TimelineItem holds.
     */
    private TimelineItem generateTimelineItem(int year, int month) {
        TimelineItem item = new TimelineItem();
        item.setYear(year);
        item.setMonth(month);
        return item;
    }
}
