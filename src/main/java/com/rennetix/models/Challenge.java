package com.rennetix.models;

import com.google.gson.annotations.SerializedName;

/**
 * A challenge as returned by the server. type is "distance" for a goal in kilometres; any other
 * type counts its goal in metres.
 */
public class Challenge {

	private int id;
	private String title;
	private String description;
	private String type;

	@SerializedName("type_details")
	private String typeDetails;

	private int goal;

	/**
	 * "yyyy-MM-dd HH:mm:ss", as MetricUtils.getDaysLeft reads it.
	 */
	@SerializedName("end_date")
	private String endDate;

	private String image;
	private boolean joined;
	private boolean completed;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getTypeDetails() {
		return typeDetails;
	}

	public int getGoal() {
		return goal;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getImage() {
		return image;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	public boolean isCompleted() {
		return completed;
	}
}
