package com.rennetix.models.v2.response;

import com.rennetix.models.v2.Activity;

import java.util.List;

/**
 * One page of an activity feed; data holds the activities of the requested page.
 */
public class ActivitiesResponse {
    private List<Activity> data;

    public List<Activity> getData() {
        return data;
    }
}
