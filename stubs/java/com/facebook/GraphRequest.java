// Stand-in for the Facebook SDK's com.facebook.GraphRequest: asks the project's replacement server
// (stubs/server) instead of the Graph API, over plain HTTP.
//
// Base address: the system property rennetix.server (e.g. http://127.0.0.1:8090); when it is unset,
// the real Graph address https://graph.facebook.com. No API version is put in the path.
//
// Requests it makes (the code builds them in utils/FbUtils.java):
//
//   GET {base}/me?fields=id%2Cpicture.type%28large%29%2Cname%2Cemail%2Cgender%2Cfriends&access_token={token}
//       (query values are URL-encoded; decoded, fields is "id,picture.type(large),name,email,gender,friends").
//       {token} is the current AccessToken: the value of the system property
//       rennetix.facebook.user, else "rennetix-test-token" (see login.LoginManager).
//
// JSON the code expects back (status 200, Content-Type application/json):
//
//   {
//     "id": "1234",                       // string
//     "name": "Jane Rider",
//     "email": "jane@example.com",         // the raw fallback path needs email and gender present
//     "gender": "female",
//     "picture": { "data": { "url": "http://127.0.0.1:8090/pictures/1234.jpg" } },
//     "friends": {
//       "data": [ { "id": "5678", "name": "Joe Rider" } ],
//       "paging": { "next": "http://127.0.0.1:8090/me/friends?access_token={token}&after=..." }
//     }
//   }
//
// friends.paging.next is optional; when present it must be an absolute URL. The app then GETs that
// URL as is (networking.FacebookApi) and expects a page of the same shape as "friends":
// { "data": [ { "id": ..., "name": ... } ], "paging": { "next": ... } }, following next until a page
// has none. Any non-2xx status, or a body that is not a JSON object, reaches the callback as a null
// JSONObject.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A GET request for one Graph path. {@link #executeAsync()} runs it on a background thread and
 * delivers the result on the main looper, as the SDK does.
 */
public class GraphRequest {

    /**
     * System property holding the replacement server's base address.
     */
    static final String SERVER_PROPERTY = "rennetix.server";

    static final String DEFAULT_BASE_URL = "https://graph.facebook.com";

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "GraphRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Receives the JSON object of a Graph response, or null when there is none.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /**
     * A request for the user that accessToken belongs to ("/me").
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    /**
     * Sets the query parameters; string values are sent, others are skipped.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public void executeAsync() {
        final String url = buildUrl();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = get(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response.getJSONObject(), response);
                        }
                    }
                });
            }
        });
    }

    private String buildUrl() {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder url = new StringBuilder(base).append('/').append(graphPath);
        char separator = '?';
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value instanceof String) {
                url.append(separator).append(encode(key)).append('=').append(encode((String) value));
                separator = '&';
            }
        }
        if (accessToken != null) {
            url.append(separator).append("access_token=").append(encode(accessToken.getToken()));
        }
        return url.toString();
    }

    /**
     * Runs the GET; a failure before any body arrives gives a response without raw body.
     */
    private static GraphResponse get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            return new GraphResponse(body, ok ? parseObject(body) : null);
        } catch (IOException e) {
            return new GraphResponse(null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static JSONObject parseObject(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
