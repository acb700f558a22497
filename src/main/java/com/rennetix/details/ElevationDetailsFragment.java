/*
 * Shows elevation for the activity held by the hosting DetailsActivity as a sideways row of two
 * summary values and a filled line chart of elevation against distance. onCreateView inflates the
 * themed layout, binds the views, styles the chart and fills the list from getData. onResume then
 * passes the host's graph data to drawGraph, which fills the chart at most once per inflated view.
 * The host must be a DetailsActivity, and drawGraph does nothing while the data is null or the
 * fragment is detached.
 */
package com.rennetix.details;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.rennetix.databinding.FragmentElevationDetailsBinding;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.GraphData;
import com.rennetix.pro.Theme;
import com.rennetix.upload.ResultsAdapter;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;

import java.util.ArrayList;
import java.util.List;

public class ElevationDetailsFragment extends Fragment {

    @Bind(R.id.txtLabel)
    TextView txtLabel;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.rvData)
    RecyclerView rvData;

    private DetailsActivity detailsActivity;
    /**
     * Set once the chart has data and cleared when a new view is inflated, so later resumes never
     * redraw or restart the animation.
     */
    private boolean graphDrawn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final FragmentElevationDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_elevation_details, container, false);
        final View view = binding.getRoot();
        binding.setTheme(Theme.get());
        ButterKnife.bind(this, view);

        // The cast throws if the fragment is hosted by any other activity type.
        detailsActivity = (DetailsActivity) getActivity();
        graphDrawn = false;

        txtLabel.setTypeface(FontManager.get().gtRegular);

        lineChart.getLegend().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setScaleEnabled(false);
        // With touch off the chart is display only, so no gesture can pan or zoom it.
        lineChart.setTouchEnabled(false);
        lineChart.invalidate();

        // An empty, disabled description keeps the chart's default description text from showing.
        final Description description = new Description();
        description.setEnabled(false);
        description.setText("");
        lineChart.setDescription(description);

        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setTextColor(Color.parseColor("#b0b0b0"));
        // Reserves 25 percent of the axis range above the highest value, so the peak of the line
        // sits below the top edge.
        lineChart.getAxisLeft().setSpaceTop(25f);
        lineChart.getAxisLeft().setTextColor(Theme.get().valueColorsMain);
        lineChart.getAxisRight().setEnabled(false);

        // One span with horizontal orientation gives a single row that scrolls sideways.
        rvData.setLayoutManager(new GridLayoutManager(detailsActivity, 1, LinearLayoutManager.HORIZONTAL, false));
        // The summary values are computed once, when the view is created, and are not refreshed on
        // resume.
        final ResultsAdapter adapter = new ResultsAdapter(detailsActivity, getData());
        adapter.setColumnCount(2);
        rvData.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, but graphDrawn makes repeat calls no-ops. A null list is ignored,
        // so a later resume can still draw once the host has data.
        drawGraph(detailsActivity.getGraphData());
    }

    /**
     * Builds at most two items, maximum elevation and elevation gain. Each is converted by
     * MetricUtils and formatted with no decimals, so 1234.6 becomes "1235". Returns an empty list
     * when the host has no activity.
     */
    public List<ResultDisplayItem> getData() {
        final List<ResultDisplayItem> list = new ArrayList<>();
        //get activity
        final Activity activity = detailsActivity.getActivity();
        if (activity != null) {
            //extract data
            final float pMaxElevation = MetricUtils.getElevationValue(activity.getElevationMax());
            //create item
            ResultDisplayItem resultItem = new ResultDisplayItem();
            resultItem.setLabel(getResources().getString(R.string.max_elevation));
            resultItem.setValue(String.format("%.0f", pMaxElevation));
            //add to list
            list.add(resultItem);

            //extract data
            final float pElevationGain = MetricUtils.getElevationValue(activity.getElevationGain());
            //create item
            resultItem = new ResultDisplayItem();
            resultItem.setLabel(getResources().getString(R.string.elevation_gain));
            resultItem.setValue(String.format("%.0f", pElevationGain));
            //add to list
            list.add(resultItem);
        }

        return list;
    }

    public void drawGraph(final List<GraphData> graphDataItems) {
        // A detached fragment has no resources to read colors from, so drawing waits until
        // getActivity is non-null.
        if (getActivity() == null || graphDrawn || graphDataItems == null) return;

        final List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < graphDataItems.size(); i++) {
            // Points at or below -200 are left off the line. For example, -250 is skipped while
            // -150 is kept, so the x values can jump past the dropped points.
            if (graphDataItems.get(i).getElevation() > -200f) {
                // Distance is divided by 1000 before conversion, so 2500 becomes 2.5 on the x
                // axis.
                entries.add(new Entry(MetricUtils.getDistanceValue(graphDataItems.get(i).getDistance() / 1000f),
                        MetricUtils.getElevationValue(graphDataItems.get(i).getElevation())));
            }
        }

        final LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setColor(getResources().getColor(R.color.red));
        dataSet.setFillColor(Color.parseColor("#b0b0b0"));
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(3f);
        // There is a single data set, and setData replaces whatever the chart held before.
        final LineData lineData = new LineData(dataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
        // Reveals the line left to right over 750 ms at a constant rate.
        lineChart.animateX(750, Easing.EasingOption.Linear);

        // Set only after the data is applied, so an early return above leaves drawing open for the
        // next resume.
        graphDrawn = true;
    }

}
