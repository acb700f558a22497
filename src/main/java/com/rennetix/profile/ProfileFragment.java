/*
 * Runs the profile screen for either the signed-in user or another user, chosen by the
 * "my_profile" argument; other users are picked by "user_id". onCreateView binds the views,
 * registers on the Otto bus and starts Retrofit requests whose callbacks fill the user,
 * statistics, bikes and achievements layouts. On the own profile, those layouts call back through
 * UserDataHandler and BikesHandler. Edits open dialogs, write both the shared DataSingleton user
 * and the local user field, and set shouldUpdateUser, so that onStop sends one profile update.
 * With nobody signed in, the screen is emptied, scrolling is blocked and a login/register overlay
 * is added. Its callbacks and the bus events lead back to onUserLoggedIn or onUserLoggedOut.
 */
package com.rennetix.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.FeedActivity;
import com.rennetix.databinding.FragmentProfileBinding;
import com.rennetix.interfaces.CitySelectedCallback;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.interfaces.IFbLoginCallback;
import com.rennetix.interfaces.UserLoggedIn;
import com.rennetix.login.ForgotPasswordDialogFragment;
import com.rennetix.login.ILoginCallback;
import com.rennetix.login.ILoginRegisterCallback;
import com.rennetix.login.IRegisterCallback;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.login.RegisterDialogFragment;
import com.rennetix.models.FacebookLogOutEvent;
import com.rennetix.models.RefreshActivityFeed;
import com.rennetix.models.events.LoginPopupEvent;
import com.rennetix.models.places.Prediction;
import com.rennetix.models.places.Term;
import com.rennetix.models.profile.Bike;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.v2.UpdateUser;
import com.rennetix.models.v2.User;
import com.rennetix.networking.AsyncGetLocation;
import com.rennetix.networking.IAsyncCallback;
import com.rennetix.pro.Theme;
import com.rennetix.profile.dialogs.BikeManagementDialogFragment;
import com.rennetix.profile.dialogs.ChangeCityDialogFragment;
import com.rennetix.profile.dialogs.EditMetricDialogFragment;
import com.rennetix.profile.dialogs.EditTextDialogFragment;
import com.rennetix.profile.handlers.BikesHandler;
import com.rennetix.profile.handlers.UserDataHandler;
import com.rennetix.profile.widgets.AchievementsLayout;
import com.rennetix.profile.widgets.BikesLayout;
import com.rennetix.profile.widgets.StatisticsLayout;
import com.rennetix.profile.widgets.UserDataLayout;
import com.rennetix.settings.SettingsDialogFragment;
import com.rennetix.sharing.SharingHelper;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FabricUtils;
import com.rennetix.utils.FbUtils;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.StatisticsUtils;
import com.rennetix.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, DatePickerDialog.OnDateSetListener, UserDataHandler, BikesHandler,
        ILoginRegisterCallback, ILoginCallback, IRegisterCallback {

    /**
     * onActivityResult matches this request code to recognise the gallery pick. Every other result
     * goes only to the Facebook callback manager.
     */
    private static final int RESULT_LOAD_IMAGE = 1101;
    /**
     * Passed to requestPermissions, but onRequestPermissionsResult does not compare codes; it
     * looks only at the first grant result.
     */
    private static final int REQUEST_PERMISSION_WRITE_EXT_STORAGE = 100;

    @Bind(R.id.txtProfile)
    TextView txtProfile;
    @Bind(R.id.btnSettings)
    ImageView btnSettings;
    @Bind(R.id.btnBack)
    ImageView btnBack;

    @Bind(R.id.svContents)
    NestedScrollView svContents;
    @Bind(R.id.userDataLayout)
    UserDataLayout userDataLayout;
    @Bind(R.id.bikesLayout)
    BikesLayout bikesLayout;
    @Bind(R.id.statisticsLayout)
    StatisticsLayout statisticsLayout;
    @Bind(R.id.achievementsLayout)
    AchievementsLayout achievementsLayout;
    @Bind(R.id.viewBottomSpacing)
    View viewBottomSpacing;

    @Bind(R.id.relOverlay)
    RelativeLayout relOverlay;
    @Bind(R.id.pbLoading)
    ProgressBar pbLoading;

    /**
     * The profile on screen. On the own profile it is the DataSingleton user; otherwise getUser
     * fills it. It stays null while logged out or until another user's data arrives, which is why
     * most handlers test it first.
     */
    private User user;
    // google api - location
    private GoogleApiClient googleApiClient;

    // bus
    private Bus bus;

    /**
     * Set to true by every edit callback; onStop reads it to decide whether to send updateUser.
     */
    private boolean shouldUpdateUser;

    // Profile image picker state
    private Uri uri;

    // fb login stuff
    private CallbackManager callbackManager;
    /**
     * Non-null only while the login/register overlay is attached. showLoginRegisterDialog checks
     * it so a second overlay is not stacked, and onUserLoggedIn dismisses it and clears it.
     */
    private LoginRegisterDialogFragment loginRegisterDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated through data binding so the layout receives the current Theme. ButterKnife then
        // binds the same root view, so the @Bind fields point into this layout.
        FragmentProfileBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        View view = binding.getRoot();
        binding.setTheme(Theme.get());
        ButterKnife.bind(this, view);
        // fb callback manager
        callbackManager = CallbackManager.Factory.create();
        // Registered before the arguments are read because bus events can update these layouts;
        // onDestroy unregisters.
        bus = RenneTix.bus;
        bus.register(this);
        // With no arguments neither branch runs: nothing is loaded and both header buttons keep
        // their layout visibility.
        if (getArguments() != null) {
            // my profile
            if (getArguments().getBoolean("my_profile")) {
                user = DataSingleton.get().getUser();
                // Both a logged-in flag and a stored user object are required; if either is
                // missing, the logged-out path runs.
                if (DataSingleton.get().isUserLoggedIn() && user != null) {
                    // The location lookup runs only when no city is stored; onConnected then
                    // redraws the city and country.
                    if (TextUtils.isEmpty(user.getCity())) {
                        connectLocationClient();
                    }
                    userDataLayout.setUser(user);
                    userDataLayout.setUserDataHandler(this);
                    getStatistics(user.getId());
                    getBikes(user.getId());
                    achievementsLayout.setData(user.getChallenges());
                    // enable scrolling on my profile screen when logged in
                    svContents.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
                // user not logged in
                else {
                    // Posting defers the logged-out handling until after onCreateView has returned
                    // the view. That handling adds the overlay fragment into R.id.relRoot inside
                    // this view.
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                onUserLoggedOut();
                            }
                        });
                    }
                }
                btnSettings.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.GONE);
                viewBottomSpacing.setVisibility(View.VISIBLE);
            }
            // other user profile
            else {
                // Bundle.getInt returns 0 when "user_id" is missing. getStatistics and getBikes
                // skip id 0, but getUser still sends its request.
                int userId = getArguments().getInt("user_id");
                getUser(userId);
                getStatistics(userId);
                getBikes(userId);

                btnSettings.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
                viewBottomSpacing.setVisibility(View.GONE);
            }
        }
        // set typeface
        txtProfile.setTypeface(FontManager.get().gtRegular);
        // Tints the indeterminate spinner red. MULTIPLY blends the colour with the drawable's own
        // pixels.
        pbLoading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.MULTIPLY);
        // scroll to the top
        svContents.scrollTo(0, 0);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending edits are sent when the fragment stops, so several edits in one visit lead to a
        // single update request.
        if (shouldUpdateUser) {
            updateUser();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bus is assigned in onCreateView, so it can still be null here if no view was ever
        // created.
        if (bus != null) {
            bus.unregister(this);
        }
    }

    /**
     * Every result is first passed to the Facebook CallbackManager, which completes a Facebook
     * login started from this fragment. After that, only a successful gallery pick is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            // uri is set by loadPhotoFromGallery just before it launches the picker. The bitmap
            // itself is read from the returned intent's data URI.
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                    // save bitmap to a file
                    File file = Utils.saveBitmap(getContext(), bitmap);
                    // Utils.saveBitmap writes the decoded image to a file. An empty file counts as
                    // failure, and nothing is uploaded.
                    if (file.length() == 0) {
                        AlertUtils.shortToast(R.string.err_generic);
                        return;
                    }
                    // build request body
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData(
                                    "profile_picture",
                                    file.getName(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                    RenneTix.get().getApi().changeProfileMedium(body).enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            // Only HTTP 200 with a body counts as success. The new image URL is
                            // written to the shared user and the header, and RefreshActivityFeed
                            // is posted; this fragment's refreshActivityFeed also receives it.
                            if (response.code() == 200 && response.body() != null) {
                                AlertUtils.shortToast(R.string.profile_photo_changed);
                                DataSingleton.get().getUser().setProfileMedium(response.body().getProfileMedium());
                                userDataLayout.setImageUrl(response.body().getProfileMedium());

                                // update feed
                                RenneTix.bus.post(new RefreshActivityFeed());
                            }
                            // err
                            else {
                                AlertUtils.shortToast(R.string.err_generic);
                            }
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            AlertUtils.shortToast(R.string.err_generic);
                        }
                    });

                } catch (Exception e) {
                    // Any exception while decoding or saving the bitmap ends in a generic toast,
                    // and no request is made.
                    AlertUtils.shortToast(R.string.err_generic);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, is treated like a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotoFromGallery();
        } else {
            AlertUtils.shortToast(R.string.permission_denied);
        }
    }

    /**
     * Builds an ACTION_PICK intent over external images, with extras asking for a square 500 by
     * 500 crop. The result is to be written into a fresh temp file.
     */
    private void loadPhotoFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 500);
        i.putExtra("outputY", 500);

        // Create the File where the photo should go

        File photoFile = SharingHelper.createTempPictureFile();

        // Continue only if the File was successfully created
        if (photoFile != null) {
            try {
                // Remembering the temp file's URI is what lets onActivityResult accept the result.
                uri = Uri.fromFile(photoFile);
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // ActivityNotFoundException is thrown when no app can handle the pick intent; a
                // toast is shown instead.
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            } catch (ActivityNotFoundException e) {
                AlertUtils.shortToast(R.string.err_generic);
            }
        } else {
            AlertUtils.longToast(R.string.err_generic);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnBack)
    public void onBackClicked() {
        try {
            // getActivity returns null when the fragment is detached. The resulting exception is
            // swallowed, so the tap does nothing.
            getActivity().onBackPressed();
        } catch (Exception e) {
            // ignored
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btnSettings)
    public void onSettingsClicked() {
        try {
            // DialogFragment.show throws IllegalStateException once state has been saved; such a
            // tap is dropped.
            SettingsDialogFragment df = new SettingsDialogFragment();
            df.show(getChildFragmentManager(), "settings_dialog");
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    // Init google client object
    private void connectLocationClient() {
        // A client from an earlier login is dropped first, so only the new one calls onConnected.
        if (googleApiClient != null) googleApiClient.disconnect();
        // init google location services client binder
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        // connect returns at once. onConnected is called later on this fragment, and onStop
        // disconnects the client.
        googleApiClient.connect();
    }

    // event triggered once google api client established connection with the local FUSED LOCATION SERVICE (google location manager)
    @SuppressWarnings({"MissingPermission"})
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without fine-location permission nothing happens, and no permission is requested here.
        // The callback ignores the returned string and redraws the city and country from the
        // shared user.
        if (Utils.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // get location
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            // get address
            new AsyncGetLocation(getContext(), new IAsyncCallback<String>() {
                @Override
                public void onPostExecute(String object) {
                    if (DataSingleton.get().getUser() != null) {
                        userDataLayout.setCityAndCountry(DataSingleton.get().getUser().getCity(), DataSingleton.get().getUser().getCountry());
                    }
                }
            }).execute(location);
        }
    }

    /**
     * A suspended connection is ignored, and no reconnect is attempted.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Used only for other users' profiles. A failure or an unsuccessful response leaves the header
     * and achievements empty, with no message; statistics and bikes are loaded independently.
     */
    private void getUser(final int userId) {
        RenneTix.get().getApi().getUser(userId).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (RetrofitUtils.checkResponse(response)) {
                    user = response.body();
                    userDataLayout.setUser(user);
                    achievementsLayout.setData(user.getChallenges());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
            }
        });
    }

    /**
     * Id 0 is skipped, which covers a missing "user_id" argument and a user object without an id.
     */
    private void getStatistics(final int userId) {
        if (userId != 0) {
            RenneTix.get().getApi().getUserStatistics(userId).enqueue(new Callback<StatisticsWrapper>() {
                @Override
                public void onResponse(Call<StatisticsWrapper> call, Response<StatisticsWrapper> response) {
                    if (RetrofitUtils.checkResponse(response)) {
                        StatisticsWrapper statsWrapper = response.body();
                        // add local data to statistics if it is our profile
                        if (DataSingleton.get().isMe(userId)) {
                            statsWrapper = StatisticsUtils.addLocalDataToStatistics(statsWrapper);
                        }
                        // set distance
                        if (statsWrapper != null && statsWrapper.getAll() != null && statsWrapper.getAll().size() > 0) {
                            userDataLayout.setDistance(statsWrapper.getAll().get(0).getDistance());
                        }
                        statisticsLayout.setStatistics(statsWrapper);
                    }
                }

                @Override
                public void onFailure(Call<StatisticsWrapper> call, Throwable t) {
                }
            });
        }
    }

    private void getBikes(final int userId) {
        if (userId != 0) {
            RenneTix.get().getApi().getBikes(userId).enqueue(new Callback<List<Bike>>() {
                @Override
                public void onResponse(Call<List<Bike>> call, Response<List<Bike>> response) {
                    if (RetrofitUtils.checkResponse(response)) {
                        // The handler is attached only after a successful load, so add, edit and
                        // tap callbacks from the bikes layout arrive after the list is shown.
                        bikesLayout.setBikes(response.body(), userId);
                        bikesLayout.setBikesHandler(ProfileFragment.this);
                    }
                }

                @Override
                public void onFailure(Call<List<Bike>> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onCityAndCountryClick(View view) {
        // Only the own profile can change city; taps on another user's profile do nothing.
        if (user != null && DataSingleton.get().isMe(user.getId())) {
            final ChangeCityDialogFragment dialog = ChangeCityDialogFragment.newInstance(user.getCity());
            dialog.setCallback(new CitySelectedCallback() {
                @Override
                public void onCitySelected(Prediction prediction) {
                    // The dialog closes before the prediction is checked, so a null prediction
                    // just closes it with no change.
                    dialog.dismiss();
                    if (prediction != null && prediction.getTerms() != null) {
                        // The first term becomes the city and the last term the country, but the
                        // country only when there are two or more terms. Terms [A, B, C] give city
                        // A and country C; [A] alone changes only the city.
                        List<Term> terms = prediction.getTerms();
                        if (terms.size() > 0) {
                            String city = prediction.getTerms().get(0).getValue();
                            DataSingleton.get().getUser().setCity(city);
                            user.setCity(city);
                        }
                        if (terms.size() > 1) {
                            String country = prediction.getTerms().get(terms.size() - 1).getValue();
                            DataSingleton.get().getUser().setCountry(country);
                            user.setCountry(country);
                        }
                        // Even a prediction with an empty term list reaches this point, redraws
                        // the old values and marks the user for update.
                        userDataLayout.setCityAndCountry(user.getCity(), user.getCountry());
                        shouldUpdateUser = true;
                    }
                }
            });
            dialog.show(getChildFragmentManager(), "ChangeCityDialog");
        }
    }

    /**
     * Opens a text dialog pre-filled with the current name, or empty when no user is loaded.
     * Saving writes the text, even an empty string, to the shared user, the local user and the
     * header.
     */
    @Override
    public void onUserNameClick(View view) {
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(
                getResources().getString(R.string.name_title),
                user != null ? user.getName() : "",
                getResources().getString(R.string.save_changes),
                getResources().getString(R.string.cancel));
        dialog.setDialogCallback(new IEditTextDialogCallback() {
            @Override
            public void onPositiveButtonClicked(String text) {
                // set new name
                DataSingleton.get().getUser().setName(text);
                shouldUpdateUser = true;
                if (user != null) {
                    user.setName(text);
                }
                if (userDataLayout != null) {
                    userDataLayout.setName(text);
                }
            }

            @Override
            public void onNeutralButtonClicked() {
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        // show dialog
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show(getChildFragmentManager(), "NameDialog");
        }
    }

    /**
     * The gallery flow writes a temp file, so it needs write-storage permission. When the
     * permission is missing, onRequestPermissionsResult continues the flow after the user answers.
     */
    @Override
    public void onProfilePhotoClick(View view) {
        if (!Utils.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // ask permission
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_WRITE_EXT_STORAGE);
        } else {
            // load photo
            loadPhotoFromGallery();
        }
    }

    @Override
    public void onAgeClick(View view) {
        // The picker starts at today unless a stored birthday parses.
        int year;
        int month;
        int day;
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The birthday is expected as year-month-day. "1990-4-7" opens the picker at year 1990,
        // month index 3, day 7.
        if (user != null && !TextUtils.isEmpty(user.getBirthday())) {
            String[] dateParts = user.getBirthday().split("-");
            if (dateParts.length == 3) {
                // Fields are parsed in order, and a bad part stops parsing. "1990-x-7" sets the
                // year to 1990 but keeps today's month and day.
                try {
                    year = Integer.parseInt(dateParts[0]);
                    month = Integer.parseInt(dateParts[1]) - 1; // DatePickerDialog uses [0, 11] index for month
                    day = Integer.parseInt(dateParts[2]);
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);
        // Capping the picker at the current time rules out a birthday in the future.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    /**
     * The dialog is pre-filled with the current weight, or 0 with no user. The saved text is
     * parsed as a float and written to the shared user, the local user and the header.
     */
    @Override
    public void onWeightClick(View view) {
        EditMetricDialogFragment dialog = EditMetricDialogFragment.newInstance(
                getResources().getString(R.string.weight_title),
                user != null ? user.getWeight() : 0,
                0,
                getResources().getString(R.string.save_changes),
                getResources().getString(R.string.cancel)
        );
        dialog.setDialogCallback(new IEditTextDialogCallback() {
            @Override
            public void onPositiveButtonClicked(String text) {
                // set new weight
                float weight = Float.parseFloat(text);
                DataSingleton.get().getUser().setWeight(weight);
                if (user != null) {
                    user.setWeight(weight);
                }
                userDataLayout.setWeight(weight);
                shouldUpdateUser = true;
            }

            @Override
            public void onNeutralButtonClicked() {
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        // show dialog
        dialog.show(getChildFragmentManager(), "WeightDialog");
    }

    /**
     * The dialog opens only when a user is loaded. The entered text is parsed as an int height.
     */
    @Override
    public void onHeightClick(View view) {
        if (user != null) {
            EditMetricDialogFragment dialog = EditMetricDialogFragment.newInstance(
                    getResources().getString(R.string.height_title),
                    user.getHeight(),
                    1,
                    getResources().getString(R.string.save_changes),
                    getResources().getString(R.string.cancel)
            );
            dialog.setDialogCallback(new IEditTextDialogCallback() {
                @Override
                public void onPositiveButtonClicked(String text) {
                    // set new height
                    int height = Integer.parseInt(text);
                    DataSingleton.get().getUser().setHeight(height);
                    user.setHeight(height);
                    userDataLayout.setHeight(height);
                    shouldUpdateUser = true;
                }

                @Override
                public void onNeutralButtonClicked() {
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            // show dialog
            try {
                dialog.show(getChildFragmentManager(), "HeightDialog");
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based, hence the +1, and no zero padding is added. 7 April 1990
        // (month 3) becomes "1990-4-7", which onAgeClick parses back.
        String birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
        DataSingleton.get().getUser().setBirthday(birthday);
        if (user != null) {
            user.setBirthday(birthday);
        }
        userDataLayout.setBirthday(birthday);
        shouldUpdateUser = true;
    }

    /**
     * Asks for a bike name; an empty name closes the dialog without creating anything.
     */
    @Override
    public void onAddBikeClick() {
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(
                getResources().getString(R.string.add_bike_title),
                "",
                getResources().getString(R.string.add_bike),
                getResources().getString(R.string.cancel));
        dialog.setDialogCallback(new IEditTextDialogCallback() {
            @Override
            public void onPositiveButtonClicked(String text) {
                if (!TextUtils.isEmpty(text)) {
                    createBike(text);
                }
            }

            @Override
            public void onNeutralButtonClicked() {
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        // show dialog
        if (!getActivity().isFinishing()) {
            dialog.show(getChildFragmentManager(), "AddBikeDialog");
        }
    }

    /**
     * Edits a bike in a three-button dialog. Save renames the Bike object in place before sending
     * it, the neutral button deletes the bike, and cancel does nothing.
     */
    @Override
    public void onEditBikeClick(final Bike bike) {
        // show dialog
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(
                getResources().getString(R.string.edit_bike_title),
                bike.getName(),
                getResources().getString(R.string.save_changes),
                getResources().getString(R.string.delete_this_bike),
                getResources().getString(R.string.cancel));
        dialog.setDialogCallback(new IEditTextDialogCallback() {
            @Override
            public void onPositiveButtonClicked(String text) {
                if (!TextUtils.isEmpty(text)) {
                    bike.setName(text);
                    editBike(bike);
                }
            }

            @Override
            public void onNeutralButtonClicked() {
                deleteBike(bike);
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        // show dialog
        dialog.show(getChildFragmentManager(), "EditBikeDialog");
    }

    /**
     * Opens the management dialog with the bikes the layout currently holds and this fragment as
     * its handler. The tapped bike itself is not passed.
     */
    @Override
    public void onBikeClick(Bike bike) {
        BikeManagementDialogFragment dialog;
        dialog = BikeManagementDialogFragment.newInstance(bikesLayout.getBikes(), false, 0);
        dialog.setBikesHandler(this);
        dialog.show(getChildFragmentManager(), "BikeManagementDialog");
    }

    /**
     * Opens the activity feed for the profile on screen, passing its id as "userId". A toast is
     * shown instead when no user is loaded.
     */
    @Override
    public void onViewActivitiesClick() {
        if (!getActivity().isFinishing()) {
            if (user != null) {
                Intent intent = new Intent(getActivity(), FeedActivity.class);
                intent.putExtra("userId", user.getId());
                startActivity(intent);
            } else {
                AlertUtils.longToast(R.string.err_generic);
            }
        }
    }

    /**
     * The overlay blocks the screen while the request runs. Every outcome (success, error response
     * and failure) hides it again before reacting.
     */
    private void createBike(String bikeName) {
        relOverlay.setVisibility(View.VISIBLE);
        RenneTix.get().getApi().createBike(bikeName).enqueue(new Callback<Bike>() {
            @Override
            public void onResponse(Call<Bike> call, Response<Bike> response) {
                relOverlay.setVisibility(View.GONE);
                if (RetrofitUtils.checkResponse(response)) {
                    // The created bike comes from the server's reply and is appended to the
                    // layout.
                    bikesLayout.addBike(response.body());
                } else {
                    AlertUtils.shortToast(R.string.err_generic);
                }
            }

            @Override
            public void onFailure(Call<Bike> call, Throwable t) {
                relOverlay.setVisibility(View.GONE);
                AlertUtils.shortToast(R.string.err_generic);
            }
        });
    }

    private void editBike(Bike bike) {
        relOverlay.setVisibility(View.VISIBLE);
        RenneTix.get().getApi().editBike(bike.getId(), bike.getName()).enqueue(new Callback<Bike>() {
            @Override
            public void onResponse(Call<Bike> call, Response<Bike> response) {
                relOverlay.setVisibility(View.GONE);
                if (RetrofitUtils.checkResponse(response)) {
                    // The layout receives the server's copy of the bike.
                    bikesLayout.editBike(response.body());
                } else {
                    AlertUtils.shortToast(R.string.err_generic);
                }
            }

            @Override
            public void onFailure(Call<Bike> call, Throwable t) {
                relOverlay.setVisibility(View.GONE);
                AlertUtils.shortToast(R.string.err_generic);
            }
        });
    }

    private void deleteBike(Bike bike) {
        relOverlay.setVisibility(View.VISIBLE);
        RenneTix.get().getApi().deleteBike(bike.getId()).enqueue(new Callback<List<Bike>>() {
            @Override
            public void onResponse(Call<List<Bike>> call, Response<List<Bike>> response) {
                relOverlay.setVisibility(View.GONE);
                if (RetrofitUtils.checkResponse(response)) {
                    // The delete reply carries the remaining bikes, which replace the whole list
                    // in the layout.
                    bikesLayout.setBikes(response.body(), user.getId());
                    AlertUtils.shortToast(R.string.bike_deleted);
                } else {
                    AlertUtils.shortToast(R.string.err_generic);
                }
            }

            @Override
            public void onFailure(Call<List<Bike>> call, Throwable t) {
                relOverlay.setVisibility(View.GONE);
                AlertUtils.shortToast(R.string.err_generic);
            }
        });
    }

    /**
     * Sends name, city, country, birthday, gender, weight, height and maximum heart rate, all read
     * from the shared user rather than the local field. On success, DataSingleton.saveUser keeps
     * it; failures are silent.
     */
    private void updateUser() {
        if (DataSingleton.get().getUser() != null) {
            UpdateUser updateUser = new UpdateUser();
            updateUser.setName(DataSingleton.get().getUser().getName());
            updateUser.setCity(DataSingleton.get().getUser().getCity());
            updateUser.setCountry(DataSingleton.get().getUser().getCountry());
            updateUser.setBirthday(DataSingleton.get().getUser().getBirthday());
            updateUser.setGender(DataSingleton.get().getUser().getGender());
            updateUser.setWeight(DataSingleton.get().getUser().getWeight());
            updateUser.setHeight(DataSingleton.get().getUser().getHeight());
            updateUser.setMaxHeartRate(DataSingleton.get().getUser().getMaxHeartRate());

            // make request
            RenneTix.get().getApi().updateUserProfile(updateUser).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (RetrofitUtils.checkResponse(response)) {
                        // save user
                        DataSingleton.get().saveUser();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The overlay is added as a child fragment inside R.id.relRoot. commitAllowingStateLoss avoids
     * an exception when state is already saved, at the risk of losing the add.
     */
    private void showLoginRegisterDialog() {
        if (loginRegisterDialog == null) {
            loginRegisterDialog = new LoginRegisterDialogFragment();
            loginRegisterDialog.setCallback(this);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.relRoot, loginRegisterDialog);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Register, login and forgot-password screens are added in the same container over the login
     * overlay; the overlay stays underneath until onUserLoggedIn dismisses it.
     */
    @Override
    public void onRegisterClicked() {
        // show register dialog
        RegisterDialogFragment dialog = new RegisterDialogFragment();
        dialog.setRegisterCallback(this);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onFacebookLoginClicked() {
        // do facebook login
        FbUtils.login(this, callbackManager, new IFbLoginCallback() {
            // Posting UserLoggedIn also reaches this fragment's own bus subscriber, so on the own
            // profile the reload runs both from there and from the direct call below. The second
            // run finds no overlay and simply reloads again.
            @Override
            public void onSuccess() {
                // notify the rest of the application of user state change
                RenneTix.bus.post(new UserLoggedIn());
                FabricUtils.sendFacebookLinkedEvent();
                // log the user in
                onUserLoggedIn();
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    @Override
    public void onLoginClicked() {
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.setLoginCallback(this);
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.relRoot, dialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void registrationSuccess() {
        onUserLoggedIn();
    }

    @Override
    public void loginSuccess() {
        onUserLoggedIn();
    }

    @Override
    public void forgotPassword() {
        ForgotPasswordDialogFragment forgotPasswordDialog = new ForgotPasswordDialogFragment();
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(R.id.relRoot, forgotPasswordDialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reloads the screen from the shared user in the same way as onCreateView's logged-in branch,
     * and also calls userDataLayout.onUserLoggedIn. It is reached from the overlay's dialogs and
     * from the bus subscriber, both tied to the own profile.
     */
    private void onUserLoggedIn() {
        // clear the dialog
        if (loginRegisterDialog != null) {
            // dismissAllowingStateLoss avoids an exception when state is already saved. Clearing
            // the field lets a later logout show the overlay again.
            loginRegisterDialog.dismissAllowingStateLoss();
            loginRegisterDialog = null;
        }
        // update user object
        user = DataSingleton.get().getUser();

        if (DataSingleton.get().isUserLoggedIn() && user != null) {
            if (TextUtils.isEmpty(user.getCity())) {
                connectLocationClient();
            }
            userDataLayout.setUser(user);
            userDataLayout.setUserDataHandler(this);
            userDataLayout.onUserLoggedIn();
            achievementsLayout.setData(user.getChallenges());
            getStatistics(user.getId());
            getBikes(user.getId());
            // enable scrolling on my profile screen when logged in
            svContents.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    /**
     * Clears the own profile to its logged-out state: no user, empty bikes, no statistics, the
     * login overlay shown and scrolling blocked. Any exception, such as a missing arguments
     * bundle, is swallowed.
     */
    private void onUserLoggedOut() {
        try {
            // only handle my profile
            if (getArguments().getBoolean("my_profile")) {
                user = null;
                userDataLayout.onUserNotLoggedIn();
                // empty bikes
                bikesLayout.setBikes(new ArrayList<Bike>(), -42);
                // empty statistics
                statisticsLayout.setStatistics(null);
                // show dialog
                showLoginRegisterDialog();
                // disable scrolling on my profile screen when logged out
                svContents.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes every touch, so the content cannot be scrolled
                        // behind the login overlay.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Login announced elsewhere in the app refreshes only the own profile; other users' profiles
     * ignore it.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUserLoggedIn(UserLoggedIn userLoggedIn) {
        // only handle my profile
        if (getArguments().getBoolean("my_profile")) {
            onUserLoggedIn();
        }
    }

    /**
     * A Facebook logout empties the own profile and brings back the login overlay.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUserLoggedOut(FacebookLogOutEvent facebookLogOutEvent) {
        // only handle my profile
        if (getArguments().getBoolean("my_profile")) {
            onUserLoggedOut();
        }
    }

    /**
     * Settings' "Log in" posts this and closes; the login and register overlay opens here.
     */
    @Subscribe
    public void onLoginPopup(LoginPopupEvent loginPopupEvent) {
        // only handle my profile
        if (getArguments().getBoolean("my_profile")) {
            showLoginRegisterDialog();
        }
    }

    /**
     * Reloads the bikes and user-data layouts. This also runs after this fragment's own
     * profile-photo upload, which posts the same event.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void refreshActivityFeed(RefreshActivityFeed refreshActivityFeed) {
        bikesLayout.refresh();
        userDataLayout.refresh();
    }
}
