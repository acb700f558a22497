/*
 * Gson-mapped pair of location-sharing settings: an on/off flag read from share_location and an
 * int choice read from share_location_option.
 */
package com.rennetix.models.v2;

import com.google.gson.annotations.SerializedName;

public class ShareLocationOptions {

	@SerializedName("share_location")
	private boolean shareLocation;

	@SerializedName("share_location_option")
	private int shareLocationOption;

	public boolean isShareLocation() {
		return shareLocation;
	}

	public void setShareLocation(boolean shareLocation) {
		this.shareLocation = shareLocation;
	}

	public int getShareLocationOption() {
		return shareLocationOption;
	}

	public void setShareLocationOption(int shareLocationOption) {
		this.shareLocationOption = shareLocationOption;
	}
}
