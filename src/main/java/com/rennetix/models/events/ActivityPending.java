package com.rennetix.models.events;

/**
 * A finished ride waiting to be uploaded: the summary values from the upload screen, with the
 * ids of its stored fitness items. Speeds, distance and elevation gain are kept as text in metric
 * units.
 */
public class ActivityPending {

	private String activityTitle;
	private String startTime;

	/**
	 * In seconds, never below movingTime.
	 */
	private int totalTime;

	/**
	 * In seconds.
	 */
	private int movingTime;

	/**
	 * Kilometres as text, for example "12.5"; the upload parses it as a float.
	 */
	private String distance;

	/**
	 * Metres per second as text; the upload parses it as a float.
	 */
	private String maxSpeed;

	/**
	 * Metres per second as text; the upload parses it as a float.
	 */
	private String avgSpeed;

	/**
	 * Elevation gain in metres as text; the upload parses it as an int.
	 */
	private String elevation;
	private int elevationLoss;
	private int minElevation;
	private int maxElevation;

	/**
	 * Temperatures are in degrees Celsius.
	 */
	private int minTemperature;
	private int maxTemperature;
	private int avgTemperature;
	private int minHeartRate;
	private int maxHeartRate;
	private int avgHeartRate;

	/**
	 * Nothing records a minimum cadence, so it stays 0.
	 */
	private int minCadence;
	private int maxCadence;
	private int avgCadence;

	/**
	 * Ids of the first and last stored fitness items of the ride, or -1 when there were none.
	 */
	private long firstId;
	private long lastId;

	/**
	 * Whether the ride should also go to Strava.
	 */
	private boolean stravaChecked;

	/**
	 * Local path of the map snapshot; null if none was taken.
	 */
	private String imagePath;

	/**
	 * The ride's track data, set once it has been generated.
	 */
	private String jsonData;

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getMovingTime() {
		return movingTime;
	}

	public void setMovingTime(int movingTime) {
		this.movingTime = movingTime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(String avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public String getElevation() {
		return elevation;
	}

	public void setElevation(String elevation) {
		this.elevation = elevation;
	}

	public int getElevationLoss() {
		return elevationLoss;
	}

	public void setElevationLoss(int elevationLoss) {
		this.elevationLoss = elevationLoss;
	}

	public int getMinElevation() {
		return minElevation;
	}

	public void setMinElevation(int minElevation) {
		this.minElevation = minElevation;
	}

	public int getMaxElevation() {
		return maxElevation;
	}

	public void setMaxElevation(int maxElevation) {
		this.maxElevation = maxElevation;
	}

	public int getMinTemperature() {
		return minTemperature;
	}

	public void setMinTemperature(int minTemperature) {
		this.minTemperature = minTemperature;
	}

	public int getMaxTemperature() {
		return maxTemperature;
	}

	public void setMaxTemperature(int maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	public int getAvgTemperature() {
		return avgTemperature;
	}

	public void setAvgTemperature(int avgTemperature) {
		this.avgTemperature = avgTemperature;
	}

	public int getMinHeartRate() {
		return minHeartRate;
	}

	public void setMinHeartRate(int minHeartRate) {
		this.minHeartRate = minHeartRate;
	}

	public int getMaxHeartRate() {
		return maxHeartRate;
	}

	public void setMaxHeartRate(int maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	public int getAvgHeartRate() {
		return avgHeartRate;
	}

	public void setAvgHeartRate(int avgHeartRate) {
		this.avgHeartRate = avgHeartRate;
	}

	public int getMinCadence() {
		return minCadence;
	}

	public int getMaxCadence() {
		return maxCadence;
	}

	public void setMaxCadence(int maxCadence) {
		this.maxCadence = maxCadence;
	}

	public int getAvgCadence() {
		return avgCadence;
	}

	public void setAvgCadence(int avgCadence) {
		this.avgCadence = avgCadence;
	}

	public void setFirstId(long firstId) {
		this.firstId = firstId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public boolean isStravaChecked() {
		return stravaChecked;
	}

	public void setStravaChecked(boolean stravaChecked) {
		this.stravaChecked = stravaChecked;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
}
