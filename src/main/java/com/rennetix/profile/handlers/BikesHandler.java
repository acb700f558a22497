package com.rennetix.profile.handlers;

import com.rennetix.models.profile.Bike;

/**
 * Told about taps in the bike list and the bike management dialog.
 */
public interface BikesHandler {

    /**
     * The tap-to-add row, or the add button of the management dialog.
     */
    void onAddBikeClick();

    /**
     * A bike picked in the management dialog, to rename or delete.
     */
    void onEditBikeClick(Bike bike);

    /**
     * A bike row of the list, or the bike chosen in a single-choice management dialog.
     */
    void onBikeClick(Bike bike);

    /**
     * The activity-count row.
     */
    void onViewActivitiesClick();
}
