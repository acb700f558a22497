package com.rennetix.networking;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one page of the user's Facebook friends. The argument is the absolute "next" link of the
 * previous page, which already carries the access token, so it is requested as it is.
 */
public class FacebookApi extends AsyncTask<String, Void, String> {

    private static final int TIMEOUT_MS = 15000;

    private IAsyncCallback<String> callback;

    public FacebookApi(IAsyncCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * Returns the page's JSON text, or null for a non-2xx status or any I/O failure.
     */
    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buff = new byte[4096];
                int read;
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A null page reaches the callback too: FbUtils then posts the friends gathered so far.
     */
    @Override
    protected void onPostExecute(String page) {
        if (callback != null) {
            callback.onPostExecute(page);
        }
    }
}
