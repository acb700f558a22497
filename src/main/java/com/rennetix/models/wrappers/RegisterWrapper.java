/*
 * Same shape as LoginWrapper: an email and a password set by setters and sent as the JSON body.
 */
package com.rennetix.models.wrappers;

/**
 * Body for register.
 */
public class RegisterWrapper {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
