/*
 * Shows one bike's name either as plain text or as a checkbox, depending on whether the list is in
 * selection mode.
 */
package com.rennetix.profile.viewholders;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.utils.FontManager;

public class BikeManagementViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtBike)
    TextView txtBike;
    @Bind(R.id.chbBike)
    CheckBox chbBike;

    protected ViewDataBinding binding;

    public BikeManagementViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both branches set the visibility of both views, so a recycled holder that last showed the
     * other mode switches cleanly. The checkbox state always comes from isSelected, not from what
     * the recycled view held.
     */
    public void bind(Bike model, boolean isSelectable, boolean isSelected) {
        if (isSelectable) {
            txtBike.setVisibility(View.GONE);
            chbBike.setVisibility(View.VISIBLE);
            chbBike.setTypeface(FontManager.get().gtRegular);
            chbBike.setText(model.getName());
            chbBike.setChecked(isSelected);
        } else {
            chbBike.setVisibility(View.GONE);
            txtBike.setVisibility(View.VISIBLE);
            txtBike.setTypeface(FontManager.get().gtRegular);
            txtBike.setText(model.getName());
        }
    }
}
