package com.rennetix.models.v2;

import com.google.gson.annotations.SerializedName;

/**
 * Body for postFacebookDetails and postStravaDetails: the profile taken from Facebook, plus the
 * Strava id when one is stored. Null fields are left out of the JSON.
 */
public class UserDetails {

	@SerializedName("facebook_id")
	private String facebookId;

	private String email;

	private String name;

	private String gender;

	@SerializedName("strava_id")
	private String stravaId;

	@SerializedName("profile_medium")
	private String profileMedium;

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setStravaId(String stravaId) {
		this.stravaId = stravaId;
	}

	public void setProfileMedium(String profileMedium) {
		this.profileMedium = profileMedium;
	}
}
