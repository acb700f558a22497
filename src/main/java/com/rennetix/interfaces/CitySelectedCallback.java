package com.rennetix.interfaces;

import com.rennetix.models.places.Prediction;

/**
 * Receives the city the user picked from the suggestions.
 */
public interface CitySelectedCallback {

    void onCitySelected(Prediction prediction);
}
