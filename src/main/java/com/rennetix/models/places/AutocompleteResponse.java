package com.rennetix.models.places;

import java.util.ArrayList;

/**
 * Answer of the Places autocomplete request. predictions is null when the JSON has none.
 */
public class AutocompleteResponse {

	private ArrayList<Prediction> predictions;

	public ArrayList<Prediction> getPredictions() {
		return predictions;
	}
}
