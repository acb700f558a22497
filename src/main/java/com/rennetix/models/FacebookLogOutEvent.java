package com.rennetix.models;

/**
 * Bus event posted after the user logs out, so every screen can drop its logged-in state.
 */
public class FacebookLogOutEvent {
}
