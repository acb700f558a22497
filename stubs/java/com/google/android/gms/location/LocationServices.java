// Stand-in for Play services' com.google.android.gms.location.LocationServices: the location API
// entry points. FusedLocationApi forwards to the platform LocationManager (see
// FusedLocationProviderApi).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API a GoogleApiClient is built with, and the fused location calls.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
