package com.rennetix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.DisplayValues;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.friends.FbFriend;
import com.rennetix.models.profile.Bike;
import com.rennetix.models.v2.User;
import com.rennetix.models.wrappers.FbInfo;
import com.rennetix.pro.Theme;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * The app's state and settings, kept across restarts in the "velo_smart" preferences file, with
 * objects stored as Gson JSON. Setters write at once. The user, bikes, current ride, display
 * values and Facebook data are also held in memory, so an object returned by a getter is the live
 * one: changes made to the user are written by saveUser, and a current activity changed in place
 * stays changed until the process ends.
 */
public class DataSingleton {

    private static final String KEY_USER = "user";
    private static final String KEY_FACEBOOK_DATA = "facebook_data";
    private static final String KEY_STRAVA_ACCESS_TOKEN = "strava_access_token";
    private static final String KEY_STRAVA_ID = "strava_id";
    private static final String KEY_BIKES = "bikes";
    private static final String KEY_CURRENT_BIKE = "current_bike";
    private static final String KEY_CURRENT_ACTIVITY = "current_activity";
    private static final String KEY_DISPLAY_VALUES = "display_values";
    private static final String KEY_RECORD_STATE = "record_state";
    private static final String KEY_CITY_LEADERBOARD = "city_leaderboard";
    private static final String KEY_PERIOD_LEADERBOARD = "period_leaderboard";
    private static final String KEY_HEART_RATE = "heart_rate";
    private static final String KEY_HEART_RATE_DEVICE_ADDRESS = "heart_rate_device_address";
    private static final String KEY_ANT_HR_DEVICE = "ant_hr_device";
    private static final String KEY_THEME = "theme";
    private static final String KEY_SCREEN_LOCK = "screen_lock";
    private static final String KEY_AUTO_PAUSE = "auto_pause";
    private static final String KEY_KILOMETERS = "kilometers";
    private static final String KEY_METERS = "meters";
    private static final String KEY_CELSIUS = "celsius";
    private static final String KEY_KILOGRAMS = "kilograms";

    /**
     * Leaderboard periods as the leaderboard request names them, in the order of R.array.arr_period.
     */
    private static final String[] LEADERBOARD_PERIODS = {"week", "month", "year", "all"};

    private static DataSingleton instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private User user;
    private List<Bike> bikes;
    private Bike currentBike;
    private ActivityPending currentActivity;
    private DisplayValues displayValues;

    private FbInfo facebookData;
    private String facebookId;
    private String facebookName;

    /**
     * The last location fix. It is only kept in memory: after a restart an old fix would be
     * taken for the rider's position.
     */
    private Location mapBoxLocation;

    private DataSingleton(Context context) {
        this.context = context;
        prefs = SharedPreferencesHelper.getSharedPreferences(context);

        user = fromJson(prefs.getString(KEY_USER, null), User.class);
        bikes = fromJson(prefs.getString(KEY_BIKES, null), new TypeToken<List<Bike>>() {}.getType());
        currentBike = fromJson(prefs.getString(KEY_CURRENT_BIKE, null), Bike.class);
        currentActivity = fromJson(prefs.getString(KEY_CURRENT_ACTIVITY, null), ActivityPending.class);
        displayValues = fromJson(prefs.getString(KEY_DISPLAY_VALUES, null), DisplayValues.class);
        readFacebookData(prefs.getString(KEY_FACEBOOK_DATA, null));
    }

    /**
     * Loads the stored state for this application. RenneTix calls it in onCreate, before anything
     * reads a setting.
     */
    public static synchronized void init(Context context) {
        instance = new DataSingleton(context.getApplicationContext());
    }

    public static synchronized DataSingleton get() {
        if (instance == null) {
            init(RenneTix.get());
        }
        return instance;
    }

    /*
     * Units. Metric is the default for each; a switch flips the stored choice.
     */

    public boolean isKilometers() {
        return prefs.getBoolean(KEY_KILOMETERS, true);
    }

    public void switchKilometers() {
        putBoolean(KEY_KILOMETERS, !isKilometers());
    }

    public boolean isMeters() {
        return prefs.getBoolean(KEY_METERS, true);
    }

    public void switchMeters() {
        putBoolean(KEY_METERS, !isMeters());
    }

    public boolean isCelsius() {
        return prefs.getBoolean(KEY_CELSIUS, true);
    }

    public void switchCelsius() {
        putBoolean(KEY_CELSIUS, !isCelsius());
    }

    public boolean isKilograms() {
        return prefs.getBoolean(KEY_KILOGRAMS, true);
    }

    public void switchKilograms() {
        putBoolean(KEY_KILOGRAMS, !isKilograms());
    }

    /**
     * Height has no setting of its own: it follows the weight choice, the other body measurement
     * on the profile (kilograms give centimetres, pounds give feet and inches).
     */
    public boolean isCentimeters() {
        return isKilograms();
    }

    public String getKilometersOrMilesString(Context context) {
        return isKilometers() ? "Kilometers" : "Miles";
    }

    public String getMetersOrFeetString(Context context) {
        return isMeters() ? "Meters" : "Feet";
    }

    public String getCelsiusOrFahrenheitString(Context context) {
        return isCelsius() ? "Celsius" : "Fahrenheit";
    }

    public String getKilogramsOrPoundsString(Context context) {
        return isKilograms() ? "Kilograms" : "Pounds";
    }

    /**
     * Speed unit to append to a number in a message, with its leading space: " km/h" or " mph".
     */
    public String getSpeedMetric() {
        return " " + MetricUtils.getSpeedUnitSymbol();
    }

    /*
     * Display and ride settings.
     */

    /**
     * @return Theme.LIGHT, Theme.DARK or Theme.AUTOMATIC; light for a new user
     */
    public int getTheme() {
        return prefs.getInt(KEY_THEME, Theme.LIGHT);
    }

    /**
     * Whether the screen is kept on while the main screen shows; off for a new user.
     */
    public boolean isScreenLock() {
        return prefs.getBoolean(KEY_SCREEN_LOCK, false);
    }

    public void switchScreenLock() {
        putBoolean(KEY_SCREEN_LOCK, !isScreenLock());
    }

    public void switchAutoPause() {
        putBoolean(KEY_AUTO_PAUSE, !isAutoPause());
    }

    /**
     * Whether recording pauses by itself while the bike stands still; off for a new user.
     */
    public boolean isAutoPause() {
        return prefs.getBoolean(KEY_AUTO_PAUSE, false);
    }

    /**
     * Whether heart rate is read from the Bluetooth sensor at getHeartRateDeviceAddress; off for a
     * new user.
     */
    public boolean isHeartRate() {
        return prefs.getBoolean(KEY_HEART_RATE, false);
    }

    public void switchHeartRate() {
        putBoolean(KEY_HEART_RATE, !isHeartRate());
    }

    /**
     * @return the Bluetooth address of the chosen heart rate sensor, null when none was chosen
     */
    public String getHeartRateDeviceAddress() {
        return prefs.getString(KEY_HEART_RATE_DEVICE_ADDRESS, null);
    }

    /**
     * Keeps the Bluetooth address of the chosen heart rate sensor; null forgets it.
     */
    public void setHeartRateDeviceAddress(String address) {
        if (address == null) {
            prefs.edit().remove(KEY_HEART_RATE_DEVICE_ADDRESS).apply();
        } else {
            prefs.edit().putString(KEY_HEART_RATE_DEVICE_ADDRESS, address).apply();
        }
    }

    /**
     * @return the chosen ANT+ heart rate sensor, null when none was chosen
     */
    public AsyncScanController.AsyncScanResultDeviceInfo getAntHrDevice() {
        return fromJson(prefs.getString(KEY_ANT_HR_DEVICE, null),
                AsyncScanController.AsyncScanResultDeviceInfo.class);
    }

    /**
     * Keeps the chosen ANT+ heart rate sensor; null forgets it.
     */
    public void setAntHrDevice(AsyncScanController.AsyncScanResultDeviceInfo device) {
        putJson(KEY_ANT_HR_DEVICE, device);
    }

    /**
     * @return 0 when not recording, 1 while recording, 2 while paused
     */
    public int getRecordState() {
        return prefs.getInt(KEY_RECORD_STATE, 0);
    }

    public void setRecordState(int recordState) {
        prefs.edit().putInt(KEY_RECORD_STATE, recordState).apply();
    }

    /*
     * Current ride.
     */

    /**
     * @return the last snapshot of the ride's figures, null when no ride has stored one
     */
    public synchronized DisplayValues getDisplayValues() {
        return displayValues;
    }

    public synchronized void storeDisplayValues(DisplayValues displayValues) {
        this.displayValues = displayValues;
        putJson(KEY_DISPLAY_VALUES, displayValues);
    }

    /**
     * @return the finished ride waiting for upload, null when there is none
     */
    public synchronized ActivityPending getCurrentActivity() {
        return currentActivity;
    }

    public synchronized void setCurrentActivity(ActivityPending currentActivity) {
        this.currentActivity = currentActivity;
        putJson(KEY_CURRENT_ACTIVITY, currentActivity);
    }

    /**
     * Forgets the ride: the pending activity, the figures snapshot and every recorded fitness
     * item, so the next ride starts empty.
     */
    public synchronized void clearCurrentRide() {
        currentActivity = null;
        displayValues = null;
        prefs.edit().remove(KEY_CURRENT_ACTIVITY).remove(KEY_DISPLAY_VALUES).apply();
        SugarRecord.deleteAll(FitnessItem.class);
    }

    /**
     * @return the ride's recorded points in recording order, empty when there are none
     */
    public List<FitnessItem> getItemsFromDb() {
        return SugarRecord.listAll(FitnessItem.class, "id");
    }

    /**
     * @return the first recorded point, null when there is none
     */
    public FitnessItem getFirstFitnessItemFromDb() {
        return SugarRecord.first(FitnessItem.class);
    }

    /**
     * @return the last recorded point, null when there is none
     */
    public FitnessItem getLastFitnessItemFromDb() {
        return SugarRecord.last(FitnessItem.class);
    }

    /**
     * Builds the GPX 1.1 track of the recorded points, named after the pending activity. Heart
     * rate, cadence and temperature go into Garmin TrackPointExtension elements. An elevation of
     * -500, a temperature of -1000 and a heart rate or cadence of 0 mean no reading and are left
     * out. Temperatures are recorded in the display unit and written in degrees Celsius.
     */
    public String getGpxData() {
        List<FitnessItem> items = getItemsFromDb();
        ActivityPending activity = getCurrentActivity();

        StringBuilder gpx = new StringBuilder(256 + items.size() * 300);
        gpx.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        gpx.append("<gpx version=\"1.1\" creator=\"RenneTix\"")
                .append(" xmlns=\"http://www.topografix.com/GPX/1/1\"")
                .append(" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n");
        if (activity != null && !TextUtils.isEmpty(activity.getStartTime())) {
            gpx.append(" <metadata><time>").append(escapeXml(activity.getStartTime()))
                    .append("</time></metadata>\n");
        }
        gpx.append(" <trk>\n");
        if (activity != null && !TextUtils.isEmpty(activity.getActivityTitle())) {
            gpx.append("  <name>").append(escapeXml(activity.getActivityTitle())).append("</name>\n");
        }
        gpx.append("  <trkseg>\n");
        for (FitnessItem item : items) {
            gpx.append("   <trkpt lat=\"").append(String.format(Locale.US, "%.7f", item.getLatitude()))
                    .append("\" lon=\"").append(String.format(Locale.US, "%.7f", item.getLongitude()))
                    .append("\">");
            if (item.getElevation() > -500) {
                gpx.append("<ele>").append(String.format(Locale.US, "%.1f", item.getElevation()))
                        .append("</ele>");
            }
            if (!TextUtils.isEmpty(item.getTime())) {
                gpx.append("<time>").append(escapeXml(item.getTime())).append("</time>");
            }
            boolean hasTemperature = item.getTemperature() != -1000;
            if (hasTemperature || item.getHeartRate() > 0 || item.getCadence() > 0) {
                gpx.append("<extensions><gpxtpx:TrackPointExtension>");
                if (hasTemperature) {
                    gpx.append("<gpxtpx:atemp>")
                            .append(MetricUtils.getTemperatureInCelsius(item.getTemperature()))
                            .append("</gpxtpx:atemp>");
                }
                if (item.getHeartRate() > 0) {
                    gpx.append("<gpxtpx:hr>").append(item.getHeartRate()).append("</gpxtpx:hr>");
                }
                if (item.getCadence() > 0) {
                    gpx.append("<gpxtpx:cad>").append(item.getCadence()).append("</gpxtpx:cad>");
                }
                gpx.append("</gpxtpx:TrackPointExtension></extensions>");
            }
            gpx.append("</trkpt>\n");
        }
        gpx.append("  </trkseg>\n");
        gpx.append(" </trk>\n");
        gpx.append("</gpx>\n");
        return gpx.toString();
    }

    public synchronized Location getMapBoxLocation() {
        return mapBoxLocation;
    }

    public synchronized void setMapBoxLocation(Location mapBoxLocation) {
        this.mapBoxLocation = mapBoxLocation;
    }

    /*
     * User.
     */

    /**
     * @return the current user, the live object; null before one is created or after logout
     */
    public synchronized User getUser() {
        return user;
    }

    /**
     * Makes the user current and stores it. A user with another id drops the cached bikes and
     * the chosen bike, which belong to the previous user. A null user leaves the stored one.
     */
    public synchronized void storeUser(User user) {
        if (user == null) {
            return;
        }
        if (this.user == null || this.user.getId() != user.getId()) {
            bikes = null;
            currentBike = null;
            prefs.edit().remove(KEY_BIKES).remove(KEY_CURRENT_BIKE).apply();
        }
        this.user = user;
        putJson(KEY_USER, user);
    }

    /**
     * Stores the changes made to the object getUser returned.
     */
    public synchronized void saveUser() {
        putJson(KEY_USER, user);
    }

    /**
     * Forgets the user with its bikes and chosen bike.
     */
    public synchronized void clearUser() {
        user = null;
        bikes = null;
        currentBike = null;
        prefs.edit().remove(KEY_USER).remove(KEY_BIKES).remove(KEY_CURRENT_BIKE).apply();
    }

    /**
     * A user counts as logged in with a stored Facebook id, or with an email on the current user.
     * The user created for an anonymous token has neither.
     */
    public synchronized boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(facebookId) || (user != null && !TextUtils.isEmpty(user.getEmail()));
    }

    /**
     * @return whether userId is the current user's id
     */
    public synchronized boolean isMe(int userId) {
        return user != null && user.getId() == userId;
    }

    /**
     * @return the current user's bikes, null until they have been loaded
     */
    public synchronized List<Bike> getBikes() {
        return bikes;
    }

    public synchronized void setBikes(List<Bike> bikes) {
        this.bikes = bikes;
        putJson(KEY_BIKES, bikes);
    }

    /**
     * @return the bike new rides are recorded with, null when none was chosen
     */
    public synchronized Bike getCurrentBike() {
        return currentBike;
    }

    public synchronized void storeCurrentBike(Bike bike) {
        currentBike = bike;
        putJson(KEY_CURRENT_BIKE, bike);
    }

    /*
     * Facebook and Strava.
     */

    /**
     * Stores the Facebook profile JSON as the Graph request returned it, or as FbUtils wrote it
     * from an FbInfo.
     */
    public synchronized void setFacebookData(String json) {
        if (json == null) {
            prefs.edit().remove(KEY_FACEBOOK_DATA).apply();
        } else {
            prefs.edit().putString(KEY_FACEBOOK_DATA, json).apply();
        }
        readFacebookData(json);
    }

    /**
     * @return the stored Facebook profile, null when there is none or Gson cannot read it
     */
    public synchronized FbInfo getFacebookData() {
        return facebookData;
    }

    /**
     * @return the stored Facebook id, read from the JSON even when Gson cannot map it; null when
     * there is none
     */
    public synchronized String getFacebookId() {
        return facebookId;
    }

    public synchronized String getFacebookName() {
        return facebookName;
    }

    /**
     * @return the friends of the stored Facebook profile, null when it has none
     */
    public synchronized List<FbFriend> getFriendData() {
        if (facebookData == null || facebookData.getFriends() == null) {
            return null;
        }
        return facebookData.getFriends().getData();
    }

    public synchronized void logoutFacebook() {
        setFacebookData(null);
    }

    /**
     * @return the Strava access token, null when not logged in to Strava
     */
    public String getAccessToken() {
        return prefs.getString(KEY_STRAVA_ACCESS_TOKEN, null);
    }

    /**
     * @return the Strava athlete id, null when not logged in to Strava
     */
    public String getStravaId() {
        return prefs.getString(KEY_STRAVA_ID, null);
    }

    /**
     * Keeps the Strava session that StravaLoginActivity signed in with.
     */
    public void setStravaLogin(String accessToken, String stravaId) {
        prefs.edit().putString(KEY_STRAVA_ACCESS_TOKEN, accessToken).putString(KEY_STRAVA_ID, stravaId).apply();
    }

    public void logoutStrava() {
        prefs.edit().remove(KEY_STRAVA_ACCESS_TOKEN).remove(KEY_STRAVA_ID).apply();
    }

    /*
     * Leaderboard.
     */

    /**
     * @return the leaderboard city, null until one is chosen
     */
    public String getCityLeaderboard() {
        return prefs.getString(KEY_CITY_LEADERBOARD, null);
    }

    public void setCityLeaderboard(String city) {
        prefs.edit().putString(KEY_CITY_LEADERBOARD, city).apply();
    }

    /**
     * @param position index in R.array.arr_period
     */
    public void setSelectedPeriodLeaderboard(int position) {
        prefs.edit().putInt(KEY_PERIOD_LEADERBOARD, position).apply();
    }

    /**
     * @return the chosen period as the leaderboard request names it: "week" for a new user, then
     * "month", "year" or "all"
     */
    public String getSelectedPeriodLeaderboardString() {
        return LEADERBOARD_PERIODS[getSelectedPeriodLeaderboard(LEADERBOARD_PERIODS.length)];
    }

    /**
     * @return the chosen period's label from R.array.arr_period, for example "This week"
     */
    public String getPeriodText() {
        String[] periods = context.getResources().getStringArray(R.array.arr_period);
        return periods[getSelectedPeriodLeaderboard(periods.length)];
    }

    /**
     * The stored period index, 0 when it is missing or outside 0..count-1.
     */
    private int getSelectedPeriodLeaderboard(int count) {
        int position = prefs.getInt(KEY_PERIOD_LEADERBOARD, 0);
        return position >= 0 && position < count ? position : 0;
    }

    /*
     * Storage helpers.
     */

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Writes value as JSON under key, or removes key for null.
     */
    private void putJson(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /**
     * @return the object read from json, null for null or unreadable JSON
     */
    private <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Fills the Facebook fields from the stored JSON. The id and name are read with org.json, so
     * they are known even for JSON that Gson cannot map to FbInfo.
     */
    private void readFacebookData(String json) {
        facebookData = fromJson(json, FbInfo.class);
        facebookId = null;
        facebookName = null;
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            facebookId = object.has("id") ? object.getString("id") : null;
            facebookName = object.has("name") ? object.getString("name") : null;
        } catch (Exception e) {
            // Unreadable JSON leaves no id and no name.
        }
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
