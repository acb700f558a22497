/*
 * Helpers that check a Retrofit Response or failure and report problems to the user as short
 * toasts through AlertUtils.
 */
package com.rennetix.utils;

import android.text.TextUtils;

import com.rennetix.R;

import retrofit2.Response;

public class RetrofitUtils {

    /**
     * Checks the response status for unexpected responses
     *
     * @param response Requested
     * @return true for status code 200
     */
    public static boolean checkResponse(Response response) {
        boolean status = true;
        // Only status 200 with a non-null body counts as success. Any other code, including other
        // 2xx codes, gives false, and the server's message is toasted only when it is non-empty.
        if (response.code() != 200 || response.body() == null) {
            status = false;
            if (!TextUtils.isEmpty(response.message())) {
                AlertUtils.shortToast(response.message());
            }
        }
        return status;
    }

    public static boolean isUnauthenticated(Response response) {
        return response.code() == 401;
    }

    public static void showError(Throwable error) {
        // A null error falls back to the generic error string resource.
        if (error != null) {
            AlertUtils.shortToast(error.getLocalizedMessage());
        } else {
            AlertUtils.shortToast(R.string.err_generic);
        }
    }
}
