/*
 * Shows place predictions as city rows and reports the tapped Prediction to a
 * CitySelectedCallback. The adapter owns its list: setData clears it and copies the given
 * predictions in. Later changes to the caller's list therefore don't reach the rows until setData
 * is called again.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.interfaces.CitySelectedCallback;
import com.rennetix.models.places.Prediction;
import com.rennetix.profile.viewholders.CityViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CitiesAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Prediction> items;
    private CitySelectedCallback callback;

    public CitiesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setCallback(CitySelectedCallback callback) {
        this.callback = callback;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, final int position) {
        // The second argument is true only for the row at position 0; how it changes the row is up
        // to the holder.
        holder.bind(items.get(position), position == 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the reported prediction matches the row as
                // currently shown; taps are ignored while no callback is set.
                if (callback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    callback.onCitySelected(items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Prediction getItem(int position) {
        // Only the upper bound is guarded: with 2 items, position 3 returns null, while a negative
        // position still throws from ArrayList.get.
        return items.size() > position ? items.get(position) : null;
    }

    public void setData(List<Prediction> items) {
        this.items.clear();
        // A null list clears all rows.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

}
