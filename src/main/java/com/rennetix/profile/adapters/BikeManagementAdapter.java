/*
 * Lists bikes in one of two modes chosen at construction. In single-choice mode, a tap moves the
 * selected index and redraws all rows so the selected state follows the tapped row. In the other
 * mode, a tap hands the tapped Bike to an OnBikeClickListener if one is set. The selection is read
 * back through getSelectedBike, which returns null whenever the index falls outside the list.
 */
package com.rennetix.profile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.profile.OnBikeClickListener;
import com.rennetix.profile.viewholders.BikeManagementViewHolder;

import java.util.List;

public class BikeManagementAdapter extends RecyclerView.Adapter<BikeManagementViewHolder> {

    private List<Bike> items;
    private LayoutInflater inflater;
    private boolean singleChoice;
    /**
     * Index into items, starting at 0 so the first bike is selected by default; setItems does not
     * reset it, so after a shorter list it can point past the end and getSelectedBike returns
     * null.
     */
    private int selectedItem = 0;
    private OnBikeClickListener onBikeClickListener;

    public BikeManagementAdapter(Context context, List<Bike> items, boolean singleChoice) {
        this.items = items;
        this.singleChoice = singleChoice;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BikeManagementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_bike_management, parent, false);
        return new BikeManagementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BikeManagementViewHolder holder, int position) {
        holder.bind(items.get(position), singleChoice, (selectedItem == position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    // The position is stored without a NO_POSITION check; a stored -1 matches no
                    // row and makes getSelectedBike return null.
                    selectedItem = holder.getAdapterPosition();
                    // All rows are rebound because the previously selected row must also redraw as
                    // unselected, not only the tapped one.
                    notifyDataSetChanged();
                } else {
                    if (onBikeClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onBikeClickListener.onBikeClick(items.get(holder.getAdapterPosition()));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<Bike> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnBikeClickListener(OnBikeClickListener onBikeClickListener) {
        this.onBikeClickListener = onBikeClickListener;
    }

    public Bike getSelectedBike() {
        return (items != null && selectedItem >= 0 && selectedItem < items.size())
                ? items.get(selectedItem) : null;
    }

    /**
     * Out-of-range positions and a null list are ignored, keeping the current selection without a
     * redraw.
     */
    public void setSelectedItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            selectedItem = position;
            notifyDataSetChanged();
        }
    }

}
