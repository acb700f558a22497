package com.rennetix.interfaces;

/**
 * Told which feed tab was tapped: 0 for my activities, 1 for all activities.
 */
public interface FeedTabClickListener {

    void onFeedTabClicked(int position);
}
