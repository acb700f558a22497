package com.rennetix.interfaces;

import com.rennetix.models.v2.Activity;

/**
 * Steps of turning the pending ride into an activity with its track data: the activity first,
 * then either the generated data or an error message.
 */
public interface IGpxHandler {

    void preExecute(Activity convertedActivity);

    void postExecuteSuccess(Activity convertedActivity, String result);

    void postExecuteError(String errorMessage);
}
