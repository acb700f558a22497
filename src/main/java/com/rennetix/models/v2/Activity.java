/*
 * Model for one recorded ride. Gson fills it from the server's JSON through the SerializedName
 * keys, the ORM stores it through @Table, and it passes between Android components as a
 * Parcelable. It extends BaseFeedItem so a ride can sit in a feed list under the inherited type
 * code. Besides plain accessors, it formats moving time and distance for display and picks the
 * light or dark ride image from the app-wide theme held in DataSingleton. It also builds the
 * download path of the ride's GPX track. writeToParcel and CREATOR must list fields in exactly the
 * same order.
 */
package com.rennetix.models.v2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;

import java.util.Locale;

@Table
public class Activity extends BaseFeedItem implements Parcelable {

	/**
	 * Values for synced. The field starts at -1, which is none of these three, until a sync state
	 * is set.
	 */
	public static final int SYNCING = 0;
	public static final int SYNC_FAILED = 1;
	public static final int SYNC_SUCCESS = 2;

	/**
	 * Server id, read from the JSON key id. It is distinct from the nullable id field further
	 * down, which is serialized as db_id.
	 */
	@SerializedName("id")
	private int activityId;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("created_at")
	private String createdAt;

	private String title;

	@SerializedName("app_version")
	private String appVersion;

	@SerializedName("os_version")
	private String osVersion;

	@SerializedName("os_type")
	private String osType;

	@SerializedName("device_model")
	private String deviceModel;

	@SerializedName("kms_active")
	private boolean kmsActive;

	@SerializedName("strava_uploaded")
	private boolean stravaUploaded;

	@SerializedName("files_prefix")
	private String filesPrefix;

	private boolean deleted;

	private String data;

	@SerializedName("time_total")
	private int timeTotal;

	@SerializedName("time_moving")
	private int timeMoving;

	@SerializedName("temperature_max")
	private int temperatureMax;

	@SerializedName("temperature_min")
	private int temperatureMin;

	@SerializedName("temperature_avg")
	private int temperatureAvg;

	@SerializedName("elevation_gain")
	private int elevationGain;

	@SerializedName("elevation_loss")
	private int elevationLoss;

	@SerializedName("elevation_max")
	private int elevationMax;

	@SerializedName("elevation_min")
	private int elevationMin;

	@SerializedName("speed_max")
	private float speedMax;

	@SerializedName("speed_avg")
	private float speedAvg;

	@SerializedName("heart_rate_max")
	private int heartRateMax;

	@SerializedName("heart_rate_min")
	private int heartRateMin;

	@SerializedName("heart_rate_avg")
	private int heartRateAvg;

	@SerializedName("grade_max")
	private float gradeMax;

	@SerializedName("grade_min")
	private float gradeMin;

	@SerializedName("grade_avg")
	private float gradeAvg;

	@SerializedName("power_max")
	private int powerMax;

	@SerializedName("power_min")
	private int powerMin;

	@SerializedName("power_avg")
	private int powerAvg;

	/**
	 * Kept in kilometres: the display methods print it as is for km and multiply it by 0.62 for
	 * miles.
	 */
	private float distance;

	@SerializedName("total_ascent")
	private float totalAscent;

	@SerializedName("total_descent")
	private float totalDescent;

	@SerializedName("cadence_max")
	private int cadenceMax;

	@SerializedName("cadence_min")
	private int cadenceMin;

	@SerializedName("cadence_avg")
	private int cadenceAvg;

	private String theme;

	@SerializedName("strava_upload")
	private int stravaUpload;

	@SerializedName("version_code")
	private int versionCode;

	@SerializedName("start_date_local")
	private String startDateLocal;

	/**
	 * Not written to or read from the parcel, so an Activity rebuilt by CREATOR has a null
	 * startTime.
	 */
	@SerializedName("start_time")
	private String startTime;

	@SerializedName("light_image")
	private String lightImage;

	@SerializedName("dark_image")
	private String darkImage;

	private User user;

	private int synced = -1; // 0: sync in progress, 1: sync error, 2: success

	/**
	 * Boxed so a missing bike can be null in JSON. The parcel writes null as 0, so a null bike id
	 * reads back as 0.
	 */
	@SerializedName("bike_id")
	private Integer bikeId;

	/**
	 * Nullable boxed id, null by default. It is parceled with writeValue and readValue so that
	 * null survives the round trip.
	 */
	@SerializedName("db_id")
	private Long id = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public boolean getKmsActive() {
		return kmsActive;
	}

	public void setKmsActive(boolean kmsActive) {
		this.kmsActive = kmsActive;
	}

	public boolean isStravaUploaded() {
		return stravaUploaded;
	}

	public void setStravaUploaded(boolean stravaUploaded) {
		this.stravaUploaded = stravaUploaded;
	}

	public String getFilesPrefix() {
		return filesPrefix;
	}

	public void setFilesPrefix(String filesPrefix) {
		this.filesPrefix = filesPrefix;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getTimeTotal() {
		return timeTotal;
	}

	public void setTimeTotal(int timeTotal) {
		this.timeTotal = timeTotal;
	}

	public int getTimeMoving() {
		return timeMoving;
	}

	public void setTimeMoving(int timeMoving) {
		this.timeMoving = timeMoving;
	}

	public int getTemperatureMax() {
		return temperatureMax;
	}

	public void setTemperatureMax(int temperatureMax) {
		this.temperatureMax = temperatureMax;
	}

	public int getTemperatureMin() {
		return temperatureMin;
	}

	public void setTemperatureMin(int temperatureMin) {
		this.temperatureMin = temperatureMin;
	}

	public int getTemperatureAvg() {
		return temperatureAvg;
	}

	public void setTemperatureAvg(int temperatureAvg) {
		this.temperatureAvg = temperatureAvg;
	}

	public int getElevationGain() {
		return elevationGain;
	}

	public void setElevationGain(int elevationGain) {
		this.elevationGain = elevationGain;
	}

	public int getElevationLoss() {
		return elevationLoss;
	}

	public void setElevationLoss(int elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	public int getElevationMax() {
		return elevationMax;
	}

	public void setElevationMax(int elevationMax) {
		this.elevationMax = elevationMax;
	}

	public int getElevationMin() {
		return elevationMin;
	}

	public void setElevationMin(int elevationMin) {
		this.elevationMin = elevationMin;
	}

	public float getSpeedMax() {
		return speedMax;
	}

	public void setSpeedMax(float speedMax) {
		this.speedMax = speedMax;
	}

	public float getSpeedAvg() {
		return speedAvg;
	}

	public void setSpeedAvg(float speedAvg) {
		this.speedAvg = speedAvg;
	}

	public int getHeartRateMax() {
		return heartRateMax;
	}

	public void setHeartRateMax(int heartRateMax) {
		this.heartRateMax = heartRateMax;
	}

	public int getHeartRateMin() {
		return heartRateMin;
	}

	public void setHeartRateMin(int heartRateMin) {
		this.heartRateMin = heartRateMin;
	}

	public int getHeartRateAvg() {
		return heartRateAvg;
	}

	public void setHeartRateAvg(int heartRateAvg) {
		this.heartRateAvg = heartRateAvg;
	}

	public float getGradeMax() {
		return gradeMax;
	}

	public void setGradeMax(float gradeMax) {
		this.gradeMax = gradeMax;
	}

	public float getGradeMin() {
		return gradeMin;
	}

	public void setGradeMin(float gradeMin) {
		this.gradeMin = gradeMin;
	}

	public float getGradeAvg() {
		return gradeAvg;
	}

	public void setGradeAvg(float gradeAvg) {
		this.gradeAvg = gradeAvg;
	}

	public int getPowerMax() {
		return powerMax;
	}

	public void setPowerMax(int powerMax) {
		this.powerMax = powerMax;
	}

	public int getPowerMin() {
		return powerMin;
	}

	public void setPowerMin(int powerMin) {
		this.powerMin = powerMin;
	}

	public int getPowerAvg() {
		return powerAvg;
	}

	public void setPowerAvg(int powerAvg) {
		this.powerAvg = powerAvg;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getTotalAscent() {
		return totalAscent;
	}

	public void setTotalAscent(float totalAscent) {
		this.totalAscent = totalAscent;
	}

	public float getTotalDescent() {
		return totalDescent;
	}

	public void setTotalDescent(float totalDescent) {
		this.totalDescent = totalDescent;
	}

	public int getCadenceMax() {
		return cadenceMax;
	}

	public void setCadenceMax(int cadenceMax) {
		this.cadenceMax = cadenceMax;
	}

	public int getCadenceMin() {
		return cadenceMin;
	}

	public void setCadenceMin(int cadenceMin) {
		this.cadenceMin = cadenceMin;
	}

	public int getCadenceAvg() {
		return cadenceAvg;
	}

	public void setCadenceAvg(int cadenceAvg) {
		this.cadenceAvg = cadenceAvg;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public int getStravaUpload() {
		return stravaUpload;
	}

	public void setStravaUpload(int stravaUpload) {
		this.stravaUpload = stravaUpload;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getStartDateLocal() {
		return startDateLocal;
	}

	public void setStartDateLocal(String startDateLocal) {
		this.startDateLocal = startDateLocal;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLightImage() {
		return lightImage;
	}

	public void setLightImage(String lightImage) {
		this.lightImage = lightImage;
	}

	public String getDarkImage() {
		return darkImage;
	}

	public void setDarkImage(String darkImage) {
		this.darkImage = darkImage;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getSynced() {
		return synced;
	}

	public void setSynced(int synced) {
		this.synced = synced;
	}

	public Integer getBikeId() {
		return bikeId;
	}

	public void setBikeId(Integer bikeId) {
		this.bikeId = bikeId;
	}

	/**
	 * Starts from a zero default and keeps it if MetricUtils throws, so a string is returned in
	 * every case.
	 */
	public String getMovingTimeInHhMmSs() {

		String movingTimeInHHmmss = "00:00:00";

		try {
			movingTimeInHHmmss = MetricUtils.convertSecondsToHMmSs(this.timeMoving);
		} catch (Exception ignored) {
		}

		return movingTimeInHHmmss;
	}

	/**
	 * For miles the kilometre value is scaled by 0.62, e.g. 10.0 km gives "6.2 miles". Locale.US
	 * fixes the decimal separator as a dot whatever the device locale.
	 */
	public String getDistanceAndMetric() {

		String distanceAndMetric;
		// The unit setting is read from DataSingleton on each call, so changing it affects the
		// next result without rebuilding the activity.
		if (DataSingleton.get().isKilometers()) {
			distanceAndMetric = String.format(Locale.US, "%.1f", distance) + " km";
		} else {
			distanceAndMetric = String.format(Locale.US, "%.1f", distance * 0.62f) + " miles";
		}

		return distanceAndMetric;
	}

	/**
	 * Gives the same number as getDistanceAndMetric without the unit suffix, e.g. 10.0 km in miles
	 * mode gives 6.2.
	 */
	public String getDistanceInPreferedMetric() {

		String distance;

		if (DataSingleton.get().isKilometers()) {
			distance = String.format(Locale.US, "%.1f", this.distance);
		} else {
			distance = String.format(Locale.US, "%.1f", this.distance * 0.62f);
		}

		return distance;
	}

	/**
	 * Chooses the dark or light image by the app theme. An empty value or the literal "api" marker
	 * yields an empty string, so missing and placeholder images look the same to callers.
	 */
	public String getRideImagePath() {

		String imagePath;

		// theme 1 is the dark theme
		if (DataSingleton.get().getTheme() == 1) {

			// TextUtils.isEmpty also covers null, so equals is never called on a null string.
			if (TextUtils.isEmpty(darkImage) || darkImage.equals("api")) {
				imagePath = "";
			} else {
				imagePath = darkImage;
			}

		} else {

			// Any theme value other than 1 uses the light image.
			if (TextUtils.isEmpty(lightImage) || lightImage.equals("api")) {
				imagePath = "";
			} else {
				imagePath = lightImage;
			}
		}

		return imagePath;
	}

	/**
	 * Inserts the server activityId, not the local id, into a fixed API path. An activityId of 0,
	 * the int default, gives a path ending in /activities/0/get/gpx.
	 */
	public String getGpxPath() {
		return "https://admin.activity-host.example/api/activities/" + activityId + "/get/gpx";
	}

	/**
	 * Rebuilds an Activity by reading values in exactly the order writeToParcel writes them. A
	 * field added on one side must be added at the same position on the other, or every later read
	 * shifts and picks up the wrong value.
	 */
	public static final Parcelable.Creator<Activity> CREATOR = new Parcelable.Creator<Activity>() {
		@Override
		public Activity createFromParcel(Parcel source) {
			Activity activity = new Activity();

			// readValue pairs with writeValue, so a null id comes back as null.
			activity.setId((Long) source.readValue(Long.class.getClassLoader()));
			activity.setActivityId(source.readInt());
			activity.setUserId(source.readInt());
			activity.setCreatedAt(source.readString());
			activity.setTitle(source.readString());
			activity.setAppVersion(source.readString());
			activity.setOsVersion(source.readString());
			activity.setOsType(source.readString());
			activity.setDeviceModel(source.readString());
			// Booleans travel as ints, with 1 for true and 0 for false.
			activity.setKmsActive(source.readInt() == 1);
			activity.setStravaUploaded(source.readInt() == 1);
			activity.setFilesPrefix(source.readString());
			activity.setDeleted(source.readInt() == 1);
			activity.setData(source.readString());

			activity.setTimeTotal(source.readInt());
			activity.setTimeMoving(source.readInt());

			activity.setTemperatureMax(source.readInt());
			activity.setTemperatureMin(source.readInt());
			activity.setTemperatureAvg(source.readInt());

			activity.setElevationGain(source.readInt());
			activity.setElevationLoss(source.readInt());
			activity.setElevationMax(source.readInt());
			activity.setElevationMin(source.readInt());

			activity.setSpeedMax(source.readFloat());
			activity.setSpeedAvg(source.readFloat());

			activity.setHeartRateMax(source.readInt());
			activity.setHeartRateMin(source.readInt());
			activity.setHeartRateAvg(source.readInt());

			activity.setGradeMax(source.readFloat());
			activity.setGradeMin(source.readFloat());
			activity.setGradeAvg(source.readFloat());

			activity.setPowerMax(source.readInt());
			activity.setPowerMin(source.readInt());
			activity.setPowerAvg(source.readInt());

			activity.setDistance(source.readFloat());

			activity.setTotalAscent(source.readFloat());
			activity.setTotalDescent(source.readFloat());

			activity.setCadenceMax(source.readInt());
			activity.setCadenceMin(source.readInt());
			activity.setCadenceAvg(source.readInt());

			activity.setTheme(source.readString());

			activity.setStravaUpload(source.readInt());
			activity.setVersionCode(source.readInt());

			activity.setStartDateLocal(source.readString());

			// The nested User is read as its own Parcelable, using User's class loader.
			activity.setUser((User) source.readParcelable(User.class.getClassLoader()));

			activity.setLightImage(source.readString());
			activity.setDarkImage(source.readString());
			activity.setSynced(source.readInt());

			// Always sets a non-null value, so a bike id that was null when written arrives as 0.
			activity.setBikeId(source.readInt());

			return activity;
		}

		@Override
		public Activity[] newArray(int size) {
			return new Activity[size];
		}
	};

	/**
	 * No file descriptors are written into the parcel, hence 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in the fixed order CREATOR reads them. The inherited feed type and startTime
	 * are not written, so a rebuilt copy has type TYPE_ACTIVITY and a null startTime.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// writeValue tags the value's type, which lets a null Long be written.
		dest.writeValue(this.getId());
		dest.writeInt(this.getActivityId());
		dest.writeInt(this.getUserId());
		dest.writeString(this.getCreatedAt());
		dest.writeString(this.getTitle());
		dest.writeString(this.getAppVersion());
		dest.writeString(this.getOsVersion());
		dest.writeString(this.getOsType());
		dest.writeString(this.getDeviceModel());
		dest.writeInt(this.getKmsActive() ? 1 : 0);
		dest.writeInt(this.isStravaUploaded() ? 1 : 0);
		dest.writeString(this.getFilesPrefix());
		dest.writeInt(this.isDeleted() ? 1 : 0);
		dest.writeString(this.getData());

		dest.writeInt(this.getTimeTotal());
		dest.writeInt(this.getTimeMoving());

		dest.writeInt(this.getTemperatureMax());
		dest.writeInt(this.getTemperatureMin());
		dest.writeInt(this.getTemperatureAvg());

		dest.writeInt(this.getElevationGain());
		dest.writeInt(this.getElevationLoss());
		dest.writeInt(this.getElevationMax());
		dest.writeInt(this.getElevationMin());

		dest.writeFloat(this.getSpeedMax());
		dest.writeFloat(this.getSpeedAvg());

		dest.writeInt(this.getHeartRateMax());
		dest.writeInt(this.getHeartRateMin());
		dest.writeInt(this.getHeartRateAvg());

		dest.writeFloat(this.getGradeMax());
		dest.writeFloat(this.getGradeMin());
		dest.writeFloat(this.getGradeAvg());

		dest.writeInt(this.getPowerMax());
		dest.writeInt(this.getPowerMin());
		dest.writeInt(this.getPowerAvg());

		dest.writeFloat(this.getDistance());

		dest.writeFloat(this.getTotalAscent());
		dest.writeFloat(this.getTotalDescent());

		dest.writeInt(this.getCadenceMax());
		dest.writeInt(this.getCadenceMin());
		dest.writeInt(this.getCadenceAvg());

		dest.writeString(this.getTheme());

		dest.writeInt(this.getStravaUpload());
		dest.writeInt(this.getVersionCode());

		dest.writeString(this.getStartDateLocal());

		// The nested User is written through its own Parcelable code with flags 0. A null user is
		// accepted and reads back as null.
		dest.writeParcelable(this.getUser(), 0);

		dest.writeString(this.getLightImage());
		dest.writeString(this.getDarkImage());
		dest.writeInt(this.getSynced());

		// The int slot is always written so the reader stays aligned. A null bike id is written as
		// 0.
		if (getBikeId() != null) {
			dest.writeInt(getBikeId());
		} else {
			dest.writeInt(0);
		}

	}

	/**
	 * No-argument constructor used by CREATOR, which then fills every parceled field through the
	 * setters.
	 */
	public Activity() {
	}

}
