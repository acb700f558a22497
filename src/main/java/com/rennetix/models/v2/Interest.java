package com.rennetix.models.v2;

/**
 * Body for createInterest: which out-of-stock item the user wants, "powerbank" or "bikemount".
 */
public class Interest {

	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
