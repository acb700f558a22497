/*
 * Holds one row of the overlay list: an overlay image plus a selection marker. The constructor
 * injects both views through ButterKnife; bind sets the image, shows the marker only when
 * selected, and attaches the row's click listener.
 */
package com.rennetix.sharing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.widgets.SquareVImageView;

public class OverlayViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.imgDataOverlay)
    SquareVImageView imgDataOverlay;
    @Bind(R.id.imgSelected)
    SquareVImageView imgSelected;

    public OverlayViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Integer imgResId, boolean selected, View.OnClickListener listener) {
        // Visibility is set on every bind because a recycled row still carries the previous row's
        // state.
        imgSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(listener);
        imgDataOverlay.setImageResource(imgResId);
    }
}
