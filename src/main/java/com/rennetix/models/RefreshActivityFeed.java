package com.rennetix.models;

/**
 * Bus event asking the activity feed to clear and load again from the first page.
 */
public class RefreshActivityFeed {
}
