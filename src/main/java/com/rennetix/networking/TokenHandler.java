/*
 * Obtains an API token for the app user and publishes it. getToken either creates a new user, when
 * no user or token is stored, or refreshes the token for the stored user id. After creating a user
 * it may also post the stored Facebook profile, and that response supplies the final token.
 * Successful paths end in onTokenReceived and failing paths in onFailure; both clear the
 * refresh-token-request flag that getToken sets on the RenneTix application object, so a getToken
 * call made while a request is in flight does nothing.
 */
package com.rennetix.networking;

import android.text.TextUtils;

import com.rennetix.RenneTix;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.models.NewTokenEvent;
import com.rennetix.models.v2.UserDetails;
import com.rennetix.models.v2.response.CreateUserResponse;
import com.rennetix.models.v2.response.PostDetailsResponse;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.models.wrappers.FbInfo;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.ErrorUtils;
import com.rennetix.utils.RetrofitUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * In this class we handle generating token.
 */
public class TokenHandler {

    /**
     * This method generates new token for user.
     *
     * @param callback           {@link TokenReceivedCallback}
     * @param shouldRetrieveUser {@link Boolean}
     */
    public static void getToken(final TokenReceivedCallback callback,
                                final boolean shouldRetrieveUser) {
        // While the flag is set this call returns at once and the given callback is never invoked,
        // so a caller must not wait on it.
        if (!RenneTix.get().isRefreshTokenRequestSent()) {
            RenneTix.get().setRefreshTokenRequestSent(true);
            //If there is no user or token is empty
            if ((DataSingleton.get().getUser() == null ||
                    RenneTix.get().getToken().isEmpty())) {
                // Create-user path. shouldRetrieveUser is not used here: when no Facebook post
                // follows, the token is published with true.
                Callback<CreateUserResponse> createUserCallback = new Callback<CreateUserResponse>() {
                    @Override
                    public void onResponse(Call<CreateUserResponse> call, Response<CreateUserResponse> response) {
                        if (RetrofitUtils.checkResponse(response)) {
                            // The new token is stored with false right away; if a Facebook post
                            // follows, the flag stays set until that post finishes.
                            RenneTix.get().setToken(response.body().getToken(), false);
                            // The Facebook post happens only when both a non-empty Facebook id and
                            // Facebook data are stored; postFacebookDetails reads the data without
                            // its own null check.
                            if (!TextUtils.isEmpty(DataSingleton.get().getFacebookId()) &&
                                    DataSingleton.get().getFacebookData() != null) {
                                postFacebookDetails(callback);
                            } else {
                                onTokenReceived(response.body().getToken(), true);
                                if (callback != null) callback.onSuccess();
                            }
                        } else {
                            TokenHandler.onFailure();
                            if (callback != null)
                                callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateUserResponse> call, Throwable t) {
                        TokenHandler.onFailure();
                        if (callback != null)
                            callback.onFailure();
                    }
                };
                RenneTix.get().getApi().createUser().enqueue(createUserCallback);
                //If there is a user
            } else {
                // Refresh path: the response body is the token string itself, and
                // shouldRetrieveUser is forwarded to onTokenReceived.
                Callback<String> refreshTokenCallback = new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (RetrofitUtils.checkResponse(response)) {
                            onTokenReceived(response.body(), shouldRetrieveUser);
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            TokenHandler.onFailure();
                            if (callback != null)
                                callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        TokenHandler.onFailure();
                        if (callback != null)
                            callback.onFailure();
                    }
                };
                RenneTix.get().getApi().refreshToken(DataSingleton.get().getUser().getId()).enqueue(refreshTokenCallback);
            }
        }
    }

    /**
     * Precondition: getFacebookData is non-null. The Strava id and picture URL are set only when
     * present, so missing ones stay unset in the request.
     */
    private static void postFacebookDetails(final TokenReceivedCallback callback) {
        FbInfo fbInfo = DataSingleton.get().getFacebookData();
        UserDetails userDetails = new UserDetails();
        userDetails.setFacebookId(fbInfo.getId());
        userDetails.setEmail(fbInfo.getEmail());
        userDetails.setName(fbInfo.getName());
        userDetails.setGender(fbInfo.getGender());
        if (DataSingleton.get().getStravaId() != null)
            userDetails.setStravaId(DataSingleton.get().getStravaId());
        if (fbInfo.getPicture() != null && fbInfo.getPicture().getData() != null) {
            String profileMedium = fbInfo.getPicture().getData().getUrl();
            userDetails.setProfileMedium(profileMedium);
        }
        Callback<PostDetailsResponse> postDetailsCallback = new Callback<PostDetailsResponse>() {
            @Override
            public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                if (RetrofitUtils.checkResponse(response)) {
                    onTokenReceived(response.body().getToken(), false);
                    if (callback != null) callback.onSuccess();
                } else {
                    // Only a rejected response shows the server's error message as a toast; a
                    // network failure below just clears the flag and reports failure.
                    ErrorWrapper error = ErrorUtils.parseError(response);
                    AlertUtils.shortToast(error.getMessage());
                    TokenHandler.onFailure();
                    if (callback != null)
                        callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                TokenHandler.onFailure();
                if (callback != null)
                    callback.onFailure();
            }
        };
        RenneTix.get().getApi().postFacebookDetails(userDetails).enqueue(postDetailsCallback);
    }

    /**
     * This method is called when new token is created.
     *
     * @param token              {@link String}
     * @param shouldRetrieveUser {@link Boolean}
     */
    public static void onTokenReceived(String token, boolean shouldRetrieveUser) {
        // The token is stored before NewTokenEvent is posted and initPicasso runs, and the flag is
        // cleared last, so a new getToken cannot start before the token is in place.
        RenneTix.get().setToken(token, shouldRetrieveUser);
        RenneTix.bus.post(new NewTokenEvent());
        RenneTix.get().initPicasso();
        RenneTix.get().setRefreshTokenRequestSent(false);
    }

    /**
     * Shared by the failure branches; it only clears the flag and leaves any stored token as it
     * was.
     */
    private static void onFailure() {
        RenneTix.get().setRefreshTokenRequestSent(false);
    }

}
