// Stand-in for Play services' com.google.android.gms.location.LocationListener: receives the fixes
// that FusedLocationProviderApi forwards from the platform LocationManager.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location fixes requested through {@link FusedLocationProviderApi}.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
