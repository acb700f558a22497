package com.rennetix.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user's bike as returned by the bikes endpoints. Parcelable so a list of bikes can travel in
 * a dialog's arguments. The list shows two local rows as bikes too: id 0 is the add-bike
 * placeholder and id -1 the activity-count row.
 */
public class Bike implements Parcelable {

	private int id;
	private String name;

	/**
	 * Kilometres ridden, as text. On the activity-count row it holds the number of activities.
	 */
	private String distance;

	@SerializedName("user_id")
	private int userId;

	public Bike() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Reads fields in the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Bike> CREATOR = new Parcelable.Creator<Bike>() {
		@Override
		public Bike createFromParcel(Parcel source) {
			Bike bike = new Bike();
			bike.setId(source.readInt());
			bike.setName(source.readString());
			bike.setDistance(source.readString());
			bike.setUserId(source.readInt());
			return bike;
		}

		@Override
		public Bike[] newArray(int size) {
			return new Bike[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(distance);
		dest.writeInt(userId);
	}
}
