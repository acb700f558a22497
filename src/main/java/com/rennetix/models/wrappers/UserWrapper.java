package com.rennetix.models.wrappers;

import com.google.gson.annotations.SerializedName;
import com.rennetix.models.User;

/**
 * Uses com.rennetix.models.User, not the v2 User; athlete keeps its field name as JSON key.
 */
public class UserWrapper {
    @SerializedName("access_token")
    private String accessToken;
    private User athlete;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public User getAthlete() {
        return athlete;
    }

    public void setAthlete(User athlete) {
        this.athlete = athlete;
    }
}
