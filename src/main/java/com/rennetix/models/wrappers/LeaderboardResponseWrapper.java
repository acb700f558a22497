package com.rennetix.models.wrappers;

import com.rennetix.models.v2.User;

import java.util.List;

/**
 * Returned by getLeaderBoard: the top users and the rows around the signed-in user ("you"), each
 * user with its position and total distance.
 */
public class LeaderboardResponseWrapper {
    private List<User> top;
    private List<User> you;

    public List<User> getTop() {
        return top;
    }

    public List<User> getYou() {
        return you;
    }
}
