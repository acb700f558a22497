/*
 * Binds the profile row that leads to a user's activities, styled by login state and by whether
 * the row belongs to the current user.
 */
package com.rennetix.profile.viewholders;

import android.view.View;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.pro.Theme;
import com.rennetix.utils.DataSingleton;

public class ActivityCountViewHolder extends BaseBikeViewHolder {

    public ActivityCountViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Bike model) {
        super.bind(model);

        // binding variable id of the theme
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        // For the current user the row shows a fixed label and hides the distance text. For others
        // it fills the activities_count string with the model's getDistance value and shows the
        // distance text again, since a recycled row may arrive with it hidden.
        if (DataSingleton.get().isMe(model.getUserId())) {
            txtName.setText(R.string.view_my_activities);
            txtDistance.setVisibility(View.GONE);
        } else {
            txtName.setText(itemView.getContext().getResources().getString(R.string.activities_count, model.getDistance()));
            txtDistance.setVisibility(View.VISIBLE);
        }

        // Logged-out users see disabled colours and the disabled icon, whoever owns the row.
        if (!DataSingleton.get().isUserLoggedIn()) {
            txtName.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
            txtDistance.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
            txtName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_profile_activities_disabled, 0, 0, 0);
        } else {
            txtName.setTextColor(Theme.get().valueColorsMain);
            txtDistance.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
            txtName.setCompoundDrawablesWithIntrinsicBounds(Theme.get().profileActivitiesIcon, 0, 0, 0);
        }
    }
}
