package com.rennetix;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.orm.SugarContext;
import com.rennetix.models.v2.User;
import com.rennetix.networking.ApiEndpoints;
import com.rennetix.networking.ApiRequestInterceptor;
import com.rennetix.networking.ElevationEndpoints;
import com.rennetix.networking.TokenHandler;
import com.rennetix.pro.Theme;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricSwitchUtils;
import com.rennetix.utils.SharedPreferencesHelper;
import com.squareup.otto.Bus;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The application object. It prepares the database, fonts, metric layout, theme and stored state
 * before any activity runs, and holds the shared event bus, the API clients, the backend token
 * and a few flags that only live while the process does.
 */
public class RenneTix extends Application {

    /**
     * Java system property that points the app at a replacement server, for example
     * "http://127.0.0.1:8090". When it is set, its scheme, host and port replace those of every
     * default address; the path of the default address is kept.
     */
    public static final String SERVER_PROPERTY = "rennetix.server";

    private static final String KEY_TOKEN = "token";

    private static RenneTix instance;

    /**
     * Shared event bus. Otto delivers on the thread that posts, and every post in the app is made
     * on the main thread (UI handlers and Retrofit callbacks), so the default main-thread bus is
     * used.
     */
    public static Bus bus = new Bus();

    private ApiEndpoints api;
    private ElevationEndpoints apiElevation;
    private AppEventsLogger appEventsLogger;
    private Picasso picasso;

    /**
     * Only one token create or refresh request runs at a time; see TokenHandler.getToken.
     */
    private volatile boolean refreshTokenRequestSent;
    private boolean inRide;
    private boolean mainDisplayVisible;

    /**
     * @return the application instance, null before onCreate has run
     */
    public static RenneTix get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new bus per application object, so subscribers left by an earlier instance in the
        // same process (test runs) never receive this one's events.
        bus = new Bus();

        SugarContext.init(this);
        FontManager.get().init(this);
        // The stored settings are loaded before the theme, which reads its value from them.
        DataSingleton.init(this);
        MetricSwitchUtils.get().init();
        Theme.get().loadTheme();
        initPicasso();
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    /**
     * Applies the {@link #SERVER_PROPERTY} setting to one default address. Without the property
     * the address is returned unchanged. With it, everything up to the end of the host and port is
     * replaced: "https://admin.backend.example/api/" becomes "http://127.0.0.1:8090/api/".
     *
     * @param defaultUrl an absolute address, with or without a path
     * @return the address to use
     */
    public static String serverAddress(String defaultUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || defaultUrl == null) {
            return defaultUrl;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = defaultUrl.indexOf("://");
        int hostStart = schemeEnd < 0 ? 0 : schemeEnd + 3;
        int rest = defaultUrl.length();
        for (int i = hostStart; i < defaultUrl.length(); i++) {
            char c = defaultUrl.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                rest = i;
                break;
            }
        }
        return server + defaultUrl.substring(rest);
    }

    /**
     * The backend client, built on first use. Its OkHttp client adds the shared headers and the
     * token through ApiRequestInterceptor. The scalars converter comes first so that Call<String>
     * (refreshToken) gets the raw body; every other type goes to Gson.
     */
    public synchronized ApiEndpoints getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ApiRequestInterceptor())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverAddress(ApiEndpoints.BASE_URL))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(ApiEndpoints.class);
        }
        return api;
    }

    /**
     * The Google Elevation API client, built on first use with a plain OkHttp client.
     */
    public synchronized ElevationEndpoints getApiElevation() {
        if (apiElevation == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverAddress(ElevationEndpoints.BASE_URL))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiElevation = retrofit.create(ElevationEndpoints.class);
        }
        return apiElevation;
    }

    /**
     * @return the stored backend token, "" when there is none
     */
    public String getToken() {
        return SharedPreferencesHelper.getSharedPreferencesString(this, KEY_TOKEN, "");
    }

    /**
     * Stores the token, kept across restarts. With shouldRetrieveUser the current user is then
     * fetched with the new token and stored; a failed fetch keeps the stored user as it is.
     */
    public void setToken(String token, boolean shouldRetrieveUser) {
        SharedPreferencesHelper.getSharedPreferences(this).edit()
                .putString(KEY_TOKEN, token == null ? "" : token).apply();
        if (shouldRetrieveUser && !isTokenEmpty()) {
            getApi().getUser().enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, retrofit2.Response<User> response) {
                    if (response.code() == 200 && response.body() != null) {
                        DataSingleton.get().storeUser(response.body());
                    }
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                }
            });
        }
    }

    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(getToken());
    }

    /**
     * Forgets the token, as on logout. Requests go without the authorization header until a new
     * one arrives.
     */
    public void clearToken() {
        SharedPreferencesHelper.getSharedPreferences(this).edit().remove(KEY_TOKEN).apply();
    }

    /**
     * Asks for a token in the background, for callers that found none. There is no callback:
     * the token is stored when it arrives, the user is fetched with it and NewTokenEvent is
     * posted. Does nothing while another token request is running.
     */
    public void retrieveToken() {
        TokenHandler.getToken(null, true);
    }

    public boolean isRefreshTokenRequestSent() {
        return refreshTokenRequestSent;
    }

    public void setRefreshTokenRequestSent(boolean refreshTokenRequestSent) {
        this.refreshTokenRequestSent = refreshTokenRequestSent;
    }

    /**
     * Whether a ride is being recorded or is paused; unit changes are refused meanwhile.
     */
    public boolean isInRide() {
        return inRide;
    }

    public void setInRide(boolean inRide) {
        this.inRide = inRide;
    }

    public boolean isMainDisplayVisible() {
        return mainDisplayVisible;
    }

    public void setMainDisplayVisible(boolean mainDisplayVisible) {
        this.mainDisplayVisible = mainDisplayVisible;
    }

    /**
     * Whether Keep Me Safe, the paid emergency SMS feature, is active. Its state is the stored
     * flag "keep_me_safe_active"; no purchase has set it while it is absent.
     */
    public boolean isKeepMeSafeActive() {
        return SharedPreferencesHelper.getSharedPreferencesBoolean(this, "keep_me_safe_active", false);
    }

    /**
     * The Facebook app events logger, created on first use.
     */
    public synchronized AppEventsLogger getAppEventsLogger() {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(this);
        }
        return appEventsLogger;
    }

    /**
     * Installs the app's Picasso as the shared instance, once. Its downloader adds the current
     * token to requests for the backend's own host, read at request time, so pictures that need
     * the token load with whichever token is stored when they are asked for. Later calls, such
     * as the one after a new token, find it installed.
     */
    public synchronized void initPicasso() {
        if (picasso != null) {
            return;
        }
        final HttpUrl backend = HttpUrl.parse(serverAddress(ApiEndpoints.BASE_URL));
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (backend != null && backend.host().equals(request.url().host())
                                && !isTokenEmpty()) {
                            request = request.newBuilder()
                                    .header("authorization", getToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Picasso built = new Picasso.Builder(this)
                .downloader(new Downloader() {
                    @Override
                    public Response load(Uri uri, int networkPolicy) throws IOException {
                        Request.Builder builder = new Request.Builder().url(uri.toString());
                        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                            builder.cacheControl(CacheControl.FORCE_CACHE);
                        }
                        okhttp3.Response response = client.newCall(builder.build()).execute();
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new ResponseException(response.code() + " " + response.message(),
                                    networkPolicy, response.code());
                        }
                        ResponseBody body = response.body();
                        return new Response(body.byteStream(), response.cacheResponse() != null,
                                body.contentLength());
                    }

                    @Override
                    public void shutdown() {
                        client.dispatcher().executorService().shutdown();
                        client.connectionPool().evictAll();
                    }
                })
                .build();
        try {
            Picasso.setSingletonInstance(built);
            picasso = built;
        } catch (IllegalStateException e) {
            // Picasso.with ran before this, so its default instance stays the shared one.
            built.shutdown();
            picasso = Picasso.with(this);
        }
    }
}
