package com.rennetix.models.v2;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;

import java.io.Serializable;

/**
 * A friend as returned by getFriends and updateUserLocation. The friends the user lets see the
 * location are stored as table rows (FRIEND_DATA), and the list travels between activities as a
 * Serializable.
 */
@Table
public class FriendData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Row id, read from the JSON key "id". Sugar saves with replace, so a friend saved again
	 * replaces its earlier row instead of adding a second one.
	 */
	private Long id;

	/**
	 * The friend's user id. Stored in the column friend_id, which the delete query matches on.
	 */
	@SerializedName("friend_id")
	private int friendId;

	private String name;

	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("profile_medium")
	private String profileMedium;

	private double latitude;

	private double longitude;

	@SerializedName("show_location")
	private boolean showLocation;

	/**
	 * Map state only: marks a friend whose marker was moved during one update. Transient, so it is
	 * neither stored, parsed nor serialized.
	 */
	private transient boolean addedToMap;

	public int getFriendId() {
		return friendId;
	}

	public String getName() {
		return name;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getProfileMedium() {
		return profileMedium;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isShowLocation() {
		return showLocation;
	}

	public void setShowLocation(boolean showLocation) {
		this.showLocation = showLocation;
	}

	public boolean isAddedToMap() {
		return addedToMap;
	}

	public void setAddedToMap(boolean addedToMap) {
		this.addedToMap = addedToMap;
	}
}
