package com.rennetix.models.v2.response;

/**
 * Returned by createUser: the token of the newly created anonymous user.
 */
public class CreateUserResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
