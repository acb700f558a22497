package com.rennetix.models;

/**
 * Bus event posted when Strava refuses an upload for lack of a login, so the UI can ask the user
 * to connect Strava.
 */
public class StravaLoginEvent {
}
