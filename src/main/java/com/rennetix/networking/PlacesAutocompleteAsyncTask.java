/*
 * Fetches city suggestions for typed text from the Places autocomplete JSON endpoint on a
 * background thread. It parses them with Gson into an AutocompleteResponse and hands the
 * predictions to the callback on the main thread. A null result signals any failure and becomes
 * onFailure.
 */
package com.rennetix.networking;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.rennetix.RenneTix;
import com.rennetix.interfaces.CitiesReceivedCallback;
import com.rennetix.models.places.AutocompleteResponse;
import com.rennetix.models.places.Prediction;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class PlacesAutocompleteAsyncTask extends AsyncTask<String, String, ArrayList<Prediction>> {

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private CitiesReceivedCallback callback;

    public PlacesAutocompleteAsyncTask(CitiesReceivedCallback citiesReceiver) {
        this.callback = citiesReceiver;
    }

    @Override
    protected ArrayList<Prediction> doInBackground(String... strings) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // Only the first argument is used. Encoding makes the text URL-safe; for example, New
            // York becomes New+York.
            String input = "&input=" + URLEncoder.encode(strings[0], "utf8");
            // types=(cities) limits results to cities, and language asks for English text.
            URL url = new URL(RenneTix.serverAddress(PLACES_API_BASE) + TYPE_AUTOCOMPLETE + OUT_JSON + "?key=YOUR_PLACES_API_KEY" + input + "&types=(cities)" + "&language=en_US");

            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Reads in 1024-char chunks and appends only the number of chars read from each chunk.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Gson returns null for an empty document, and the null check turns that into a failure.
        AutocompleteResponse autocompleteResponse = new Gson().fromJson(jsonResults.toString(), AutocompleteResponse.class);
        if(autocompleteResponse != null){
            return autocompleteResponse.getPredictions();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Prediction> predictions) {
        // With no callback the result is dropped.
        if (callback != null) {
            if (predictions == null) {
                callback.onFailure();
            } else {
                callback.onCitiesReceived(predictions);
            }
        }
    }
}
