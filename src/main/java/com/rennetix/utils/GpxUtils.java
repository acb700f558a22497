/*
 * Turns the ride recorded in DataSingleton into GPX and sends finished activities to the backend.
 * generateGpxData converts the current pending activity and calls the IGpxHandler before and after
 * a background task; that task settles the start time and pulls the GPX text from DataSingleton.
 * upload packs the ride statistics and device details into an Activity and passes it to
 * createActivity. createActivity posts it, refreshes the token once on a 401 and retries, and on
 * success may start a Strava upload. A static retry counter is shared by every createActivity call
 * and is reset on each final outcome.
 */
package com.rennetix.utils;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.rennetix.RenneTix;
import com.rennetix.interfaces.IGpxHandler;
import com.rennetix.interfaces.IGpxUploadCallback;
import com.rennetix.interfaces.TokenReceivedCallback;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.StravaLoginEvent;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.models.v2.response.UploadToStravaResponse;
import com.rennetix.networking.TokenHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GpxUtils {

    /**
     * Counts token refreshes for the request in flight: 0 means a 401 may still trigger a refresh,
     * and 1 means one has already been tried. It is static, so every upload reads and resets the
     * same counter.
     */
    private static int uploadRetries = 0;

    /**
     * Works only when DataSingleton holds a current activity; otherwise it returns without calling
     * the callback. preExecute runs on the calling thread and the GPX is built on a background
     * thread. Then postExecuteError or postExecuteSuccess follows on the main thread.
     */
    public static void generateGpxData(final IGpxHandler callback){
        final ActivityPending pendingActivity = DataSingleton.get().getCurrentActivity();
        if(pendingActivity != null){
            // A null or empty start time is filled with the current UTC time, so the converted
            // Activity carries one.
            if (pendingActivity.getStartTime()==null || TextUtils.isEmpty(pendingActivity.getStartTime())) {
                pendingActivity.setStartTime(MetricUtils.getUtcTimeInFormat());
            }

            final Activity activity = Utils.convertActivity(pendingActivity);
            activity.setSynced(0);
            // The id is the epoch milliseconds taken modulo Integer.MAX_VALUE, so the cast never
            // overflows; for example, 2147483650 ms gives 3.
            activity.setActivityId((int) (System.currentTimeMillis() % Integer.MAX_VALUE));
            callback.preExecute(activity);

            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... voids) {
                    String gpxData = null;
                    try {
                        // The time of the first stored fitness item replaces the start time, so
                        // the activity starts where the recorded points start.
                        FitnessItem item = DataSingleton.get().getFirstFitnessItemFromDb();
                        if (item != null) {
                            String startTime = item.getTime();
                            DataSingleton.get().getCurrentActivity().setStartTime(startTime);
                        } else if (DataSingleton.get().getMapBoxLocation() != null) {
                            String startTime = MetricUtils.getUtcTimeInFormat();
                            FitnessItem newItem = new FitnessItem();
                            newItem.setLatitude((float) DataSingleton.get().getMapBoxLocation().getLatitude());
                            newItem.setLongitude((float) DataSingleton.get().getMapBoxLocation().getLongitude());
                            newItem.setElevation((float) DataSingleton.get().getMapBoxLocation().getAltitude());
                            newItem.setTime(startTime);
                            newItem.setSpeed(DataSingleton.get().getMapBoxLocation().getSpeed());
                            newItem.setTemperature(-1000);
                            newItem.save();
                        }
                        // Last resort when neither branch above produced a start time: the current
                        // UTC time is used.
                        if (DataSingleton.get().getCurrentActivity().getStartTime()==null || TextUtils.isEmpty(DataSingleton.get().getCurrentActivity().getStartTime())) {
                            DataSingleton.get().getCurrentActivity().setStartTime(MetricUtils.getUtcTimeInFormat());
                        }
                        gpxData = DataSingleton.get().getGpxData();
                    } catch (OutOfMemoryError e){

                    } catch (Exception e) {
                    }
                    // OutOfMemoryError and any Exception are swallowed above and leave gpxData
                    // null; onPostExecute turns that null into the error callback.
                    return gpxData;
                }

                @Override
                protected void onPostExecute(String gpxData) {
                    super.onPostExecute(gpxData);
                    if (gpxData == null) {
                        callback.postExecuteError("Error in generating GPX");
                    } else{
                        // The GPX text is stored on the pending activity before the success
                        // callback, so the handler can read it from DataSingleton as well as from
                        // the argument.
                        DataSingleton.get().getCurrentActivity().setJsonData(gpxData);
                        callback.postExecuteSuccess(activity, gpxData);
                    }
                }
            }.execute();
        }
    }
    
    
    /**
     * Builds a fresh Activity from the given ride statistics and adds the app version, version
     * code, OS release, OS type and device model. It then sends the Activity through
     * createActivity, and every result arrives on the callback.
     */
    public static void upload(String gpxContent, String activityTitle, String startTime, int timeTotal, int timeMoving,
                              int temperatureMax, int temperatureMin, int temperatureAvg,
                              int elevationGain, int elevationLoss, int elevationMax, int elevationMin,
                              float speedMax, float speedAvg, int heartRateMax, int heartRateMin, int heartRateAvg,
                              float gradeMax, float gradeMin, float gradeAvg, int powerMax, int powerMin, int powerAvg,
                              float distance, int totalAscent, int totalDescent, int cadenceMax, int cadenceMin,
                              int cadenceAvg, String theme, boolean stravaUploaded, boolean kmsActive, final IGpxUploadCallback callback) {

        final Activity activity = new Activity();
        activity.setAppVersion(Utils.getAppVersion(RenneTix.get()));
        activity.setVersionCode(Utils.getVersionCode(RenneTix.get()));
        activity.setOsVersion(Build.VERSION.RELEASE);
        activity.setOsType("android");
        activity.setDeviceModel(Utils.getDeviceName());

        activity.setStartTime(startTime);
        activity.setData(gpxContent);
        activity.setTitle(activityTitle);
        activity.setTimeTotal(timeTotal);
        activity.setTimeMoving(timeMoving);

        activity.setTemperatureMax(temperatureMax);
        activity.setTemperatureMin(temperatureMin);
        activity.setTemperatureAvg(temperatureAvg);

        activity.setElevationGain(elevationGain);
        activity.setElevationLoss(elevationLoss);
        activity.setElevationMax(elevationMax);
        activity.setElevationMin(elevationMin);

        activity.setSpeedMax(speedMax);
        activity.setSpeedAvg(speedAvg);

        // -1000 marks a missing heart rate value
        if (heartRateMax!=-1000) {
            activity.setHeartRateMax(heartRateMax);
        }
        if (heartRateMin!=-1000) {
            activity.setHeartRateMin(heartRateMin);
        }
        if (heartRateAvg!=-1000) {
            activity.setHeartRateAvg(heartRateAvg);
        }

        activity.setGradeMax(gradeMax);
        activity.setGradeMin(gradeMin);
        activity.setGradeAvg(gradeAvg);

        activity.setPowerMax(powerMax);
        activity.setPowerMin(powerMin);
        activity.setPowerAvg(powerAvg);

        activity.setDistance(distance);

        activity.setTotalAscent(totalAscent);
        activity.setTotalDescent(totalDescent);

        // Cadence is sent only when both max and avg are positive. A ride with cadenceMax 0 leaves
        // all three cadence fields unset, whatever cadenceMin is.
        if (cadenceMax>0 && cadenceAvg>0) {
            activity.setCadenceMax(cadenceMax);
            activity.setCadenceMin(cadenceMin);
            activity.setCadenceAvg(cadenceAvg);
        }

        activity.setTheme(theme);
        // The Strava flag is stored as 1 or 0, and the same boolean decides in createActivity
        // whether a Strava upload follows.
        activity.setStravaUpload(stravaUploaded ? 1 : 0);
        activity.setKmsActive(kmsActive);

        createActivity(activity, stravaUploaded, callback);
    }

    /**
     * Posts the activity asynchronously. A first 401 triggers a token refresh and a full re-run of
     * this method with the same arguments. Every other outcome resets uploadRetries to 0 and ends
     * in success or error on the callback.
     */
    public static void createActivity(final Activity activity, final boolean stravaUpload, final IGpxUploadCallback callback) {

        // The selected bike, if any, is attached on every attempt, including the re-run after a
        // token refresh.
        if (DataSingleton.get().getCurrentBike() != null) {
            activity.setBikeId(DataSingleton.get().getCurrentBike().getId());
        }

        RenneTix.get().getApi().createActivity(activity).enqueue(new Callback<ActivityDetailsResponse>() {

            @Override
            public void onResponse(Call<ActivityDetailsResponse> call, Response<ActivityDetailsResponse> response) {
                if (RetrofitUtils.isUnauthenticated(response)) {
                    // Only the first 401 asks for a new token. A 401 on the retried request is
                    // reported as an error and clears the counter.
                    if (uploadRetries == 0) {
                        uploadRetries++;
                        // The retry re-enters createActivity with the same activity, Strava flag
                        // and callback, while the counter stays at 1 until that attempt finishes.
                        TokenHandler.getToken(new TokenReceivedCallback() {
                            @Override
                            public void onSuccess() {
                                //try to upload again
                                createActivity(activity, stravaUpload, callback);
                            }
                            @Override
                            public void onFailure() {
                                uploadRetries = 0;
                                callback.error(new Exception("Token refresh failed"));
                            }

                        }, false);
                    } else {
                        uploadRetries = 0;
                        callback.error(new Exception("Unauthenticated"));
                    }
                }else if(RetrofitUtils.checkResponse(response)){
                    // Clearing the counter here lets the next upload refresh the token again on
                    // its own first 401.
                    uploadRetries = 0;

                    // The Strava upload is started but not awaited; success is reported right
                    // after, whatever Strava returns.
                    if(stravaUpload && response.body().getActivity() != null){
                        uploadToStrava(response.body().getActivity().getActivityId());
                    }

                    callback.success(response, response.body(), response.code());
                } else {
                    uploadRetries = 0;
                    callback.error(new Exception("Upload failed with status " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ActivityDetailsResponse> call, Throwable t) {
                // Network or conversion failures go straight to the callback without any token
                // retry.
                uploadRetries = 0;
                callback.error(t);
            }
        });
    }

    /**
     * Asks the backend to push the activity with this id to Strava, using the stored access token.
     * A 404 reply logs the user out of Strava and posts a StravaLoginEvent on the bus. Every other
     * reply and any failure is ignored.
     */
    private static void uploadToStrava(int id) {
        RenneTix.get().getApi().uploadToStrava(id, DataSingleton.get().getAccessToken()).enqueue(new Callback<UploadToStravaResponse>() {
            @Override
            public void onResponse(Call<UploadToStravaResponse> call, Response<UploadToStravaResponse> response) {
                if(response.code() == 404){
                    DataSingleton.get().logoutStrava();
                    RenneTix.bus.post(new StravaLoginEvent());
                }
            }

            @Override
            public void onFailure(Call<UploadToStravaResponse> call, Throwable t) {

            }
        });
    }
}
