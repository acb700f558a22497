package com.rennetix.models.v2;

import com.google.gson.annotations.SerializedName;

/**
 * Body for updateUserProfile. Every field is boxed, and Gson leaves out null fields, so only the
 * fields that were set are sent and the server keeps the others. For example, setting only city
 * and country sends {"city":...,"country":...}.
 */
public class UpdateUser {

	private String name;

	private String city;

	private String country;

	private String birthday;

	private String gender;

	private Float weight;

	private Integer height;

	@SerializedName("max_heart_rate")
	private Integer maxHeartRate;

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setMaxHeartRate(Integer maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}
}
