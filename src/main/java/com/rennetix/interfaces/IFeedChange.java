package com.rennetix.interfaces;

import com.rennetix.models.v2.Activity;

/**
 * Changes the main screen passes on to the activity feed.
 */
public interface IFeedChange {

    void activityPending();

    void activityUploaded(Activity uploadedActivity);

    void activityDeleted(int listPosition);

    void refreshActivityFeed();

    void facebookLoggedEvent();

    void onFacebookLogOut();
}
