package com.rennetix.networking;

import com.rennetix.models.elevation.ElevationResponseWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for the Google Elevation API. It has its own client, without the backend's
 * headers, so the backend token never goes to Google.
 */
public interface ElevationEndpoints {

    /**
     * The trailing slash keeps the last segment "elevation" when the relative path is joined.
     */
    String BASE_URL = "https://maps.googleapis.com/maps/api/elevation/";

    /**
     * @param locations one point as "latitude,longitude"
     * @param key       the Elevation API key
     */
    @GET("json")
    Call<ElevationResponseWrapper> getElevation(@Query("locations") String locations, @Query("key") String key);
}
