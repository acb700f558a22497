package com.rennetix.models;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * One recorded track point, stored as a table row while a ride is recorded and read back as JSON
 * for a ride's full track. The row id comes from SugarRecord.
 */
public class FitnessItem extends SugarRecord {

	private double latitude;
	private double longitude;

	/**
	 * In metres; -500 means no elevation was known for the point.
	 */
	private double elevation;

	/**
	 * In metres per second.
	 */
	private float speed;

	/**
	 * UTC timestamp text, in the format MetricUtils.getUtcTimeInFormat gives.
	 */
	private String time;

	/**
	 * Degrees Celsius; -1000 means no temperature was known.
	 */
	private int temperature;

	@SerializedName("heart_rate")
	private int heartRate;

	private int cadence;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getElevation() {
		return elevation;
	}

	public void setElevation(double elevation) {
		this.elevation = elevation;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public int getCadence() {
		return cadence;
	}

	public void setCadence(int cadence) {
		this.cadence = cadence;
	}
}
