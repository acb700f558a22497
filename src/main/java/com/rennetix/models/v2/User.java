package com.rennetix.models.v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.rennetix.models.Challenge;

import java.util.List;

/**
 * User as returned by the server: the signed-in user, a profile, the author of an activity or a
 * leaderboard row. Passed inside an Activity parcel, so it is a Parcelable too.
 */
public class User implements Parcelable {

	private int id;

	private String name;

	private String email;

	private String city;

	private String country;

	/**
	 * "yyyy-MM-dd", for example "1990-05-17".
	 */
	private String birthday;

	private String gender;

	/**
	 * Kilograms.
	 */
	private float weight;

	/**
	 * Centimetres.
	 */
	private int height;

	@SerializedName("max_heart_rate")
	private int maxHeartRate;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("strava_id")
	private String stravaId;

	/**
	 * Address of the profile picture. It may also hold a relative placeholder path such as
	 * "avatar/athlete/medium.png", which is no picture; see getProfilePhoto.
	 */
	@SerializedName("profile_medium")
	private String profileMedium;

	private boolean premium;

	/**
	 * Null when the server sends no promo.
	 */
	@SerializedName("has_promo")
	private Promo hasPromo;

	private List<Challenge> challenges;

	/**
	 * Leaderboard rank, 1 for the first row. Only set in leaderboard responses.
	 */
	private int position;

	/**
	 * Leaderboard distance in km, sent by the server as text, for example "123.4".
	 */
	@SerializedName("total_distance")
	private String totalDistance;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getMaxHeartRate() {
		return maxHeartRate;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getStravaId() {
		return stravaId;
	}

	public String getProfileMedium() {
		return profileMedium;
	}

	public void setProfileMedium(String profileMedium) {
		this.profileMedium = profileMedium;
	}

	/**
	 * The picture address to load: profileMedium when it is a full http or https address, and ""
	 * otherwise (null, empty or a relative placeholder path), so callers only check for an empty
	 * string and show their own placeholder.
	 */
	public String getProfilePhoto() {
		if (!TextUtils.isEmpty(profileMedium)
				&& (profileMedium.startsWith("http://") || profileMedium.startsWith("https://"))) {
			return profileMedium;
		}
		return "";
	}

	public boolean isPremium() {
		return premium;
	}

	public Promo getHasPromo() {
		return hasPromo;
	}

	public List<Challenge> getChallenges() {
		return challenges;
	}

	public int getPosition() {
		return position;
	}

	public String getTotalDistance() {
		return totalDistance;
	}

	/**
	 * The user's promo, sent under "has_promo". promo tells whether it is active.
	 */
	public static class Promo {

		private boolean promo;

		public boolean isPromo() {
			return promo;
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		@Override
		public User createFromParcel(Parcel source) {
			User user = new User();

			user.id = source.readInt();
			user.name = source.readString();
			user.email = source.readString();
			user.city = source.readString();
			user.country = source.readString();
			user.birthday = source.readString();
			user.gender = source.readString();
			user.weight = source.readFloat();
			user.height = source.readInt();
			user.maxHeartRate = source.readInt();
			user.facebookId = source.readString();
			user.stravaId = source.readString();
			user.profileMedium = source.readString();
			user.premium = source.readInt() == 1;

			// 1 means a promo follows, 0 that it was null.
			if (source.readInt() == 1) {
				user.hasPromo = new Promo();
				user.hasPromo.promo = source.readInt() == 1;
			}

			// Challenges travel as their JSON text, so they need not be Parcelable themselves. A
			// null string stands for a null list.
			String challengesJson = source.readString();
			if (challengesJson != null) {
				user.challenges = new Gson().fromJson(challengesJson, new TypeToken<List<Challenge>>() {}.getType());
			}

			user.position = source.readInt();
			user.totalDistance = source.readString();

			return user;
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is the parcel format. It must match createFromParcel field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(email);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeString(birthday);
		dest.writeString(gender);
		dest.writeFloat(weight);
		dest.writeInt(height);
		dest.writeInt(maxHeartRate);
		dest.writeString(facebookId);
		dest.writeString(stravaId);
		dest.writeString(profileMedium);
		dest.writeInt(premium ? 1 : 0);

		if (hasPromo != null) {
			dest.writeInt(1);
			dest.writeInt(hasPromo.promo ? 1 : 0);
		} else {
			dest.writeInt(0);
		}

		dest.writeString(challenges != null ? new Gson().toJson(challenges) : null);

		dest.writeInt(position);
		dest.writeString(totalDistance);
	}
}
