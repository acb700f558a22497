package com.rennetix.interfaces;

import com.facebook.FacebookException;

/**
 * Told how a Facebook login ended. The error may be null when the server, not Facebook, refused
 * the login.
 */
public interface IFbLoginCallback {

    void onSuccess();

    void onError(FacebookException exception);
}
