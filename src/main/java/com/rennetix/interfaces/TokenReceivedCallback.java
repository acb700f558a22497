package com.rennetix.interfaces;

/**
 * Told whether a new API token was obtained.
 */
public interface TokenReceivedCallback {

    void onSuccess();

    void onFailure();
}
