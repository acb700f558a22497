package com.rennetix.models.places;

/**
 * One part of a prediction's text, such as the city or the country name.
 */
public class Term {

	private String value;

	public String getValue() {
		return value;
	}
}
