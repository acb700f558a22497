/*
 * Shows ResultDisplayItem cells and passes each one the column count and enabled flag current at
 * bind time. setEnabled and setColumnCount don't notify, so rows already shown keep the old values
 * until they are rebound. addData replaces the contents of the list given to the constructor in
 * place.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.profile.viewholders.StatisticsItemViewHolder;

import java.util.List;

public class StatisticsPagerAdapter extends RecyclerView.Adapter<StatisticsItemViewHolder> {

    private Context context;
    private List<ResultDisplayItem> items;

    /**
     * Defaults to 3 until setColumnCount is called.
     */
    private int columnCount = 3;
    private boolean isEnabled;

    public StatisticsPagerAdapter(Context context, List<ResultDisplayItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public StatisticsItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating with a null parent means the item layout's root layout parameters are not
        // applied by the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_statistics, null);
        return new StatisticsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatisticsItemViewHolder holder, int position) {
        holder.initUI(items.get(position), columnCount, isEnabled);
    }

    public ResultDisplayItem getItem(int position) {
        // No bounds check: an out-of-range position throws from List.get.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void addData(List<ResultDisplayItem> data) {
        // items must be non-null here; the caller's original list is cleared and refilled, so
        // other holders of it see the new data too.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

}
