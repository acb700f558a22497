package com.rennetix.models.v2;

import java.util.List;

/**
 * Body for createKmsMessage: the emergency text the server sends to the given phone numbers.
 * Gson leaves out null fields, so a simulation, which sets no position, sends no latitude or
 * longitude.
 */
public class KmsMessage {

	private List<String> numbers;

	private Float latitude;

	private Float longitude;

	/**
	 * "real" or "simulation".
	 */
	private String type;

	private String content;

	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
