/*
 * Builds the speed detail screen from DetailsActivity's data. onCreateView inflates the layout
 * through data binding with the current Theme, binds the views, sets both charts up for static
 * display and fills a two-column results list from the activity summary. onResume then passes the
 * activity's graph samples to drawGraph, which fills the first chart and hands the same list to
 * drawGraph2 for the second. The two draw steps share one flag, so resumes after the first
 * successful draw change nothing.
 */
package com.rennetix.details;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.rennetix.R;
import com.rennetix.databinding.FragmentSpeedDetailsBinding;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.GraphData;
import com.rennetix.pro.Theme;
import com.rennetix.upload.ResultsAdapter;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows average and maximum speed plus two charts over distance: a grey elevation area and a red
 * speed area. The charts are filled once per inflated view.
 */
public class SpeedDetailsFragment extends Fragment {
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.lineChart2)
    LineChart lineChart2;
    @Bind(R.id.rvData)
    RecyclerView rvData;
    @Bind(R.id.txtLabel)
    TextView txtLabel;

    private DetailsActivity detailsActivity;
    /**
     * Set at the end of drawGraph2, cleared when a new view is inflated, and checked by both draw
     * methods, so the charts are filled once per view.
     */
    private boolean graphDrawn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through data binding so the layout can read the theme set next; ButterKnife
        // then binds fields on the same root.
        FragmentSpeedDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speed_details, container, false);
        View rootView = binding.getRoot();
        binding.setTheme(Theme.get());

        ButterKnife.bind(this, rootView);

        detailsActivity = (DetailsActivity) getActivity();
        graphDrawn = false;

        txtLabel.setTypeface(FontManager.get().gtRegular);

        // The first chart shows only the shape of the data: no legend, axes, grid, touch or zoom.
        lineChart.getLegend().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.invalidate();

        // An empty, disabled Description hides the chart library's default description label.
        Description description = new Description();
        description.setEnabled(false);
        description.setText("");
        lineChart.setDescription(description);

        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setEnabled(false);
        // Leaves 25 percent headroom above the highest value, even though the axis is hidden.
        lineChart.getAxisLeft().setSpaceTop(25);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        // Unlike the first chart, this one shows x labels at the bottom and left y labels in the
        // theme's main value color, with 60 percent headroom.
        lineChart2.getLegend().setEnabled(false);
        lineChart2.setDrawGridBackground(false);
        lineChart2.setDrawBorders(false);
        lineChart2.setDoubleTapToZoomEnabled(false);
        lineChart2.setPinchZoom(false);
        lineChart2.setScaleEnabled(false);
        lineChart2.setTouchEnabled(false);
        lineChart2.invalidate();

        Description description2 = new Description();
        description2.setEnabled(false);
        description2.setText("");
        lineChart2.setDescription(description2);

        lineChart2.getXAxis().setDrawAxisLine(false);
        lineChart2.getXAxis().setDrawGridLines(false);
        lineChart2.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart2.getXAxis().setTextColor(Color.parseColor("#b0b0b0"));
        lineChart2.getAxisLeft().setTextColor(Theme.get().valueColorsMain);
        lineChart2.getAxisLeft().setSpaceTop(60);
        lineChart2.getAxisRight().setEnabled(false);

        // Lays the items out in one horizontal row; setColumnCount(2) matches the two items that
        // getData can return.
        rvData.setLayoutManager(new GridLayoutManager(detailsActivity, 1, GridLayoutManager.HORIZONTAL, false));
        // getData runs only here, so the summary reflects the activity as it is when the view is
        // created and is not refreshed later.
        ResultsAdapter adapter = new ResultsAdapter(detailsActivity, getData());
        adapter.setColumnCount(2);
        rvData.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so if getGraphData is still null now, a later resume can draw once
        // the data is available.
        drawGraph(detailsActivity.getGraphData());
    }

    /**
     * Returns an empty list when the activity summary is null; otherwise it returns average speed,
     * then maximum speed. Each value goes through getSpeedValue with false and is formatted to one
     * decimal in the default locale, so 23.456 becomes "23.5", or "23,5" in locales that use a
     * comma.
     */
    public List<ResultDisplayItem> getData() {
        List<ResultDisplayItem> data =  new ArrayList<>();

        Activity activity = detailsActivity.getActivity();
        if (activity != null) {
            float value = MetricUtils.getSpeedValue(activity.getSpeedAvg(), false);

            ResultDisplayItem avgSpeed = new ResultDisplayItem();
            avgSpeed.setLabel(getResources().getString(R.string.avg_speed));
            avgSpeed.setValue(String.format("%.1f", value));
            data.add(avgSpeed);

            value = MetricUtils.getSpeedValue(activity.getSpeedMax(), false);

            ResultDisplayItem maxSpeed = new ResultDisplayItem();
            maxSpeed.setLabel(getResources().getString(R.string.maximum_speed));
            maxSpeed.setValue(String.format("%.1f", value));
            data.add(maxSpeed);
        }

        return data;
    }

    /**
     * Each sample with elevation above -200 becomes a point whose x is getDistanceValue of
     * distance divided by 1000 and whose y is the converted elevation; samples at or below -200
     * are skipped.
     */
    public void drawGraph(List<GraphData> data) {
        if (getActivity() != null && !graphDrawn && data != null) {
            List<Entry> entries = new ArrayList<Entry>();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getElevation() > -200) {
                    entries.add(new Entry(MetricUtils.getDistanceValue(data.get(i).getDistance()/1000),
                            MetricUtils.getElevationValue(data.get(i).getElevation())));
                }
            }

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setColor(Color.parseColor("#b0b0b0"));
            dataSet.setFillColor(Color.parseColor("#b0b0b0"));
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(0);

            LineData lineData = new LineData(dataSet);
            lineChart.setData(lineData);
            lineChart.invalidate();

            // Passes the whole unfiltered list; drawGraph2 filters by speed on its own, so the two
            // charts can hold different numbers of points.
            drawGraph2(data);
        }
    }

    /**
     * Maps x the same way as drawGraph, but y is speed converted with true, and samples with speed
     * at or below -200 are dropped. Called on its own, it fills only the second chart and still
     * blocks drawGraph from running afterwards.
     */
    public void drawGraph2(List<GraphData> data) {
        // An empty list passes the null check, so empty charts are set and the flag is still
        // raised; data that arrives later is not drawn.
        if (getActivity() != null && !graphDrawn && data != null) {
            List<Entry> entries = new ArrayList<Entry>();

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSpeed() > -200) {
                    entries.add(new Entry(MetricUtils.getDistanceValue(data.get(i).getDistance()/1000),
                            MetricUtils.getSpeedValue(data.get(i).getSpeed(), true)));
                }
            }

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setColor(getResources().getColor(R.color.red));
            dataSet.setFillColor(getResources().getColor(R.color.red));
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(3L);

            LineData lineData = new LineData(dataSet);
            lineChart2.setData(lineData);
            lineChart2.invalidate();
            // Animates the y values in over 750 ms each time this chart is filled.
            lineChart2.animateY(750, Easing.EasingOption.Linear);

            graphDrawn = true;
        }
    }
}
