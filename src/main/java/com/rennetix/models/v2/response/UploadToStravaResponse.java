package com.rennetix.models.v2.response;

/**
 * Returned by uploadToStrava on success; the message is shown to the user as it is.
 */
public class UploadToStravaResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
