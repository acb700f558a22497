package com.rennetix.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.models.v2.UserDetails;
import com.rennetix.models.v2.response.PostDetailsResponse;
import com.rennetix.models.wrappers.UserWrapper;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Strava sign-in. Strava's authorize page is shown in a web view; when it sends the browser to
 * REDIRECT_URI with a code, the code is exchanged for an access token, the token and athlete id
 * are stored in DataSingleton, and the athlete is linked to the RenneTix account with
 * postStravaDetails. The screen then finishes with RESULT_OK; a refused or failed sign-in finishes
 * with RESULT_CANCELED and stores nothing.
 */
public class StravaLoginActivity extends BaseThemeActivity {

    /**
     * Strava's address. With the rennetix.server setting the replacement server takes its place
     * and serves Strava's paths under /strava.
     */
    private static final String STRAVA_URL = "https://www.strava.com";
    /**
     * Where Strava sends the browser after the user answers; it is never loaded, only read.
     */
    private static final String REDIRECT_URI = "http://localhost/exchange_token";
    private static final String SCOPE = "activity:write";

    private WebView webView;
    private ProgressBar progress;
    /**
     * Set once a code is being exchanged, so a second redirect does not start another exchange.
     */
    private boolean exchanging;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strava_login);

        RelativeLayout relRoot = (RelativeLayout) findViewById(R.id.relRoot);
        relRoot.setBackgroundColor(Theme.get().backgroundColorMain);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.strava_login_title);
        txtTitle.setTextColor(Theme.get().valueColorsMain);
        txtTitle.setTypeface(FontManager.get().gtRegular);

        ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setImageResource(Theme.get().backDrawable);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!exchanging) {
                    progress.setVisibility(View.GONE);
                }
            }
        });

        webView.loadUrl(getAuthorizeUrl());
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Strava's sign-in page for this app, asking for permission to upload rides.
     */
    private String getAuthorizeUrl() {
        return Uri.parse(getStravaAddress() + "/oauth/authorize").buildUpon()
                .appendQueryParameter("client_id", getString(R.string.strava_client_id))
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("scope", SCOPE)
                .build().toString();
    }

    private static String getStravaAddress() {
        String address = RenneTix.serverAddress(STRAVA_URL);
        return STRAVA_URL.equals(address) ? address : address + "/strava";
    }

    /**
     * Catches the redirect back from Strava; any other address loads in the web view as usual.
     *
     * @return true when the address was the redirect and is not to be loaded
     */
    private boolean handleRedirect(String url) {
        if (url == null || !url.startsWith(REDIRECT_URI)) {
            return false;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            // Strava answers with "error" instead of a code when the user refuses.
            finishCanceled();
        } else if (!exchanging) {
            exchanging = true;
            progress.setVisibility(View.VISIBLE);
            exchangeCode(code);
        }
        return true;
    }

    /**
     * Trades the code for the access token and the athlete. The answer arrives on OkHttp's thread
     * and is handed to the main thread.
     */
    private void exchangeCode(String code) {
        FormBody body = new FormBody.Builder()
                .add("client_id", getString(R.string.strava_client_id))
                .add("client_secret", getString(R.string.strava_client_secret))
                .add("code", code)
                .add("grant_type", "authorization_code")
                .build();
        Request request = new Request.Builder()
                .url(getStravaAddress() + "/oauth/token")
                .post(body)
                .build();

        final Handler handler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTokenReceived(null);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                UserWrapper wrapper = null;
                ResponseBody responseBody = response.body();
                try {
                    if (response.isSuccessful() && responseBody != null) {
                        wrapper = new Gson().fromJson(responseBody.string(), UserWrapper.class);
                    }
                } catch (RuntimeException e) {
                    // Unreadable JSON counts as a failed sign-in.
                } finally {
                    response.close();
                }
                final UserWrapper result = wrapper;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTokenReceived(result);
                    }
                });
            }
        });
    }

    /**
     * Keeps the Strava session and links it to the account. The screen closes once the link
     * request has answered, whatever its outcome: uploads send the Strava token themselves.
     */
    private void onTokenReceived(UserWrapper wrapper) {
        if (isFinishing()) {
            return;
        }
        if (wrapper == null || TextUtils.isEmpty(wrapper.getAccessToken())) {
            AlertUtils.shortToast(R.string.err_generic);
            finishCanceled();
            return;
        }

        String stravaId = wrapper.getAthlete() != null ? String.valueOf(wrapper.getAthlete().getId()) : null;
        DataSingleton.get().setStravaLogin(wrapper.getAccessToken(), stravaId);

        UserDetails userDetails = new UserDetails();
        userDetails.setStravaId(stravaId);
        RenneTix.get().getApi().postStravaDetails(userDetails).enqueue(new Callback<PostDetailsResponse>() {
            @Override
            public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                if (RetrofitUtils.checkResponse(response)) {
                    // The linked account comes back with a fresh token.
                    if (!TextUtils.isEmpty(response.body().getToken())) {
                        RenneTix.get().setToken(response.body().getToken(), false);
                    }
                    DataSingleton.get().storeUser(response.body().getUser());
                }
                finishSignedIn();
            }

            @Override
            public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                finishSignedIn();
            }
        });
    }

    private void finishSignedIn() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void finishCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
