package com.rennetix.models;

/**
 * Bus event posted after a Facebook login succeeds, so the feed reloads for the new user.
 */
public class FacebookLoggedEvent {
}
