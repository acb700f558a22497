package com.rennetix.models.wrappers;

/**
 * Body for getLeaderBoard: the city and the period the ranking covers.
 */
public class LeaderboardWrapper {
    private String city;
    private String period;

    public void setCity(String city) {
        this.city = city;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
