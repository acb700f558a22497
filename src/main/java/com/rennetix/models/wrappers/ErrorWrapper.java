package com.rennetix.models.wrappers;

/**
 * The error body the server sends with a failing status, for example
 * {"message":"These credentials do not match our records."}. The message is shown to the user as
 * it is.
 */
public class ErrorWrapper {
    private String message;

    public String getMessage() {
        return message;
    }
}
