package com.rennetix.interfaces;

import com.rennetix.models.places.Prediction;

import java.util.ArrayList;

/**
 * Receives the cities found for a typed text, or a failure when the lookup gave no answer.
 */
public interface CitiesReceivedCallback {

    void onCitiesReceived(ArrayList<Prediction> predictions);

    void onFailure();
}
