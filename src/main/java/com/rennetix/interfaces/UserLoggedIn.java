package com.rennetix.interfaces;

/**
 * Bus event posted once a user has logged in, so every screen can load the user's data.
 */
public class UserLoggedIn {
}
