package com.rennetix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.wrappers.ErrorWrapper;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the server's error body of a failed call.
 */
public class ErrorUtils {

    /**
     * Parses the error body, for example {"message":"These credentials do not match our records."},
     * into an ErrorWrapper. Never returns null: a missing, unreadable or non-JSON body, or one
     * without a text message, gives a wrapper with the generic error text, so callers can show
     * getMessage() straight away. The body can be read only once.
     */
    public static ErrorWrapper parseError(Response<?> response) {
        JsonObject error = null;
        try {
            ResponseBody body = response.errorBody();
            if (body != null) {
                JsonElement element = new JsonParser().parse(body.string());
                if (element != null && element.isJsonObject()) {
                    error = element.getAsJsonObject();
                }
            }
        } catch (Exception ignored) {
        }

        if (error == null) {
            error = new JsonObject();
        }

        JsonElement message = error.get("message");
        if (message == null || !message.isJsonPrimitive() || message.getAsString().isEmpty()) {
            error.addProperty("message", RenneTix.get().getString(R.string.err_generic));
        }

        return new Gson().fromJson(error, ErrorWrapper.class);
    }
}
