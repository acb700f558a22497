/*
 * Shows a finished ride before it is uploaded: a static route map, a grid of summary values from
 * the launching intent, a title field, a bike picker and a sync switch. onCreate binds the views
 * and starts a background read of the first and last stored fitness items to get elapsed time. It
 * then fills the grid, which also stores the raw metrics in fields, and loads the bikes.
 * onMapReady draws the route and saves a snapshot image. upload checks a chain of preconditions,
 * and when all pass, startUploading packs the fields into an ActivityPending, stores it in
 * DataSingleton and finishes with a result.
 */
package com.rennetix.upload;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityUploadBinding;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.dialogs.YesNoDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.login.ForgotPasswordDialogFragment;
import com.rennetix.login.ILoginCallback;
import com.rennetix.login.ILoginRegisterCallback;
import com.rennetix.login.IRegisterCallback;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.login.RegisterDialogFragment;
import com.rennetix.models.FacebookLoggedEvent;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.profile.Bike;
import com.rennetix.pro.Theme;
import com.rennetix.profile.dialogs.BikeManagementDialogFragment;
import com.rennetix.profile.handlers.BikesHandler;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.UIUtils;
import com.rennetix.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends BaseThemeActivity implements OnMapReadyCallback {
    @Bind(R.id.txtTitle)
    TextView txtTitle;

    @Bind(R.id.relUpload)
    RelativeLayout relUpload;

    @Bind(R.id.etTitle)
    EditText etTitle;

    @Bind(R.id.relBike)
    RelativeLayout relBike;

    @Bind(R.id.txtBikeLabel)
    TextView txtBikeLabel;

    @Bind(R.id.txtBike)
    TextView txtBike;

    @Bind(R.id.txtSyncStrava)
    TextView txtSyncStrava;

    @Bind(R.id.switchStrava)
    SwitchCompat switchStrava;

    @Bind(R.id.txtUpload)
    TextView txtUpload;

    @Bind(R.id.mapView)
    MapView mapView;

    @Bind(R.id.rvData)
    RecyclerView rvData;

    @Bind(R.id.relFocus)
    RelativeLayout relFocus;

    @Bind(R.id.relMap)
    RelativeLayout relMap;

    /**
     * Default ride name from the time of day; startUploading replaces it with the typed text when
     * the title field is not empty.
     */
    private String activityTitle;
    /**
     * distance, avgSpeed, maxSpeed and elevation keep the intent's raw strings; startUploading
     * parses them as numbers, so they must be numeric strings by then.
     */
    private String distance;
    private String avgSpeed;
    private String maxSpeed;
    private String elevation;
    /**
     * Set by the map snapshot callback; it stays null if no snapshot was saved before upload.
     */
    private String imagePath;
    /**
     * Seconds parsed from the intent's time extra in getData.
     */
    private int movingTime = 0;
    /**
     * Set once startUploading begins, so any later upload call returns immediately.
     */
    private boolean uploading = false;
    /**
     * Database ids of the first and last fitness items, or -1 when there is no such item; filled
     * by the background task.
     */
    private long firstId, lastId;
    /**
     * Elapsed time between the first and last item timestamps, raised to at least movingTime when
     * the background task ends.
     */
    private int totalTime = 0;
    /**
     * Gate for upload: false until the background timing task has finished, so firstId, lastId and
     * totalTime are final before they are packed.
     */
    private boolean finishedProcessing;


    /**
     * Receives the results forwarded from onActivityResult so a Facebook login started here can
     * complete.
     */
    private CallbackManager callbackManager;
    /**
     * These int metrics are kept as read from the intent; startUploading converts the temperatures
     * and elevations through MetricUtils.
     */
    private int minTemperature;
    private int maxTemperature;
    private int avgTemperature;
    private int avgHeartRate;
    private int minHeartRate;
    private int maxHeartRate;
    private int minElevation;
    private int maxElevation;
    private int elevationLoss;
    private int avgCadence;
    private int maxCadence;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityUploadBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_upload);
        binding.setTheme(Theme.get());

        // Must follow setContentView, since each binding looks up a view in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        callbackManager = CallbackManager.Factory.create();

        // MapView needs every lifecycle call forwarded to it; this pairs with the forwarding in
        // onResume, onPause and the methods after them.
        mapView.onCreate(savedInstanceState);
        mapView.setStyleUrl(Theme.get().emptyMapStyleUrl);

        // onMapReady runs later, once the map has loaded.
        mapView.getMapAsync(this);

        // Reads the database off the main thread; until onPostExecute sets finishedProcessing,
        // upload ignores taps.
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                finishedProcessing = false;
            }

            @Override
            protected String doInBackground(String... strings) {
                FitnessItem firstFitness = DataSingleton.get().getFirstFitnessItemFromDb();
                FitnessItem lastFitness = DataSingleton.get().getLastFitnessItemFromDb();

                firstId = (firstFitness != null) ? firstFitness.getId() : -1;
                lastId = (lastFitness != null) ? lastFitness.getId() : -1;

                if (firstFitness != null && lastFitness != null) {
                    // Computed only when both ends exist; otherwise totalTime stays 0 and
                    // onPostExecute lifts it to movingTime.
                    totalTime = MetricUtils.calculateTimeDifference(firstFitness.getTime(), lastFitness.getTime());
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Elapsed time is never reported below moving time. If the first and last
                // timestamps are missing, totalTime takes the moving time. This runs on the main
                // thread, after initData has set movingTime.
                if (totalTime < movingTime) {
                    totalTime = movingTime;
                }
                finishedProcessing = true;
            }
        }.execute();

        UIUtils.colorSwitchCompat(this, switchStrava, Theme.get().switchActiveColor);
        initFonts();
        // initData fills the grid and, through getData, also sets movingTime, maxSpeed, avgSpeed
        // and the other metric fields that startUploading reads.
        initData();

        // Computed once here, while the focus listener calls getRideName again, so the hint can
        // follow the clock.
        activityTitle = getRideName();
        distance = getIntent().getStringExtra("distance");

        etTitle.setHint(activityTitle);

        // Clears the hint while editing. On leaving the field it restores a time-of-day name and
        // fills empty text with it, so the title is never blank after an edit.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etTitle.setHint("");
                    etTitle.requestFocus();
                    Utils.showSoftKeyboard(UploadActivity.this, etTitle);
                }
                else {
                    Utils.hideSoftKeyboard(UploadActivity.this, etTitle);
                    etTitle.setHint(getRideName());

                    if (TextUtils.isEmpty(etTitle.getText().toString())) {
                        etTitle.setText(getRideName());
                    }
                }
            }
        });

        // Done and Send both fill an empty title and drop focus, which also fires the focus
        // listener above; returning false leaves the event unconsumed so default handling still
        // runs.
        etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(etTitle.getText().toString())) {
                        etTitle.setText(getRideName());
                    }
                    etTitle.clearFocus();
                }
                else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(etTitle.getText().toString())) {
                        etTitle.setText(getRideName());
                    }

                    etTitle.clearFocus();
                }

                return false;
            }
        });

        // Two horizontal rows, so items fill column by column; getData's six items make three
        // columns of two.
        rvData.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));

        initBike();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first so a pending Facebook login receives its result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Strava login has run
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Only a stored access token resumes the upload; without one the screen stays as it
            // is.
            if (!TextUtils.isEmpty(DataSingleton.get().getAccessToken())) {
                upload();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs this lifecycle event to manage its rendering and resources, as in the
        // other forwarding methods.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @OnClick(R.id.btnBack)
    public void back() {
        // If onBackPressed throws IllegalStateException, the exception is swallowed and the tap
        // has no effect.
        try {
            onBackPressed();
        }
        catch (IllegalStateException ex) {

        }
    }

    @OnClick(R.id.btnDelete)
    public void deleteActivity() {
        // Confirmation dialog; only the positive button discards the ride, and the negative button
        // does nothing.
        YesNoDialogFragment dialog = new YesNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.delete_activity_title));
        args.putString("message", getString(R.string.delete_activity_message));
        dialog.setArguments(args);

        dialog.setButtonClickCallback(new IButtonClickCallback() {
            @Override
            public void onPositiveButtonClicked() {
                // Clears the current ride in DataSingleton, then returns RESULT_OK with
                // deleted=true to the caller.
                DataSingleton.get().clearCurrentRide();
                finishDeleted();
            }

            @Override
            public void onNegativeButtonClicked(boolean checkboxChecked) {

            }
        });

        // If showing the dialog fails, the exception is ignored and no dialog appears.
        try {
            dialog.show(getSupportFragmentManager(), "DeleteActivityDialog");
        }
        catch(Exception ex) {

        }
    }

    /**
     * finishDeleted and finishUploaded differ only in the boolean extra, which lets the caller
     * tell the two outcomes apart under the same RESULT_OK.
     */
    private void finishDeleted() {
        Intent data = new Intent();
        data.putExtra("deleted", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void finishUploaded() {
        Intent data = new Intent();
        data.putExtra("uploaded", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.txtUpload)
    public void upload() {
        // Re-entry guard for the whole method. Every branch below that defers work (registration,
        // Facebook login, login, sync login, token wait) calls upload again. Each retry therefore
        // passes through all the checks from the top.
        if (uploading || !finishedProcessing) {
            return;
        }

        // Titles of 255 characters or more are refused with a toast, so 254 passes and 255 does
        // not; etTitle is null-checked first.
        if (etTitle != null && etTitle.getText().toString().length() >= 255) {
            AlertUtils.shortToast(R.string.err_max_characters);
        }
        else if (!DataSingleton.get().isUserLoggedIn()) {
            // Not logged in: the chooser offers login, registration or Facebook, and each success
            // dismisses the chooser and retries upload.
            final LoginRegisterDialogFragment df = new LoginRegisterDialogFragment();
            df.setCallback(new ILoginRegisterCallback() {
                @Override
                public void onRegisterClicked() {
                    final RegisterDialogFragment dialog = new RegisterDialogFragment();
                    dialog.setRegisterCallback(new IRegisterCallback() {
                        @Override
                        public void registrationSuccess() {
                            // dismissAllowingStateLoss closes the chooser even after the activity
                            // state has been saved.
                            df.dismissAllowingStateLoss();
                            AlertUtils.shortToast(R.string.user_registered);

                            // Notifies bus subscribers of the login before upload is retried.
                            RenneTix.bus.post(new UserLoggedIn());

                            upload();
                        }
                    });

                    // isFinishing guards each show, so no dialog is attached to an activity that
                    // is closing.
                    if (!isFinishing()) {
                        dialog.show(getSupportFragmentManager(), "register_dialog");
                    }
                }

                @Override
                public void onFacebookLoginClicked() {
                    FbUtils.login(UploadActivity.this, callbackManager, new IFbLoginCallback() {
                        @Override
                        public void onSuccess() {
                            // login succeeded
                            RenneTix.bus.post(new FacebookLoggedEvent());
                            RenneTix.bus.post(new UserLoggedIn());

                            FabricUtils.sendFacebookLinkedEvent();

                            df.dismissAllowingStateLoss();

                            upload();
                        }

                        @Override
                        public void onError(FacebookException exception) {

                        }
                    });
                }

                @Override
                public void onLoginClicked() {
                    final LoginDialogFragment dialog = new LoginDialogFragment();
                    dialog.setLoginCallback(new ILoginCallback() {
                        @Override
                        public void loginSuccess() {
                            // refresh ui
                            RenneTix.bus.post(new UserLoggedIn());
                            df.dismissAllowingStateLoss();
                            upload();
                        }

                        @Override
                        public void forgotPassword() {
                            // This local df hides the outer chooser only within this method; the
                            // chooser stays open behind the password dialog.
                            ForgotPasswordDialogFragment df = new ForgotPasswordDialogFragment();
                            if (!isFinishing()) {
                                df.show(getSupportFragmentManager(), "forgot_password");
                            }
                        }
                    });

                    if (!isFinishing()) {
                        dialog.show(getSupportFragmentManager(), "login_dialog");
                    }
                }
            });

            if (!isFinishing()) {
                df.show(getSupportFragmentManager(), "login_register_dialog");
            }
        }
        else if (switchStrava.isChecked() && DataSingleton.get().getAccessToken() == null) {
            // Sync is on but no access token is stored. Without a network an info dialog appears;
            // otherwise the sync login screen opens, and its result comes back through
            // onActivityResult with code 1010.
            if (!Utils.isNetworkAvailable(UploadActivity.this)) {
                InfoDialogFragment infoDialog= InfoDialogFragment.newInstance(getResources().getString(R.string.title_no_internet), getResources().getString(R.string.message_no_internet), getResources().getString(R.string.ok));
                infoDialog.show(getSupportFragmentManager(), "NoInternet");
            }
            else {
                Intent goStravaLogin = new Intent(UploadActivity.this, StravaLoginActivity.class);
                startActivityForResult(goStravaLogin, 1010);
            }
        }
        else {
            // Check if we have a token
            if (RenneTix.get().isTokenEmpty()) {
                // Requests the app token, then checks again after 1000 ms: a token by then retries
                // upload, otherwise a generic error toast appears, and any exception in the retry
                // is dropped.
                RenneTix.get().retrieveToken();

                // Give the token a second to be retrieved
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!RenneTix.get().isTokenEmpty()) {
                                upload();
                            }
                            else {
                                AlertUtils.shortToast(R.string.err_generic);
                            }
                        }
                        catch(Exception e) {

                        }
                    }
                }, 1000);
            }
            else {
                // Every check passed and the app token is present.
                startUploading();
            }
        }
    }

    private void startUploading() {
        // Set first so later taps return at the top of upload; the activity finishes at the end,
        // so the flag is never reset here.
        uploading = true;

        // An empty field keeps the time-of-day name.
        if (!etTitle.getText().toString().isEmpty()) {
            activityTitle = etTitle.getText().toString();
        }

        ActivityPending pendingActivity = new ActivityPending();
        // getActivityTitle reads the field again and gives the same result as activityTitle after
        // the step above.
        pendingActivity.setActivityTitle(getActivityTitle());

        // Parsing needs the elevation_gain, distance, max_speed and avg_speed extras to be numeric
        // strings.
        pendingActivity.setElevation("" + MetricUtils.getElevationInMeters(Integer.parseInt(elevation)));
        pendingActivity.setElevationLoss(MetricUtils.getElevationInMeters(elevationLoss));
        pendingActivity.setDistance("" + MetricUtils.getDistanceInKilometers(Float.parseFloat(distance)));
        pendingActivity.setMaxSpeed("" + MetricUtils.getSpeedInMetersPerSecond(Float.parseFloat(maxSpeed)));
        pendingActivity.setAvgSpeed("" + MetricUtils.getSpeedInMetersPerSecond(Float.parseFloat(avgSpeed)));
        // Moving time, heart rates and cadences pass through unconverted.
        pendingActivity.setMovingTime(movingTime);
        pendingActivity.setMinTemperature(MetricUtils.getTemperatureInCelsius(minTemperature));
        pendingActivity.setMaxTemperature(MetricUtils.getTemperatureInCelsius(maxTemperature));
        pendingActivity.setAvgTemperature(MetricUtils.getTemperatureInCelsius(avgTemperature));
        pendingActivity.setMinElevation(MetricUtils.getElevationInMeters(minElevation));
        pendingActivity.setMaxElevation(MetricUtils.getElevationInMeters(maxElevation));
        pendingActivity.setMinHeartRate(minHeartRate);
        pendingActivity.setMaxHeartRate(maxHeartRate);
        pendingActivity.setAvgHeartRate(avgHeartRate);
        pendingActivity.setMaxCadence(maxCadence);
        pendingActivity.setAvgCadence(avgCadence);

        // Taken from fields set by the background task, which finishedProcessing guarantees has
        // completed.
        pendingActivity.setTotalTime(totalTime);

        pendingActivity.setFirstId(firstId);
        pendingActivity.setLastId(lastId);

        pendingActivity.setStravaChecked(switchStrava.isChecked());

        // Null when no snapshot has been saved.
        pendingActivity.setImagePath(imagePath);

        // The pending activity travels through DataSingleton rather than the result intent, which
        // carries only uploaded=true.
        DataSingleton.get().setCurrentActivity(pendingActivity);
        finishUploaded();
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // The map is a static preview: gestures, attribution and logo are all turned off.
        UiSettings uiSettings = mapboxMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setAttributionEnabled(false);
        uiSettings.setLogoEnabled(false);

        // Loads every stored fitness item off the main thread, then draws on the main thread in
        // onPostExecute.
        new AsyncTask<String, Void, List<FitnessItem>>() {
            @Override
            protected List<FitnessItem> doInBackground(String... strings) {
                return DataSingleton.get().getItemsFromDb();
            }

            @Override
            protected void onPostExecute(List<FitnessItem> fitnessItems) {
                // With no stored track, the last known location is added twice to form a
                // zero-length two-point line, so a line is still drawn and a snapshot still taken.
                if (fitnessItems == null || fitnessItems.size() == 0) {
                    if (fitnessItems == null) {
                        fitnessItems = new ArrayList<>();
                    }

                    if (DataSingleton.get().getMapBoxLocation() != null) {
                        FitnessItem item = new FitnessItem();
                        item.setLatitude(DataSingleton.get().getMapBoxLocation().getLatitude());
                        item.setLongitude(DataSingleton.get().getMapBoxLocation().getLongitude());
                        item.setElevation(DataSingleton.get().getMapBoxLocation().getAltitude());

                        fitnessItems.add(item);
                        fitnessItems.add(item);
                    }
                }

                // Fewer than two points, meaning no items and no known location: the cover is
                // removed at once, nothing is drawn, and imagePath stays null.
                if (fitnessItems.size() < 2) {
                    // no data
                    relFocus.setBackgroundColor(Color.TRANSPARENT);
                }
                else {
                    // DrawPolyLine
                    PolylineOptions polylineOptions = new PolylineOptions();
                    List<LatLng> points = new ArrayList<>();

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Each item adds one point to the line and widens the bounds.
                    for (FitnessItem item : fitnessItems) {
                        LatLng point = new LatLng(item.getLatitude(), item.getLongitude());
                        points.add(point);
                        builder.include(point);
                    }
                    polylineOptions.addAll(points);
                    polylineOptions.width(3);
                    polylineOptions.color(getResources().getColor(R.color.red));

                    mapboxMap.addPolyline(polylineOptions);

                    // Padding is 16% of the device width, for example a width of 1080 gives (int)
                    // 172.8 = 172.
                    int padding = (int) (UIUtils.getDeviceWidth(UploadActivity.this) * 0.16f);
                    // If fitting the bounds fails, the failure is ignored and the camera stays
                    // where it was.
                    try {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                        mapboxMap.moveCamera(cu);
                    }
                    catch (Exception ex) {

                    }

                    try {
                        // shortly afterwards, take a snapshot of the map content and store it locally
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mapboxMap.snapshot(new MapboxMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap snapshot) {
                                            imagePath = Utils.saveImageToLocalStorage(UploadActivity.this, snapshot);
                                        }
                                    });
                                }
                                catch (Exception ex) {

                                }
                            }
                        }, 50);
                    }
                    catch (Exception ex) {

                    }

                    // after a short delay, remove the overlay covering the map
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 500 ms is later than the 50 ms snapshot delay, so the cover stays up
                            // until after the snapshot has been requested.
                            relFocus.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }, 500);
                }
            }
        }.execute();
    }

    private void initData() {
        // Must run before the first upload, because getData sets the metric fields that
        // startUploading reads.
        ResultsAdapter adapter = new ResultsAdapter(this, getData());
        rvData.setAdapter(adapter);
    }

    /**
     * Builds six display items in grid order: distance, max speed, time, the elevation_loss value,
     * average speed, then heart rate or temperature. As a side effect it stores the intent metrics
     * in fields; int extras default to 0 when absent.
     */
    public List<ResultDisplayItem> getData() {
        List<ResultDisplayItem> items = new ArrayList<>();

        ResultDisplayItem itemDistance = new ResultDisplayItem();
        itemDistance.setLabel(getResources().getString(R.string.distance));
        itemDistance.setValue(getIntent().getStringExtra("distance"));

        items.add(itemDistance);

        ResultDisplayItem itemMaxSpeed = new ResultDisplayItem();
        itemMaxSpeed.setLabel(getResources().getString(R.string.maximum_speed));

        maxSpeed = getIntent().getStringExtra("max_speed");
        itemMaxSpeed.setValue(getIntent().getStringExtra("max_speed"));

        items.add(itemMaxSpeed);

        // Time
        ResultDisplayItem itemTime = new ResultDisplayItem();
        itemTime.setLabel(getResources().getString(R.string.time));

        // Parses the displayed time text into seconds for movingTime; the grid still shows the
        // original string.
        movingTime = MetricUtils.convertToSeconds(getIntent().getStringExtra("time"));

        itemTime.setValue(getIntent().getStringExtra("time"));

        items.add(itemTime);

        ResultDisplayItem itemElevationGain = new ResultDisplayItem();
        itemElevationGain.setLabel(getResources().getString(R.string.elevation_loss));
        // Shows the elevation_loss int extra, which is 0 when absent.
        itemElevationGain.setValue(String.valueOf(getIntent().getIntExtra("elevation_loss", 0)));

        items.add(itemElevationGain);

        // Avg speed
        ResultDisplayItem itemAvgSpeed = new ResultDisplayItem();
        itemAvgSpeed.setLabel(getResources().getString(R.string.avg_speed));

        avgSpeed = getIntent().getStringExtra("avg_speed");
        itemAvgSpeed.setValue(getIntent().getStringExtra("avg_speed"));

        items.add(itemAvgSpeed);

        minTemperature = getIntent().getIntExtra("min_temperature", 0);
        maxTemperature = getIntent().getIntExtra("max_temperature", 0);
        avgTemperature = getIntent().getIntExtra("avg_temperature", 0);
        minElevation = getIntent().getIntExtra("min_elevation", 0);
        maxElevation = getIntent().getIntExtra("max_elevation", 0);

        minHeartRate = getIntent().getIntExtra("min_heart_rate", 0);
        maxHeartRate = getIntent().getIntExtra("max_heart_rate", 0);

        elevation = getIntent().getStringExtra("elevation_gain");
        elevationLoss = getIntent().getIntExtra("elevation_loss", 0);

        avgCadence = getIntent().getIntExtra("avg_cadence", 0);
        maxCadence = getIntent().getIntExtra("max_cadence", 0);

        // The sixth item depends on the heart rate setting: average heart rate from heart_rate,
        // otherwise average temperature; avgHeartRate stays 0 when the setting is off.
        if (DataSingleton.get().isHeartRate()) {
            // Avg Heart Rate
            ResultDisplayItem itemAvgHeartRate = new ResultDisplayItem();
            itemAvgHeartRate.setLabel(getResources().getString(R.string.avg_heart_rate));
            avgHeartRate = getIntent().getIntExtra("heart_rate", 0);

            itemAvgHeartRate.setValue(String.valueOf(avgHeartRate));

            items.add(itemAvgHeartRate);
        }
        else {
            // Avg Temperature
            ResultDisplayItem itemAvgTemperature = new ResultDisplayItem();
            itemAvgTemperature.setLabel(getResources().getString(R.string.avg_temperature));

            // For example, avg_temperature 21 displays as " 21°" with a leading space.
            itemAvgTemperature.setValue(" " + avgTemperature + "\u00b0");

            items.add(itemAvgTemperature);
        }

        return items;
    }

    private void initFonts() {
        // The same regular typeface goes on every text view that shows text on this screen.
        txtTitle.setTypeface(FontManager.get().gtRegular);
        etTitle.setTypeface(FontManager.get().gtRegular);
        txtBikeLabel.setTypeface(FontManager.get().gtRegular);
        txtBike.setTypeface(FontManager.get().gtRegular);
        txtSyncStrava.setTypeface(FontManager.get().gtRegular);
        txtUpload.setTypeface(FontManager.get().gtRegular);
    }

    public String getActivityTitle() {
        // Typed text wins; an empty field falls back to activityTitle.
        return (!TextUtils.isEmpty(etTitle.getText().toString())) ? etTitle.getText().toString() : activityTitle;
    }

    private String getRideName() {
        // Hours 0 to 11 give the morning name, 12 to 16 the afternoon name, and 17 to 23 the
        // evening name; for example 16:59 is afternoon and 17:00 is evening.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if (hour >= 0 && hour < 12) {
            return getString(R.string.morning_ride);
        }
        else if (hour >= 12 && hour < 17) {
            return getString(R.string.afternoon_ride);
        }
        else {
            return getString(R.string.evening_ride);
        }
    }

    private void initBike() {
        // Uses cached bikes when DataSingleton has them; otherwise it fetches them for the
        // logged-in user and caches the list before setupBike runs. With no user, or a failed or
        // rejected request, the bike row is hidden.
        if (DataSingleton.get().getBikes() == null) {
            if (DataSingleton.get().getUser() == null) {
                relBike.setVisibility(View.GONE);
            }
            else {
                // call bikes endpoint
                int userId = DataSingleton.get().getUser().getId();
                RenneTix.get().getApi().getBikes(userId).enqueue(new Callback<List<Bike>>() {
                    @Override
                    public void onResponse(Call<List<Bike>> call, Response<List<Bike>> response) {
                        if (RetrofitUtils.checkResponse(response)) {
                            DataSingleton.get().setBikes(response.body());
                            setupBike();
                        }
                        else {
                            relBike.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Bike>> call, Throwable t) {
                        // network error
                        relBike.setVisibility(View.GONE);
                    }
                });
            }
        }
        else {
            setupBike();
        }
    }

    private void setupBike() {
        // Shows the row only for a non-empty list and displays the current bike, falling back to
        // the first; if no current bike is stored, that bike becomes the current one.
        List<Bike> bikes = DataSingleton.get().getBikes();

        if (bikes == null || bikes.size() == 0) {
            relBike.setVisibility(View.GONE);
        }
        else {
            relBike.setVisibility(View.VISIBLE);
            txtBike.setText(bikes.get(getBikePosition()).getName());

            if (DataSingleton.get().getCurrentBike() == null) {
                DataSingleton.get().storeCurrentBike(bikes.get(getBikePosition()));
            }
        }
    }

    private int getBikePosition() {
        // Returns the index of the stored current bike, matched by id; 0 when either is missing or
        // no id matches. For example, ids [4, 9, 12] with current id 9 give 1, and current id 7
        // gives 0.
        List<Bike> bikes = DataSingleton.get().getBikes();
        Bike bike = DataSingleton.get().getCurrentBike();

        if (bikes == null || bike == null) {
            return 0;
        }

        for (int i = 0; i < bikes.size(); i++) {
            if (bikes.get(i).getId() == bike.getId()) {
                return i;
            }
        }

        return 0;
    }

    @OnClick(R.id.txtBike)
    public void showBikeManagementDialog() {
        // Opens the picker at the current bike's index; only choosing a bike is handled, and the
        // add, edit and activity actions do nothing here.
        BikeManagementDialogFragment dialog = BikeManagementDialogFragment.newInstance(DataSingleton.get().getBikes(), true, getBikePosition());
        dialog.setBikesHandler(new BikesHandler() {
            @Override
            public void onAddBikeClick() {

            }

            @Override
            public void onEditBikeClick(Bike bike) {

            }

            @Override
            public void onBikeClick(Bike bike) {
                // storeCurrentBike receives the choice even when it is null; the label changes
                // only for a non-null bike.
                DataSingleton.get().storeCurrentBike(bike);

                if (bike != null) {
                    txtBike.setText(bike.getName());
                }
            }

            @Override
            public void onViewActivitiesClick() {

            }
        });

        if (!isFinishing()) {
            dialog.show(getSupportFragmentManager(), "BikeManagementDialog");
        }
    }
}
