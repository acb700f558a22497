package com.rennetix.models.wrappers;

import com.rennetix.models.v2.User;

/**
 * Returned by login and register: the signed-in user and its token.
 */
public class LoginRegisterWrapper {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
