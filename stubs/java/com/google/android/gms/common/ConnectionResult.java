// Stand-in for Play services' com.google.android.gms.common.ConnectionResult: the reason a
// GoogleApiClient connection failed. The stand-in client always connects, so none is reported
// on this machine.
package com.google.android.gms.common;

/**
 * The outcome of a failed connection attempt, as an error code.
 */
public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
