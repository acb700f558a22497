// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token a stand-in login hands out
// and the process-wide "current" token. The identity is plain: the token string that
// login.LoginManager gives is the value of the system property rennetix.facebook.user when it is
// set, else the fixed test token "rennetix-test-token". It is kept in memory only (the real SDK
// persists it across runs).
package com.facebook;

/**
 * An access token of the stand-in sign-in service. The current token is set by a successful
 * login and cleared by {@link com.facebook.login.LoginManager#logOut()}.
 */
public final class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token must not be empty");
        }
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
