package com.rennetix.interfaces;

/**
 * Outcome of a runtime permission request; granted carries the request code it was asked with.
 */
public interface IPermissionCallback {

    void granted(int requestCode);

    void denied();
}
