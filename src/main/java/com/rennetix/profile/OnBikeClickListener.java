package com.rennetix.profile;

import com.rennetix.models.profile.Bike;

/**
 * Receives the bike of a tapped row.
 */
public interface OnBikeClickListener {

    void onBikeClick(Bike bike);
}
