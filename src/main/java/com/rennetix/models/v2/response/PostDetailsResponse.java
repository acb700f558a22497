package com.rennetix.models.v2.response;

import com.rennetix.models.v2.User;

/**
 * Returned by postFacebookDetails and postStravaDetails: a new token and the linked user.
 */
public class PostDetailsResponse {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
