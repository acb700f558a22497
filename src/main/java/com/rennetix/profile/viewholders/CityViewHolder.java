/*
 * Shows one place prediction's description as a list row, with a highlight background for the
 * chosen row.
 */
package com.rennetix.profile.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennetix.R;
import com.rennetix.models.places.Prediction;
import com.rennetix.utils.FontManager;

public class CityViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.txtCity)
    TextView txtCity;

    public CityViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Prediction model, boolean isHighlighted) {
        txtCity.setTypeface(FontManager.get().gtRegular);
        txtCity.setText(model.getDescription());

        // The transparent branch matters for recycled rows: without it, a row highlighted once
        // would keep that colour when rebound for another prediction.
        itemView.setBackgroundColor(
                isHighlighted ?
                        itemView.getContext().getResources().getColor(R.color.city_highlight) :
                        itemView.getContext().getResources().getColor(android.R.color.transparent));
    }
}
