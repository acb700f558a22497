// Stand-in for the Dark Sky client's com.johnhiott.darkskyandroidlib.RequestBuilder: a small client
// on Retrofit 1.9 that asks the project's replacement server (stubs/server) for the weather, since
// the Dark Sky service no longer exists.
//
// Base address: the system property rennetix.server (e.g. http://127.0.0.1:8090); when it is unset,
// the original Dark Sky address https://api.darksky.net.
//
// Request it makes (the app builds it in location/LocationService.getTemperature):
//
//   GET {base}/forecast/{apiKey}/{lat},{lng}?units=si&lang=en
//       {apiKey}: always "rennetix-test-key". The real service wanted a developer key, set through
//       the library's ForecastApi.create; nothing in this app sets one, and the replacement server
//       takes any key.
//       {lat},{lng}: decimal degrees as Java's String.valueOf(double) writes them, e.g.
//       /forecast/rennetix-test-key/52.52,13.405 ; units and lang are sent only when the Request sets them
//       (the app sets units=si, i.e. Celsius, and lang=en).
//
// JSON the app reads back (status 200, application/json); other fields are ignored:
//
//   { "currently": { "apparentTemperature": 17.3 } }
//
// The app truncates currently.apparentTemperature to an int. A non-2xx status, an unreachable
// server, or a body without "currently" make it retry (up to 4 attempts) and then report a
// temperature error.
package com.johnhiott.darkskyandroidlib;

import com.johnhiott.darkskyandroidlib.models.Request;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Sends forecast requests. The answer reaches the callback on the main looper.
 */
public class RequestBuilder {

    /**
     * System property holding the replacement server's base address.
     */
    static final String SERVER_PROPERTY = "rennetix.server";

    static final String DEFAULT_BASE_URL = "https://api.darksky.net";

    /**
     * Key put in the request path; the replacement server does not check it.
     */
    static final String API_KEY = "rennetix-test-key";

    /**
     * The forecast endpoint, as Retrofit 1.9 calls it.
     */
    interface ForecastService {
        @GET("/forecast/{apiKey}/{lat},{lng}")
        void getForecast(@Path("apiKey") String apiKey, @Path("lat") String lat,
                         @Path("lng") String lng, @Query("units") String units,
                         @Query("lang") String lang, Callback<WeatherResponse> callback);
    }

    /**
     * Asks for the forecast at the request's position; Retrofit runs the call on its own thread
     * and calls back on the main looper.
     */
    public void getWeather(Request request, Callback<WeatherResponse> callback) {
        ForecastService service = new RestAdapter.Builder()
                .setEndpoint(baseUrl())
                .build()
                .create(ForecastService.class);
        service.getForecast(API_KEY, request.getLat(), request.getLng(),
                request.getUnits() != null ? request.getUnits().getValue() : null,
                request.getLanguage() != null ? request.getLanguage().getValue() : null,
                callback);
    }

    private static String baseUrl() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }
}
