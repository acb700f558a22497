/*
 * Shows a timeline for the current calendar year with at least one row per month, each bound
 * against the largest rounded distance. The constructor keeps only items whose year matches the
 * current year in the default time zone. It then adds an empty item for every month with no data
 * and sorts the result by TimelineItem's natural order. The maximum distance is computed once
 * after that.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.profile.viewholders.TimelineViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {

    private List<TimelineItem> items;

    private LayoutInflater inflater;

    private float topDistance = 0.0f;

    public TimelineAdapter(Context context, List<TimelineItem> items) {
        // items must be non-null, because getItemsForCurrentYear reverses it; the caller's list
        // order is therefore changed.
        this.items = getItemsForCurrentYear(items);
        inflater = LayoutInflater.from(context);
        calculateTopDistance();
    }

    private List<TimelineItem> getItemsForCurrentYear(List<TimelineItem> items) {
        int currentYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
        List<TimelineItem> tempList = new ArrayList<>();
        // The reversal is in place; since Collections.sort is stable, its only effect on the final
        // rows is the order of items that compare as equal.
        Collections.reverse(items);

        // get only items for current year
        for (TimelineItem item : items) {
            if (item.getYear() == currentYear) {
                tempList.add(item);
            }
        }

        // if the month is not in the list, add it
        boolean isAdded = false;
        // Months run 1 to 12. Example: data for March and July only adds ten generated items,
        // giving twelve rows.
        for (int i=1; i<=12; i++) {
            for (TimelineItem item : tempList) {
                if (item.getMonth() == i) {
                    isAdded = true;
                }
            }
            if (!isAdded) {
                tempList.add(generateTimelineItem(currentYear, i));
            }
            // The flag is reset so each month is checked on its own.
            isAdded = false;
        }

        // Relies on TimelineItem being Comparable; the row order is whatever its compareTo
        // defines.
        Collections.sort(tempList);
        return tempList;
    }

    private TimelineItem generateTimelineItem(int year, int month) {
        TimelineItem item = new TimelineItem();
        item.setYear(year);
        item.setMonth(month);
        return item;
    }

    private void calculateTopDistance() {
        if (items != null) {
            for (TimelineItem item : items) {
                // Uses the rounded distance, so rows are scaled against the same rounded values
                // they are compared by here.
                if (item.getDistanceRounded() > topDistance) {
                    topDistance = item.getDistanceRounded();
                }
            }
        }
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_timeline, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {
        holder.bind(items.get(position), topDistance);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
