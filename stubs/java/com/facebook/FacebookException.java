// Stand-in for the Facebook SDK's com.facebook.FacebookException: the error type the sign-in
// callbacks report.
package com.facebook;

/**
 * Error reported by the stand-in sign-in service.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
