/*
 * Retrofit interface declaring the app's HTTP calls. Retrofit builds an implementation from it,
 * and each method returns a Call that must be executed or enqueued before any request is sent.
 * Paths have no leading slash, so Retrofit resolves them against BASE_URL, keeping the v1 or v2
 * segment in each path. @Path values fill the braces, @Query and @QueryMap add URL parameters, and
 * @Body objects are converted into the request body.
 */
package com.rennetix.networking;

import com.rennetix.models.FitnessItem;
import com.rennetix.models.profile.Bike;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.FriendData;
import com.rennetix.models.v2.Interest;
import com.rennetix.models.v2.KmsMessage;
import com.rennetix.models.v2.ShareLocationOptions;
import com.rennetix.models.v2.UpdateUser;
import com.rennetix.models.v2.User;
import com.rennetix.models.v2.UserDetails;
import com.rennetix.models.v2.UserLocation;
import com.rennetix.models.v2.response.ActivitiesResponse;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.models.v2.response.CreateUserResponse;
import com.rennetix.models.v2.response.MessageResponse;
import com.rennetix.models.v2.response.PostDetailsResponse;
import com.rennetix.models.v2.response.UploadToStravaResponse;
import com.rennetix.models.wrappers.ChallengeProgressWrapper;
import com.rennetix.models.wrappers.ChallengesWrapper;
import com.rennetix.models.wrappers.CheckStatusWrapper;
import com.rennetix.models.wrappers.EmailWrapper;
import com.rennetix.models.wrappers.FeedbackWrapper;
import com.rennetix.models.wrappers.LeaderboardResponseWrapper;
import com.rennetix.models.wrappers.LeaderboardWrapper;
import com.rennetix.models.wrappers.LoginRegisterWrapper;
import com.rennetix.models.wrappers.LoginWrapper;
import com.rennetix.models.wrappers.RegisterWrapper;
import com.rennetix.models.wrappers.StatusResponseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiEndpoints {

    String TAG = ApiEndpoints.class.getSimpleName();
    /**
     * Must keep its trailing slash, because Retrofit rejects a base URL that does not end with
     * one.
     */
    String BASE_URL = "https://admin.backend.example/api/";

    @POST("v1/user/register")
    Call<LoginRegisterWrapper> register(@Body RegisterWrapper registerWrapper);

    @POST("v1/user/login")
    Call<LoginRegisterWrapper> login(@Body LoginWrapper loginWrapper);

    @POST("v1/password/email")
    Call<MessageResponse> forgotPassword(@Body EmailWrapper emailWrapper);

    @GET("v1/{user_id}/activities/statistics")
    Call<StatisticsWrapper> getUserStatistics(@Path("user_id") int userId);

    @GET("v1/{user_id}/bikes")
    Call<List<Bike>> getBikes(@Path("user_id") int userId);

    @POST("v1/bike/create")
    Call<Bike> createBike(@Query("name") String name);

    @POST("v1/bike/{bike_id}/update")
    Call<Bike> editBike(@Path("bike_id") int bikeId, @Query("name") String name);

    /**
     * Declared to parse a list of Bike from the response rather than a single bike.
     */
    @DELETE("v1/bike/{bike_id}/delete")
    Call<List<Bike>> deleteBike(@Path("bike_id") int bikeId);

    /**
     * Overloaded with getUser(int). This form sends no user id, while the other puts the id into
     * v1/user/{id}/profile.
     */
    @GET("v1/user/me")
    Call<User> getUser();

    @GET("v1/user/{id}/profile")
    Call<User> getUser(@Path("id") int id);

    /**
     * page travels as a query parameter; for example, user 7 and page 2 give
     * v1/activities/7/feed?page=2.
     */
    @GET("v1/activities/{user_id}/feed")
    Call<ActivitiesResponse> getUserActivities(@Path("user_id") int userId, @Query("page") int page);

    @GET("v1/activities/feed/all")
    Call<ActivitiesResponse> getAllActivities(@Query("page") int page);

    @GET("v1/activities/feed/myactivities")
    Call<ActivitiesResponse> getMyActivities(@Query("page") int page);

    /**
     * Parses the response body as a JSON array of FitnessItem.
     */
    @GET("v1/activities/{activity}/get/json")
    Call<List<FitnessItem>> getFullGpxData(@Path("activity") int activityId);

    /**
     * Returns details about an activity.
     *
     * @param activityId - Integer - req
     */
    @GET("v1/activities/{activity}")
    Call<ActivityDetailsResponse> getActivityDetails(@Path("activity") int activityId);

    /**
     * Delete one of my activities.
     *
     * @param activityId - Integer - req
     */
    @DELETE("v1/activities/{activity}/delete")
    Call<Object> deleteActivity(@Path("activity") int activityId);

    /**
     * Call<Object> accepts any JSON response shape without a dedicated model class.
     */
    @POST("v1/unsubscribe-log/create")
    Call<Object> sendFeedback(@Body FeedbackWrapper feedbackWrapper);

    @POST("v1/user/facebook/link")
    Call<PostDetailsResponse> postFacebookDetails(@Body UserDetails userDetails);

    @POST("v1/user/strava/connect")
    Call<PostDetailsResponse> postStravaDetails(@Body UserDetails userDetails);

    @POST("v1/user/create")
    Call<CreateUserResponse> createUser();

    /**
     * user_id goes in the query string, for example ?user_id=42, and no body is declared.
     */
    @POST("v1/user/refresh-token")
    Call<String> refreshToken(@Query("user_id") int userId);

    /**
     * Each map entry becomes one key=value query parameter, so these fields travel in the URL
     * rather than in a body. updateFriendsStatus works the same way.
     */
    @POST("v1/user/update-facebook-friends")
    Call<Object> updateFacebookFriends(@QueryMap Map<String, Object> fields);

    @GET("v1/user/friends")
    Call<ArrayList<FriendData>> getFriends();

    @Multipart
    @POST("v1/user/change-profile-medium")
    Call<User> changeProfileMedium(@Part MultipartBody.Part picture);

    @POST("v1/user/update-profile")
    Call<Object> updateUserProfile(@Body UpdateUser updateUser);

    @POST("v1/user/update-friends-status")
    Call<Object> updateFriendsStatus(@QueryMap Map<String, Object> fields);

    /**
     * Posts the UserLocation body and parses the response as a list of FriendData.
     */
    @POST("v1/user/user-location")
    Call<List<FriendData>> updateUserLocation(@Body UserLocation userLocation);

    @POST("v1/user/share-location")
    Call<MessageResponse> updateShareLocationOptions(@Body ShareLocationOptions shareLocationOptions);

    @POST("v1/leaderboard")
    Call<LeaderboardResponseWrapper> getLeaderBoard(@Body LeaderboardWrapper leaderboardWrapper);

    @POST("v1/interest/create")
    Call<Object> createInterest(@Body Interest interest);

    @GET("v1/challenges/all")
    Call<ChallengesWrapper> getChallenges(@Query("page") int page);

    /**
     * Challenge ids are strings here, unlike the int ids used by the other paths.
     */
    @GET("v1/challenge/{challenge_id}/viewProgress")
    Call<ChallengeProgressWrapper> viewChallengeProgress(@Path("challenge_id") String challengeId);

    @POST("v1/challenge/{challenge_id}/join")
    Call<Object> joinChallenge(@Path("challenge_id") String challengeId);

    @POST("v1/activities/create_new")
    Call<ActivityDetailsResponse> createActivity(@Body Activity activity);

    @POST("v1/activities/create_check")
    Call<StatusResponseWrapper> checkActivityStatus(@Body CheckStatusWrapper checkStatusWrapper);

    /**
     * Uses the v2 prefix. The Strava token is sent as the strava_token query parameter next to the
     * activity id in the path.
     */
    @POST("v2/activities/{activity}/stravaUpload")
    Call<UploadToStravaResponse> uploadToStrava(@Path("activity") int activityId, @Query("strava_token") String stravaToken);

    @POST("v2/kms/create")
    Call<Object> createKmsMessage(@Body KmsMessage kmsMessage);
}
