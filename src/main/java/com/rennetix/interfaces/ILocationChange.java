/*
 * Listener told about a new device location and about a Facebook log-out.
 */
package com.rennetix.interfaces;

import android.location.Location;

public interface ILocationChange {

    void onLocationChanged(Location location);

    void onFacebookLogOut();

}
