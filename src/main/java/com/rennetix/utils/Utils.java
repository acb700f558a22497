package com.rennetix.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaredrummler.android.device.DeviceName;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.v2.ShareLocationOptions;
import com.rennetix.models.v2.User;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.models.v2.response.MessageResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-wide helpers: app and device facts, ride and location state, the online status sent to
 * the server, keyboard, permissions, local images and the intents that leave the app.
 */
public class Utils {

    /**
     * The app's own pages on the social networks, opened from the About screen and the feed ads.
     */
    private static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/rennetix";
    private static final String INSTAGRAM_USER = "rennetix";

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Broadcasts of the Bluetooth LE service that LocationService listens to.
     */
    private static final String ACTION_GATT_CONNECTED = "co.bikecomputer.bluetooth.le.ACTION_GATT_CONNECTED";
    private static final String ACTION_GATT_DISCONNECTED = "co.bikecomputer.bluetooth.le.ACTION_GATT_DISCONNECTED";
    private static final String ACTION_GATT_SERVICES_DISCOVERED = "co.bikecomputer.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    private static final String ACTION_DATA_AVAILABLE = "co.bikecomputer.bluetooth.le.ACTION_DATA_AVAILABLE";

    /**
     * How long the device stays discoverable after ensureDiscoverable, in seconds.
     */
    private static final int DISCOVERABLE_DURATION = 300;

    /*
     * App and device
     */

    /**
     * @return the version name, for example "2.4.1", or "" if the package can't be read
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the version code, or 0 if the package can't be read
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return the device's market name, for example "Galaxy S8", or manufacturer and model when
     * it is not known
     */
    public static String getDeviceName() {
        return DeviceName.getDeviceName();
    }

    /**
     * Country of the SIM card, or of the mobile network when there is no SIM country, as an
     * upper-case ISO code such as "DE". Null when the device reports neither, for example a
     * tablet without telephony.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return null;
            }
            String country = manager.getSimCountryIso();
            // The network country is unreliable on CDMA networks, so it is only used on others.
            if (TextUtils.isEmpty(country) && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                country = manager.getNetworkCountryIso();
            }
            return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
        } catch (Exception e) {
            return null;
        }
    }

    /*
     * Ride and location
     */

    /**
     * A ride is in progress while it is recording or paused and its figures have been stored, so
     * a recreated screen or service can pick it up again.
     */
    public static boolean isRideInProgress() {
        return DataSingleton.get().getRecordState() != 0 && DataSingleton.get().getDisplayValues() != null;
    }

    /**
     * @return whether any location source (GPS or network) is switched on
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Checks that location is switched on. If it is not, the user is asked to turn it on, with a
     * button that opens the location settings.
     *
     * @return whether location is on now
     */
    public static boolean checkLocationEnabled(Activity activity) {
        if (isLocationEnabled(activity)) {
            return true;
        }
        showLocationSettingsDialog(activity);
        return false;
    }

    /**
     * Checks that location runs in high accuracy mode: GPS on, and the network source too where
     * the device has one. A ride needs GPS fixes, so otherwise the user is asked to change the
     * mode in the location settings.
     *
     * @return whether the mode is high accuracy now
     */
    public static boolean checkHighAccuracyEnabled(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean highAccuracy = manager != null
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && (!manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (!highAccuracy) {
            showLocationSettingsDialog(activity);
        }
        return highAccuracy;
    }

    private static void showLocationSettingsDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_location_services)
                .setMessage(R.string.message_location_services)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!start(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))) {
                            AlertUtils.shortToast(R.string.err_generic);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Checks that the Google Play services app, which provides the fused location, is installed
     * and enabled. If it is not, its store page is opened so the user can install or enable it.
     *
     * @return whether Play services can be used
     */
    public static boolean checkPlayServices(Activity activity) {
        boolean available;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(PLAY_SERVICES_PACKAGE, 0);
            available = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            available = false;
        }

        if (!available && !activity.isFinishing()
                && !start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE)))) {
            openLink("https://play.google.com/store/apps/details?id=" + PLAY_SERVICES_PACKAGE, activity);
        }
        return available;
    }

    /**
     * Asks the user to make the device discoverable over Bluetooth for five minutes, unless it
     * already is, so the heart rate sensor can pair with it. Does nothing on a device without
     * Bluetooth or when Bluetooth access is not permitted.
     */
    public static void ensureDiscoverable(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverable = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverable.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, DISCOVERABLE_DURATION);
                activity.startActivity(discoverable);
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            // Without the Bluetooth permission or a settings screen the sensor is paired from its
            // own settings instead.
        }
    }

    /**
     * The user is online for friends, that is shares the own position on the live map, while
     * live tracking is switched on and a ride is being recorded.
     */
    public static boolean getOnlineStatus(Context context, boolean recording) {
        boolean liveTracking = SharedPreferencesHelper.getSharedPreferencesBoolean(context, "live_tracking_enabled", false);
        return liveTracking && recording;
    }

    /**
     * Tells the server whether the user is online for friends now, together with the chosen
     * audience (share_location_option: 3 public, 1 friends, 2 friends except). Called whenever
     * live tracking or the recording state changes. Nothing is sent without a token; the reply
     * is not used.
     */
    public static void sendOnlineStatus(Context context) {
        if (RenneTix.get() == null || RenneTix.get().isTokenEmpty()) {
            return;
        }

        boolean recording = context instanceof MainActivity
                ? ((MainActivity) context).isRecording()
                : DataSingleton.get().getRecordState() == 1;

        ShareLocationOptions options = new ShareLocationOptions();
        options.setShareLocation(getOnlineStatus(context, recording));
        options.setShareLocationOption(SharedPreferencesHelper.getSharedPreferencesInt(context, "share_location_option", 3));

        RenneTix.get().getApi().updateShareLocationOptions(options).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                // Fire and forget: the next change sends the full status again.
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                // Same as above; a lost update is replaced by the next one.
            }
        });
    }

    /**
     * The intent filter for the Bluetooth LE service's connection and data broadcasts.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_AVAILABLE);
        return intentFilter;
    }

    /*
     * Activities
     */

    /**
     * @return the activity of an upload response, carrying the response's user when it has none
     * of its own; null when there is no response or no activity in it
     */
    public static com.rennetix.models.v2.Activity getActivityFromResponse(ActivityDetailsResponse response) {
        if (response == null || response.getActivity() == null) {
            return null;
        }
        com.rennetix.models.v2.Activity activity = response.getActivity();
        if (activity.getUser() == null && response.getUser() != null) {
            activity.setUser(response.getUser());
        }
        return activity;
    }

    /**
     * Builds the feed activity for a finished ride that waits for upload, with the same values
     * GpxUtils.upload sends: metric units, -1000 heart rates and zero cadences left out, the
     * map snapshot as the image of both themes, the current user and the Strava choice. The GPX
     * data is only set when the pending ride already has it; the caller sets the id and the sync
     * state. Unreadable numbers count as 0.
     */
    public static com.rennetix.models.v2.Activity convertActivity(ActivityPending pending) {
        com.rennetix.models.v2.Activity activity = new com.rennetix.models.v2.Activity();

        activity.setAppVersion(getAppVersion(RenneTix.get()));
        activity.setVersionCode(getVersionCode(RenneTix.get()));
        activity.setOsVersion(Build.VERSION.RELEASE);
        activity.setOsType("android");
        activity.setDeviceModel(getDeviceName());

        User user = DataSingleton.get().getUser();
        if (user != null) {
            activity.setUser(user);
            activity.setUserId(user.getId());
        }
        // The feed shows this date until the server's copy replaces the activity.
        activity.setCreatedAt(MetricUtils.getUtcTimeInFormat(new Date()));

        activity.setStartTime(pending.getStartTime());
        activity.setTitle(pending.getActivityTitle());
        activity.setData(pending.getJsonData());
        activity.setTimeTotal(pending.getTotalTime());
        activity.setTimeMoving(pending.getMovingTime());

        activity.setTemperatureMax(pending.getMaxTemperature());
        activity.setTemperatureMin(pending.getMinTemperature());
        activity.setTemperatureAvg(pending.getAvgTemperature());

        activity.setElevationGain(parseInt(pending.getElevation()));
        activity.setElevationLoss(pending.getElevationLoss());
        activity.setElevationMax(pending.getMaxElevation());
        activity.setElevationMin(pending.getMinElevation());

        activity.setSpeedMax(parseFloat(pending.getMaxSpeed()));
        activity.setSpeedAvg(parseFloat(pending.getAvgSpeed()));

        // -1000 marks a missing heart rate value
        if (pending.getMaxHeartRate() != -1000) {
            activity.setHeartRateMax(pending.getMaxHeartRate());
        }
        if (pending.getMinHeartRate() != -1000) {
            activity.setHeartRateMin(pending.getMinHeartRate());
        }
        if (pending.getAvgHeartRate() != -1000) {
            activity.setHeartRateAvg(pending.getAvgHeartRate());
        }

        activity.setDistance(parseFloat(pending.getDistance()));

        if (pending.getMaxCadence() > 0 && pending.getAvgCadence() > 0) {
            activity.setCadenceMax(pending.getMaxCadence());
            activity.setCadenceMin(pending.getMinCadence());
            activity.setCadenceAvg(pending.getAvgCadence());
        }

        activity.setTheme(DataSingleton.get().getTheme() == 0 ? "light" : "dark");
        activity.setStravaUpload(pending.isStravaChecked() ? 1 : 0);
        activity.setKmsActive(RenneTix.get().isKeepMeSafeActive());

        activity.setLightImage(pending.getImagePath());
        activity.setDarkImage(pending.getImagePath());

        return activity;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    /**
     * Compares two lists as collections: true when both hold the same elements (by equals) the
     * same number of times, in any order. Two null lists are equal; a null and a non-null one are
     * not.
     */
    public static <T> boolean equalLists(List<T> one, List<T> two) {
        if (one == null || two == null) {
            return one == two;
        }
        if (one.size() != two.size()) {
            return false;
        }
        List<T> remaining = new ArrayList<>(two);
        for (T item : one) {
            if (!remaining.remove(item)) {
                return false;
            }
        }
        return true;
    }

    /*
     * Device state
     */

    /**
     * @return whether a network connection is up now
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return whether the app holds the given runtime permission
     */
    public static boolean checkPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the keyboard for the focused view.
     */
    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens the keyboard even before the view that will take the input is shown, as in a dialog
     * that is still being built.
     */
    public static void showSoftKeyboardForced(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /*
     * Local images
     */

    /**
     * Writes the bitmap as a JPEG to the app's cache, ready to be uploaded. The file is replaced
     * on every call. If writing fails the returned file is empty (length 0).
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "profile_picture.jpg");
        if (!writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 90)) {
            file.delete();
        }
        return file;
    }

    /**
     * Stores a ride's map snapshot as a PNG in the app's files and returns its path, which the
     * feed loads as the ride's image until the upload replaces it. Null when it can't be written.
     */
    public static String saveImageToLocalStorage(Context context, Bitmap bitmap) {
        File directory = new File(context.getFilesDir(), "images");
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        File file = new File(directory, "ride_" + System.currentTimeMillis() + ".png");
        if (!writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100)) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Deletes an image saved by saveImageToLocalStorage. Empty paths and web addresses are
     * ignored.
     */
    public static void deleteImageFromLocalStorage(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean written = bitmap.compress(format, quality, out);
            out.flush();
            return written;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /*
     * Leaving the app
     */

    /**
     * Lets the user pick an app to share the text with.
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    /**
     * Lets the user pick an app to send the GPX file at the given path to. The file goes out
     * through the manifest's FileProvider, which Android 7 and later need for a file to leave the
     * app.
     */
    public static void shareGpx(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/gpx+xml");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.rennetix.files", new File(fileName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        if (!start(context, Intent.createChooser(intent, context.getString(R.string.share_to)))) {
            AlertUtils.shortToast(R.string.err_generic);
        }
    }

    /**
     * Starts the activity, in a new task when the context is not an activity; false when no app
     * can take the intent.
     */
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the address in the browser, or tells the user when no app can open it.
     */
    public static void openLink(String url, Context context) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
            AlertUtils.shortToast(R.string.err_generic);
        }
    }

    /**
     * Opens a new e-mail to the address with the subject and body filled in, the device's name
     * added below the body so that a reported problem can be traced to the phone. Only e-mail apps
     * are offered.
     */
    public static void openEmailClient(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + getDeviceName());
        if (!start(context, intent)) {
            AlertUtils.shortToast(R.string.err_generic);
        }
    }

    /**
     * Opens the app's Facebook page in the Facebook app, or in the browser without it.
     */
    public static void startFacebookPageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + FACEBOOK_PAGE_URL));
        intent.setPackage(FACEBOOK_PACKAGE);
        if (!start(context, intent)) {
            openLink(FACEBOOK_PAGE_URL, context);
        }
    }

    /**
     * Opens the app's Instagram profile in the Instagram app, or in the browser without it.
     */
    public static void startInstagramPageIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + INSTAGRAM_USER));
        intent.setPackage(INSTAGRAM_PACKAGE);
        if (!start(context, intent)) {
            openLink("https://www.instagram.com/" + INSTAGRAM_USER, context);
        }
    }
}
