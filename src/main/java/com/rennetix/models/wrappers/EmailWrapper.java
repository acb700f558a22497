package com.rennetix.models.wrappers;

/**
 * Body for forgotPassword: the address the reset link goes to.
 */
public class EmailWrapper {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
