/*
 * Callbacks a recording service sends to the screen that shows the ride: text updates, GPS signal
 * quality and connection failures, location and speed changes, auto-pause, and temperature errors,
 * with shared recording-state constants.
 */
package com.rennetix.interfaces;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

public interface IServiceCommunication {

    int STATE_NONE = 0;
    int STATE_RECORDING = 1;
    int STATE_PAUSED = 2;

    void textChanged(int type, String text);

    void goodGpsSignal();

    void lowGpsSignal(float accuracy);

    void connectionFailureGps(ConnectionResult connectionResult);

    void locationChange(Location location);

    void changeSpeedColor();

    /** Auto-pause held (true) or let go (false) the ride's time. */
    void autoPause(boolean paused);

    void temperatureError();

    void animateSpeedValue(float avSpeedSoFar, float speedSoFar);

}
