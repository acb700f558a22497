package com.rennetix.sensors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.databinding.ListItemDeviceBinding;
import com.rennetix.pro.Theme;
import com.rennetix.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sensors a scan found, one row each, in the order found. A sensor is known by a key
 * (the Bluetooth address, or the ANT+ device number) and shown by its name; the row of the kept
 * sensor is marked connected.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    /**
     * Told which row was tapped.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(int position);
    }

    private final List<String> keys = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final LayoutInflater inflater;
    private final OnDeviceClickListener listener;
    private String connectedKey;

    public DeviceListAdapter(Context context, OnDeviceClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Adds a row unless a sensor with that key is already listed; a scan reports a sensor again
     * with every advertisement.
     *
     * @return true if the row was added
     */
    public boolean addDevice(String key, String name) {
        if (keys.contains(key)) {
            return false;
        }
        keys.add(key);
        names.add(name);
        notifyItemInserted(keys.size() - 1);
        return true;
    }

    public String getKey(int position) {
        return keys.get(position);
    }

    /**
     * Marks the row with this key as connected; null marks none.
     */
    public void setConnectedKey(String connectedKey) {
        this.connectedKey = connectedKey;
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(ListItemDeviceBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        holder.binding.setTheme(Theme.get());
        holder.binding.executePendingBindings();
        holder.binding.txtDevice.setText(names.get(position));
        holder.binding.txtDevice.setTypeface(FontManager.get().gtRegular);
        holder.binding.txtConnected.setTypeface(FontManager.get().gtRegular);
        holder.binding.txtConnected.setVisibility(
                keys.get(position).equals(connectedKey) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, as rows are added while the scan runs.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDeviceClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        final ListItemDeviceBinding binding;

        DeviceViewHolder(ListItemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
