/*
 * Binds a bike row in the profile. It wraps the bike in a fresh BikeViewModel, hands that and the
 * theme to the data binding, then sets colours and icon based on login state.
 */
package com.rennetix.profile.viewholders;

import android.view.View;

import com.rennetix.R;
import com.rennetix.models.profile.Bike;
import com.rennetix.pro.Theme;
import com.rennetix.profile.viewmodels.BikeViewModel;
import com.rennetix.utils.DataSingleton;

public class BikeViewHolder extends BaseBikeViewHolder {

    /**
     * Replaced on every bind, so it always reflects the most recently bound bike.
     */
    private BikeViewModel bikeViewModel;

    public BikeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Bike model) {
        super.bind(model);

        bikeViewModel = new BikeViewModel();
        bikeViewModel.setBike(model);

        // binding variable ids of the view model and the theme
        binding.setVariable(2, bikeViewModel);
        binding.setVariable(10, Theme.get());
        binding.executePendingBindings();

        if (!DataSingleton.get().isUserLoggedIn()) {
            txtName.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
            txtDistance.setTextColor(itemView.getContext().getResources().getColor(R.color.text_disabled));
            txtName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icn_profile_bike_disabled, 0, 0, 0);
        } else {
            txtName.setTextColor(Theme.get().valueColorsMain);
            // Only when logged in does the distance colour come from the view model; logged-out
            // rows use the disabled colour.
            txtDistance.setTextColor(bikeViewModel.getTextColor());
            txtName.setCompoundDrawablesWithIntrinsicBounds(Theme.get().profileBikeIcon, 0, 0, 0);
        }
    }
}
