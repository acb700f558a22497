/*
 * Reverse-geocodes a Location on a background thread. Back on the main thread, it writes the
 * locality and country name into the shared user held by DataSingleton, then reports the locality
 * to the callback. Only the first Location passed to execute is read.
 */
package com.rennetix.networking;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.rennetix.utils.DataSingleton;

import java.util.List;
import java.util.Locale;

public class AsyncGetLocation extends AsyncTask<Location, Void, Address> {

    private Context context;
    private IAsyncCallback<String> callback;

    public AsyncGetLocation(Context context, IAsyncCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Address doInBackground(Location... params) {
        // Locale.US makes the geocoder return names in US English; only one result is requested.
        Geocoder geocoder = new Geocoder(context, Locale.US);
        Location currentLocation = params[0];
        List<Address> addresses = null;

        try {
            addresses =
                    geocoder.getFromLocation(
                            currentLocation.getLatitude(), currentLocation.getLongitude(),1);

            if (addresses != null) {
                // An empty list makes get(0) throw, and the catch below turns that into null.
                return addresses.get(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        if (address != null) {
            if (DataSingleton.get().getUser() != null) {
                if (!TextUtils.isEmpty(address.getLocality())) {
                    DataSingleton.get().getUser().setCity(address.getLocality());
                }

                if (!TextUtils.isEmpty(address.getCountryName())) {
                    DataSingleton.get().getUser().setCountry(address.getCountryName());
                }

                // Reached only when an address was found and a user exists. The locality passed
                // here may be null or empty, in which case the city was not updated.
                if (callback != null) {
                    callback.onPostExecute(address.getLocality());
                }
            }
        }
    }
}
