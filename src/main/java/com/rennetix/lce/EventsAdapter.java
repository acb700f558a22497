/*
 * Gives a RecyclerView a fixed list of empty event rows. Every position inflates the same layout,
 * wrapped in an EventsEmptyViewHolder, and binding only restyles that layout.
 */
package com.rennetix.lce;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;

public class EventsAdapter extends RecyclerView.Adapter<EventsEmptyViewHolder>{


    private LayoutInflater inflater;

    public EventsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public EventsEmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_event_empty, parent, false);
        return new EventsEmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventsEmptyViewHolder holder, int position) {
        holder.initUI();
    }

    @Override
    public int getItemCount() {
        // There are always five rows, whatever the data, and onBindViewHolder ignores the
        // position.
        return 5;
    }
}
