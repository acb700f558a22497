/*
 * Shows a title-less dialog listing ten metrics in a two-column grid with dividers. onCreate
 * caches the host activity, onCreateView inflates and binds the layout with ButterKnife, and only
 * then does setMetrics fill the grid, because it needs the bound rvMetrics. The click listener
 * handed to the adapter dismisses the dialog.
 */
package com.rennetix.pro;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridDividerItemDecoration;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.pro.adapters.MetricsAdapter;
import com.rennetix.pro.models.Metric;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used to show all possible metrics. User will be able to change any metric from this fragment.
 */
public class ChangeMetricDialogFragment extends DialogFragment {

    /**
     * Package-private rather than private so the view binder in the same package can assign and
     * clear it.
     */
    @Bind(R.id.rvMetrics)
    RecyclerView rvMetrics;
    private MetricsAdapter adapter;
    private MainActivity activity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content, which is why it is called
        // here on the fresh dialog returned by super.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a MainActivity. The cached
        // activity is the context for the layout manager, the dividers and the adapter.
        activity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_change_metric, container, false);
        ButterKnife.bind(this, view);
        setMetrics();
        return view;
    }

    private void setMetrics() {
        // List order is display order, and the second argument does not follow it: max speed is
        // ninth in the list but passes 13.
        List<Metric> items = new ArrayList<>();
        items.add(new Metric(R.string.temperature, 0, R.mipmap.metric_temperature));
        items.add(new Metric(R.string.distance, 1, R.mipmap.metric_distance));
        items.add(new Metric(R.string.heart_rate, 2, R.mipmap.metric_heart_rate));
        items.add(new Metric(R.string.speed, 3, R.mipmap.metric_speed));
        items.add(new Metric(R.string.time, 4, R.mipmap.metric_time));
        items.add(new Metric(R.string.elevation, 5, R.mipmap.metric_elevation));
        items.add(new Metric(R.string.average_speed, 6, R.mipmap.metric_avg_speed));
        items.add(new Metric(R.string.elevation_gain, 7, R.mipmap.metric_elevation_gain));
        items.add(new Metric(R.string.max_speed, 13, R.mipmap.metric_max_speed));
        items.add(new Metric(R.string.elevation_loss, 8, R.mipmap.metric_elevation_loss));
        GridLayoutManager layoutMngr = new GridLayoutManager(activity, 2);
        rvMetrics.setLayoutManager(layoutMngr);
        Drawable horizontalDivider = ContextCompat.getDrawable(activity, R.drawable.metrics_horizontal_divider);
        Drawable verticalDivider = ContextCompat.getDrawable(activity, R.drawable.metrics_vertical_divider);
        // The span count 2 must match the GridLayoutManager's count so the dividers line up with
        // the columns.
        rvMetrics.addItemDecoration(new GridDividerItemDecoration(verticalDivider, horizontalDivider, 2));
        adapter = new MetricsAdapter(activity, items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IllegalStateException from dismiss is swallowed, so in that case the click
                // leaves the dialog open instead of crashing.
                try{
                    dismiss();
                } catch (IllegalStateException e) {}
            }
        });
        rvMetrics.setAdapter(adapter);
    }
}
