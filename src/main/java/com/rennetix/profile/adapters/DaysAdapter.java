/*
 * Shows one row per TimelineItem and passes each row the largest distance found in the list, so
 * rows can be drawn relative to that maximum. The maximum is computed once, in the constructor.
 * Later changes to the list are not reflected in it.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.profile.viewholders.DaysViewHolder;

import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysViewHolder> {

    private List<TimelineItem> items;

    private LayoutInflater inflater;

    /**
     * Stays 0 for a null or empty list, or when every distance is 0 or less.
     */
    private float topDistance = 0.0f;

    public DaysAdapter(Context context, List<TimelineItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        calculateTopDistance();
    }

    @Override
    public DaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_day, parent, false);
        return new DaysViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DaysViewHolder holder, int position) {
        holder.bind(items.get(position), topDistance);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void calculateTopDistance() {
        if (items != null) {
            for (TimelineItem item : items) {
                // Example: distances 3.2, 7.5 and 1.0 give topDistance 7.5.
                if (item.getDistance() > topDistance) {
                    topDistance = item.getDistance();
                }
            }
        }
    }

}
