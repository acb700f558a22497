/*
 * Gson-mapped response of getActivityDetails and createActivity in ApiEndpoints. It holds the
 * activity, its graph as a string and a user, each read from the JSON key matching the field name.
 */
package com.rennetix.models.v2.response;

import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.User;

public class ActivityDetailsResponse {
    private Activity activity;
    private String graph;
    private User user;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public String getGraph() {
        return graph;
    }

    public void setGraph(String graph) {
        this.graph = graph;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
