package com.rennetix.models.v2.response;

/**
 * Returned by forgotPassword and updateShareLocationOptions. The callers only look at the status,
 * so the message is not read.
 */
public class MessageResponse {
    private String message;
}
