package com.rennetix.login;

/**
 * Told which of the login or register choices the user picked.
 */
public interface ILoginRegisterCallback {

    void onRegisterClicked();

    void onFacebookLoginClicked();

    void onLoginClicked();
}
