package com.rennetix.models;

/**
 * The Strava athlete that the Strava token exchange returns inside UserWrapper. Not the app's own
 * user, which is com.rennetix.models.v2.User.
 */
public class User {

    /**
     * Strava athlete id.
     */
    private long id;

    public long getId() {
        return id;
    }
}
