/*
 * Holds ride totals that Gson fills from JSON. Distance, time and elevation match their keys by
 * field name, while the longest_ride, highest_climb and no_rides keys are mapped onto camelCase
 * fields. Being Serializable, a whole instance can be put into a Bundle or Intent.
 */
package com.rennetix.models.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Statistics implements Serializable {

	private float distance;
	private int time;
	private int elevation;

	@SerializedName("longest_ride")
	private float longestRide;

	@SerializedName("highest_climb")
	private int highestClimb;

	@SerializedName("no_rides")
	private int noRides;


	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getElevation() {
		return elevation;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
	}

	public float getLongestRide() {
		return longestRide;
	}

	public void setLongestRide(float longestRide) {
		this.longestRide = longestRide;
	}

	public int getHighestClimb() {
		return highestClimb;
	}

	public void setHighestClimb(int highestClimb) {
		this.highestClimb = highestClimb;
	}

	public int getNoRides() {
		return noRides;
	}

	public void setNoRides(int noRides) {
		this.noRides = noRides;
	}
}
