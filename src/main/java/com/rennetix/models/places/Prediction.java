package com.rennetix.models.places;

import java.util.List;

/**
 * One autocomplete suggestion: the full text, and its parts as terms, from the most specific (the
 * city) to the least (the country).
 */
public class Prediction {

	private String description;
	private List<Term> terms;

	public String getDescription() {
		return description;
	}

	public List<Term> getTerms() {
		return terms;
	}
}
