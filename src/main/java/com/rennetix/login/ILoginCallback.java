package com.rennetix.login;

/**
 * Told by the login dialog when the login succeeded or the user asked to reset the password.
 */
public interface ILoginCallback {

    void loginSuccess();

    void forgotPassword();
}
