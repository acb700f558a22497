/*
 * OkHttp interceptor that copies each outgoing request, adds client headers to the copy, and
 * passes it down the chain with chain.proceed, returning that response.
 */
package com.rennetix.networking;

import android.text.TextUtils;

import com.rennetix.RenneTix;
import com.rennetix.utils.Utils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequestInterceptor implements Interceptor {

 @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        requestBuilder.addHeader("accept", "application/json");
        // Without the application instance only accept is added, since every other header needs
        // it. addHeader appends, so a header already on the request stays alongside the new value.
        if (RenneTix.get() != null) {
            if (!RenneTix.get().isTokenEmpty())
                requestBuilder.addHeader("authorization", RenneTix.get().getToken());
            requestBuilder.addHeader("device-type", "android");
            requestBuilder.addHeader("app-version", Utils.getAppVersion(RenneTix.get()));

            if (RenneTix.get().getResources() != null && RenneTix.get().getResources().getConfiguration() != null) {
                Locale currentLocale = null;
                currentLocale = RenneTix.get().getResources().getConfiguration().locale;

                if (currentLocale != null) {
                    // Locale.toString gives forms such as en_US, with an underscore.
                    requestBuilder.addHeader("accept-language", currentLocale.toString());
                }
            }

            String countryCode = Utils.getCountryCode(RenneTix.get());

            // Skipped when the code is null or empty; TextUtils.isEmpty covers both.
            if (!TextUtils.isEmpty(countryCode)){
                requestBuilder.addHeader("country_code", countryCode);
            }
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);

    }
}
