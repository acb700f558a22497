// Stand-in for the Facebook SDK's com.facebook.login.LoginResult: what a successful stand-in
// login hands to the registered FacebookCallback.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful login: the token it gave.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
