// Stand-in for the Facebook SDK's com.facebook.FacebookCallback: the result callback of a login.
package com.facebook;

/**
 * Receives the outcome of an operation started through the SDK, such as a login.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
