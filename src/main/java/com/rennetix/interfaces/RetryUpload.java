package com.rennetix.interfaces;

import com.rennetix.models.v2.Activity;

/**
 * Bus event asking for another upload attempt of an activity whose upload failed.
 */
public class RetryUpload {

    private Activity activity;

    public RetryUpload(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
