package com.rennetix.interfaces;

import com.rennetix.models.v2.response.ActivityDetailsResponse;

import retrofit2.Response;

/**
 * Outcome of an activity upload: the raw response with its body and status code, or the error
 * that stopped the request.
 */
public interface IGpxUploadCallback {

    void success(Response<ActivityDetailsResponse> rawResponse, ActivityDetailsResponse response, int code);

    void error(Throwable throwable);
}
