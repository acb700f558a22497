/*
 * Request body sent by updateUserLocation and serialized by Gson. It holds a point (latitude,
 * longitude), a box given by its top-left and bottom-right corners, and a flag whose JSON key is
 * return_friends.
 */
package com.rennetix.models.v2;

import com.google.gson.annotations.SerializedName;

public class UserLocation {
    /**
     * Boxed, so an unset coordinate stays null, and Gson leaves null fields out of the JSON by
     * default. The primitive corner fields below are always sent, as 0 when never set.
     */
    private Float longitude;
    private Float latitude;
    private float latTopLeft;
    private float lngTopLeft;
    private float latBottomRight;
    private float lngBottomRight;
    @SerializedName("return_friends")
    private Boolean returnFriends;

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public float getLatTopLeft() {
        return latTopLeft;
    }

    public void setLatTopLeft(float latTopLeft) {
        this.latTopLeft = latTopLeft;
    }

    public float getLngTopLeft() {
        return lngTopLeft;
    }

    public void setLngTopLeft(float lngTopLeft) {
        this.lngTopLeft = lngTopLeft;
    }

    public float getLatBottomRight() {
        return latBottomRight;
    }

    public void setLatBottomRight(float latBottomRight) {
        this.latBottomRight = latBottomRight;
    }

    public float getLngBottomRight() {
        return lngBottomRight;
    }

    public void setLngBottomRight(float lngBottomRight) {
        this.lngBottomRight = lngBottomRight;
    }

    /**
     * A missing or null flag reads as false, so callers never unbox a null.
     */
    public boolean isReturnFriends() {
        return returnFriends != null && returnFriends;
    }

    public void setReturnFriends(Boolean returnFriends) {
        this.returnFriends = returnFriends;
    }
}
