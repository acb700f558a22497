/*
 * Logs the user in with Facebook, fetches their profile and complete friend list from the Graph
 * API, and registers them with the app's backend. login registers a result callback, then starts
 * the SDK login. On success a "me" request is parsed into FbInfo, any further friend pages are
 * fetched one after another and merged in, and the result is posted to the backend, whose token
 * and user are stored in DataSingleton. If Gson parsing fails, the raw JSON is posted instead.
 * checkFacebookFriendsChanged repeats the profile and paging steps with the saved access token and
 * uploads friends only when the list changed.
 */
package com.rennetix.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.models.friends.FbFriend;
import com.rennetix.models.v2.UserDetails;
import com.rennetix.models.v2.response.PostDetailsResponse;
import com.rennetix.models.wrappers.ErrorWrapper;
import com.rennetix.models.wrappers.FbInfo;
import com.rennetix.models.wrappers.FriendsWrapper;
import com.rennetix.networking.FacebookApi;
import com.rennetix.networking.IAsyncCallback;
import com.rennetix.networking.TokenHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper class, allows to log in with facebook and to send user's
 * facebook info. The whole process is as follows:
 * <p/>
 * User logs in
 * -> we add the registerCallback incl. both onSuccess and onError
 * -> we get the user's facebook info
 * -> we send it to our backend to register the user there
 * -> we report success or failure to the callback
 */

public class FbUtils {

    /**
     * Allows user to log in with facebook,
     * receives an Activity and sends a registerCallback for
     * when the login succeeds or fails.
     *
     */
    public static void login(Activity activity,
                             CallbackManager callbackManager,
                             IFbLoginCallback fbLoginCallback) {
        // The callback is registered on the shared LoginManager before the login starts, so the
        // login result delivered through callbackManager reaches fbLoginCallback. The caller still
        // has to forward activity results into callbackManager for it to fire.
        registerCallback(callbackManager, fbLoginCallback);
        // These permissions cover the email, gender and friends fields that the profile request
        // asks for.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile", "user_friends", "user_gender"));
    }

    /**
     * Invoked when a fragment asks the user to log in.
     *
     */
    public static void login(Fragment fragment,
                             CallbackManager callbackManager,
                             IFbLoginCallback fbLoginCallback) {
        registerCallback(callbackManager, fbLoginCallback);
        // Same flow as the Activity overload, but the login screen is launched from the fragment,
        // so its result arrives through that fragment.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("email", "public_profile", "user_friends", "user_gender"));
    }

    private static void registerCallback(CallbackManager callbackManager,
                                         final IFbLoginCallback fbLoginCallback) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // After login, asks for the user's own profile with the new access token.
                        // The request runs only once executeAsync is called below, after the
                        // fields have been set.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        if (object != null) {
                                            try {
                                                // Gson maps the profile into FbInfo. If that throws,
                                                // sendRawInfo posts the JSONObject directly, so a
                                                // shape Gson can't read still registers the user.
                                                FbInfo fbInfo = new Gson().fromJson(object.toString(),
                                                        FbInfo.class);

                                                // Graph returns friends one page at a time. When a
                                                // next-page URL exists, the remaining pages are
                                                // fetched and merged before anything is sent.
                                                if (fbInfo.getFriends() != null
                                                        && fbInfo.getFriends().getPaging() != null
                                                        && fbInfo.getFriends().getPaging().getNext() != null) {
                                                    getFb(fbInfo.getFriends().getPaging().getNext(),
                                                            fbInfo, fbLoginCallback);
                                                } else {
                                                    sendFbInfo(fbInfo, fbLoginCallback);
                                                }
                                            } catch (Exception e) {
                                                sendRawInfo(object, fbLoginCallback);
                                            }
                                        } else {
                                            // A null profile object only shows a generic error
                                            // toast.
                                            AlertUtils.shortToast(R.string.err_generic);
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        // Without this fields list, the "me" request returns no picture, email,
                        // gender or friends, and both FbInfo and sendRawInfo read those fields.
                        parameters.putString("fields", "id,picture.type(large),name,email,gender,friends");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Login errors go straight to the caller; a cancelled login does nothing.
                        fbLoginCallback.onError(error);
                    }
                });
    }


    /**
     * Fetches the user's current facebook data and updates the server
     * if the friends list differs from the cached one.
     */
    public static void checkFacebookFriendsChanged() {
        // Without a saved access token there is no Facebook session to query, so the check ends
        // silently.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken == null) {
            return;
        }

        AccessToken.getCurrentAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            if (object != null) {
                                // Parsing and paging mirror the login path, but use the
                                // callback-free getFb and end in checkAndUpdate instead of a full
                                // registration. Any exception is swallowed.
                                FbInfo fbInfo = new Gson().fromJson(object.toString(), FbInfo.class);

                                if (fbInfo.getFriends() != null
                                        && fbInfo.getFriends().getPaging() != null
                                        && fbInfo.getFriends().getPaging().getNext() != null) {
                                    getFb(fbInfo.getFriends().getPaging().getNext(), fbInfo);
                                } else {
                                    checkAndUpdate(fbInfo);
                                }
                            }
                        } catch (Exception e) {}
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,picture.type(large),name,email,gender,friends");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Fetches one friends page from the next URL through FacebookApi. When the page arrives, its
     * friends are appended to fbInfo in place and the method recurses on that page's own next URL.
     * Pages are fetched strictly in sequence: with three pages the chain is page two, then page
     * three, then a single sendFbInfo with every friend merged.
     */
    private static void getFb(String next, final FbInfo fbInfo, final IFbLoginCallback callback) {
        if (next == null)
            return;

        FacebookApi api = new FacebookApi(new IAsyncCallback<String>() {
            @Override
            public void onPostExecute(String object) {
                try {
                    FriendsWrapper friendsWrapper = new Gson().fromJson(object, FriendsWrapper.class);

                    // A page response that Gson turns into null ends paging and sends the friends
                    // gathered so far.
                    if (friendsWrapper == null) {
                        sendFbInfo(fbInfo, callback);
                        return;
                    }

                    fbInfo.getFriends().getData().addAll(friendsWrapper.getData());


                    if (friendsWrapper.getPaging() != null
                            && friendsWrapper.getPaging().getNext() != null) {
                        getFb(friendsWrapper.getPaging().getNext(), fbInfo,
                                callback);
                    } else {
                        sendFbInfo(fbInfo, callback);
                    }
                } catch (Exception e) {
                    // Any error while merging a page, such as missing friend data, reports failure
                    // with a null cause.
                    callback.onError(null);
                }
            }
        });

        api.execute(next);
    }

    private static void sendFbInfo(final FbInfo fbInfo,
                                   final IFbLoginCallback callback) {
        try {
            // The JSON is taken here from the fully merged FbInfo and is saved in DataSingleton
            // only after the backend accepts the user.
            final String json = new Gson().toJson(fbInfo, FbInfo.class);
            UserDetails fbDetails = new UserDetails();

            fbDetails.setFacebookId(fbInfo.getId());
            fbDetails.setEmail(fbInfo.getEmail());
            fbDetails.setName(fbInfo.getName());
            fbDetails.setGender(fbInfo.getGender());
            if (fbInfo.getPicture() != null && fbInfo.getPicture().getData() != null) {
                fbDetails.setProfileMedium(fbInfo.getPicture().getData().getUrl());
            }
            // Posts the profile to the backend. The picture URL is included only when Graph
            // returned picture data.
            RenneTix.get().getApi().postFacebookDetails(fbDetails).enqueue(new Callback<PostDetailsResponse>() {
                @Override
                public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                    // On an unauthenticated reply, a new token is requested and the whole send is
                    // repeated with the same data. If the token request fails, nothing further
                    // happens.
                    if (RetrofitUtils.isUnauthenticated(response)) {
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override public void onSuccess() { sendFbInfo(fbInfo, callback); }
                            @Override public void onFailure() {}
                        }, false);
                    } else {
                        if (response.body() != null) {
                            // The steps run in this order: backend token, user record, friend-list
                            // sync, saved Facebook JSON, and finally the caller's success
                            // callback.
                            RenneTix.get().setToken(response.body().getToken(), true);
                            DataSingleton.get().storeUser(response.body().getUser());

                            checkAndUpdate(fbInfo);

                            DataSingleton.get().setFacebookData(json);

                            callback.onSuccess();
                        } else {
                            // A reply without a body is treated as a backend error: its parsed
                            // message is shown, then failure is reported.
                            ErrorWrapper errorWrapper = ErrorUtils.parseError(response);
                            AlertUtils.shortToast(errorWrapper.getMessage());
                            callback.onError(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                    AlertUtils.shortToast(R.string.err_generic);
                    callback.onError(null);
                }
            });
        } catch (Exception e) {
            callback.onError(null);
        }
    }

    /**
     * Fallback that reads the fields straight from the JSONObject. getString throws when id,
     * email, name or gender is absent, and also when a picture data object lacks url; the
     * exception is caught and reported through callback.onError(null). Unlike sendFbInfo, this
     * path stores the raw JSON and skips the friend-list sync.
     */
    private static void sendRawInfo(final JSONObject object,
                                    final IFbLoginCallback callback) {
        try {
            final UserDetails fbDetails = new UserDetails();
            fbDetails.setFacebookId(object.getString("id"));
            fbDetails.setEmail(object.getString("email"));
            fbDetails.setName(object.getString("name"));
            fbDetails.setGender(object.getString("gender"));
            // Only this path attaches the id from getStravaId(), and only when that id is
            // non-null.
            if (DataSingleton.get().getStravaId() != null)
                fbDetails.setStravaId(DataSingleton.get().getStravaId());
            if (object.has("picture") && object.getJSONObject("picture").has("data")) {
                String pic = object.getJSONObject("picture").getJSONObject("data").getString("url");
                fbDetails.setProfileMedium(pic);
            }
            RenneTix.get().getApi().postFacebookDetails(fbDetails).enqueue(new Callback<PostDetailsResponse>() {
                @Override
                public void onResponse(Call<PostDetailsResponse> call, Response<PostDetailsResponse> response) {
                    // Same token refresh and retry as in sendFbInfo, resending the same raw
                    // object.
                    if (RetrofitUtils.isUnauthenticated(response)) {
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override public void onSuccess() { sendRawInfo(object, callback); }
                            @Override public void onFailure() {}
                        }, false);
                    } else {
                        if (response.body() != null) {
                            RenneTix.get().setToken(response.body().getToken(), true);
                            DataSingleton.get().setFacebookData(object.toString());
                            DataSingleton.get().storeUser(response.body().getUser());
                            callback.onSuccess();
                        } else {
                            ErrorWrapper errorWrapper = ErrorUtils.parseError(response);
                            AlertUtils.shortToast(errorWrapper.getMessage());
                            callback.onError(null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PostDetailsResponse> call, Throwable t) {
                    AlertUtils.shortToast(R.string.err_generic);
                    callback.onError(null);
                }
            });
        } catch (Exception e) {
            callback.onError(null);
        }
    }

    /**
     * Callback-free copy of the paging loop, used by the background friend check. A null or
     * unreadable page stops the loop without comparing or updating, so only a fully fetched list
     * reaches checkAndUpdate.
     */
    private static void getFb(String next, final FbInfo fbInfo) {
        if (next == null)
            return;

        FacebookApi api = new FacebookApi(new IAsyncCallback<String>() {
            @Override
            public void onPostExecute(String object) {
                try {
                    FriendsWrapper friendsWrapper = new Gson().fromJson(object, FriendsWrapper.class);

                    if (friendsWrapper == null)
                        return;

                    fbInfo.getFriends().getData().addAll(friendsWrapper.getData());


                    if (friendsWrapper.getPaging() != null
                            && friendsWrapper.getPaging().getNext() != null) {
                        getFb(friendsWrapper.getPaging().getNext(), fbInfo);
                    } else {
                        checkAndUpdate(fbInfo);
                    }
                } catch (Exception e) {

                }
            }
        });

        api.execute(next);
    }

    /**
     * Checks if our friends list has changed since the last time we received a friendlist
     * from the user. If so, we'll update the server with the new list.
     */
    private static void checkAndUpdate(final FbInfo currentInfo) {
        // we keep the composition of the last fb data,
        // only update/send it if it has changed (aka changes in friends) from
        // the data in our memory
        if (currentInfo == null || currentInfo.getFriends() == null) return;
        // Utils.equalLists decides whether the stored and current friend lists count as the same;
        // only a difference leads to an upload.
        List<FbFriend> previousData = DataSingleton.get().getFriendData();
        if (!Utils.equalLists(previousData, currentInfo.getFriends().getData())) {
            // The snapshot is serialized before the request, so the stored JSON matches what was
            // sent.
            final String currentFbInfo = new Gson().toJson(currentInfo, FbInfo.class);
            Map<String, Object> friends = new HashMap<>();
            List<FbFriend> fbFriends = currentInfo.getFriends().getData();
            // A null or empty current list sends nothing and leaves the stored data unchanged,
            // even when it differs from a non-empty stored list.
            if (fbFriends != null && fbFriends.size() != 0) {
                for (int i = 0; i < fbFriends.size(); i++) {
                    // Friends are sent as indexed form keys: two friends produce friends[0][id],
                    // friends[0][name], friends[1][id] and friends[1][name].
                    friends.put("friends[" + i + "][id]", fbFriends.get(i).getId());
                    friends.put("friends[" + i + "][name]", fbFriends.get(i).getName());
                }

                RenneTix.get().getApi().updateFacebookFriends(friends).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The snapshot is stored only when RetrofitUtils.checkResponse accepts the
                    // reply; a failed call leaves the previous data in place.
                    if (RetrofitUtils.checkResponse(response)) {
                        DataSingleton.get().setFacebookData(currentFbInfo);
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {}
                });
            }
        }
    }
}
