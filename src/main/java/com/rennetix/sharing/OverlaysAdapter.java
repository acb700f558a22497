/*
 * Shows overlay image resource ids in a RecyclerView and tracks at most one selected row. Each row
 * is inflated from one layout and bound with its image, its selection state and a click handler
 * that calls onItemClicked. That method updates selectedIndex, redraws the rows involved and
 * reports to the listener. Until setData supplies a list, the count is zero.
 */
package com.rennetix.sharing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetix.R;

import java.util.List;

public class OverlaysAdapter extends RecyclerView.Adapter<OverlayViewHolder> {


    private List<Integer> items;
    private LayoutInflater inflater;
    private OverlaySelectedListener listener;

    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public OverlaysAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_data_overlay, parent, false);
        return new OverlayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final OverlayViewHolder holder, int position) {
        holder.bind(items.get(position), selectedIndex == holder.getAdapterPosition(), (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it is still correct if the row has moved
                // since it was bound.
                onItemClicked(holder.getAdapterPosition());
            }
        }));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // Clicking the selected overlay deselects it; clicking another one moves the selection there.
    public void onItemClicked(int position) {
        if (selectedIndex == position) {
            if (listener != null) {
                // The listener receives the index being deselected before it is reset to -1.
                listener.onOverlayRemoved(selectedIndex);
            }
            selectedIndex = -1;
            notifyItemChanged(position);
        } else {
            // The old row is redrawn so its marker hides. Example: with row 1 selected, clicking
            // row 3 redraws row 1 without the marker, redraws row 3 with it, then reports 3.
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
            notifyItemChanged(position);
            if (listener != null) {
                listener.onOverlaySelected(selectedIndex);
            }
        }
    }


    public void setData(List<Integer> values) {
        items = values;
    }

    public void setOverlaySelectedListener(OverlaySelectedListener listener) {
        this.listener = listener;
    }
}
