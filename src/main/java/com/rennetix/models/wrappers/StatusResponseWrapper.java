package com.rennetix.models.wrappers;

import com.rennetix.models.v2.Activity;

/**
 * Returned by checkActivityStatus. code 0: no activity with that start time exists yet; code 2:
 * it was uploaded before, and activity holds the server's copy.
 */
public class StatusResponseWrapper {
    private int code;
    private Activity activity;

    public int getCode() {
        return code;
    }

    public Activity getActivity() {
        return activity;
    }
}
