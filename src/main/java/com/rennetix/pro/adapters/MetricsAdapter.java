/*
 * Binds a list of Metric items into rows and turns each row tap into an event. A tap posts the
 * tapped metric on the app-wide RenneTix.bus, after running an optional caller-supplied listener.
 * For metric types 2 and 11, the tap instead opens DeviceListActivity when DataSingleton holds no
 * heart rate device address. In that case nothing is posted or forwarded. The adapter holds the
 * caller's list by reference, so changes made to it show once the adapter is notified.
 */
package com.rennetix.pro.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.pro.models.Metric;
import com.rennetix.pro.viewholders.MetricsViewHolder;
import com.rennetix.sensors.DeviceListActivity;
import com.rennetix.utils.DataSingleton;

import java.util.List;

public class MetricsAdapter extends RecyclerView.Adapter<MetricsViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<Metric> metrics;

    private View.OnClickListener clickListener;

    /**
     * clickListener may be null; each use below checks it first.
     */
    public MetricsAdapter(Context context, List<Metric> metrics, View.OnClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.metrics = metrics;
        this.clickListener = clickListener;
    }

    @Override
    public MetricsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.list_item_metric, parent, false);
        return new MetricsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MetricsViewHolder holder, final int position) {
        // The type check and the posted metric both use the holder's adapter position at tap
        // time.
        holder.bind(metrics.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the row is being removed or the adapter is
                // awaiting layout; returning here avoids calling metrics.get(-1).
                final int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final Metric metric = metrics.get(adapterPosition);
                // metric types 2 and 11 need a heart rate sensor
                if (metric.getType() == 2 || metric.getType() == 11) {
                    // if not connected to a heart rate device
                    if (DataSingleton.get().getHeartRateDeviceAddress() == null) {
                        // On this path the metric is neither posted nor passed to clickListener,
                        // so after connecting a device the user has to tap the row again to select
                        // it.
                        Intent goBluetooth = new Intent(context, DeviceListActivity.class);
                        goBluetooth.putExtra("SENSOR_TYPE", 0);
                        context.startActivity(goBluetooth);
                    } else {
                        // The caller's listener runs before the bus post, so it reacts to the tap
                        // before bus subscribers receive the metric.
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        RenneTix.bus.post(metric);
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    RenneTix.bus.post(metric);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return metrics == null ? 0 : metrics.size();
    }

}
