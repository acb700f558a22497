/*
 * Holds a snapshot of ride statistics for display. Every value is written through setters and read
 * back through getters, and the averages and formatted speeds are computed on read from the stored
 * totals and counts; nothing here accumulates readings itself. The getters map the same unset
 * markers as the live ride model to 0: -1000 for min, max and current values, and
 * Integer.MIN_VALUE for current elevation. Since fields start at Java's default 0, those markers
 * appear only if a caller sets them.
 */
package com.rennetix.models;

import com.rennetix.utils.MetricUtils;

import java.util.Locale;

public class DisplayValues {

    private float currentSpeed, maxSpeed;
    private double totalDistance;
    private long totalMilliseconds;

    private int totalTemperature, tempCount, minTemperature, maxTemperature, currentTemperature;
    private int totalHeartRate, heartCount, minHeartRate, maxHeartRate, currentHeartRate;

    private int elevationGain = 0, elevationLoss = 0;
    /**
     * Unlike the live ride model, currentElevation starts at 0 here, not Integer.MIN_VALUE.
     */
    private int minElevation, maxElevation, currentElevation;

    private int minCadence, maxCadence, currentCadence, cadenceSum, cadenceCount;

    /**
     * Divides the stored total by the stored count with integer truncation, returning 0 when the
     * count is 0; the result depends on both setters having been given matching values.
     */
    public int getAvgHeartRate() {
        int avgHeartRate = 0;
        if (heartCount > 0)
            avgHeartRate = totalHeartRate / heartCount;

        return avgHeartRate;
    }

    /**
     * Same truncating average as heart rate; 0 when tempCount is 0.
     */
    public int getAvgTemperature() {
        int temperature = 0;
        if(tempCount > 0)
            temperature = totalTemperature / tempCount;

        return temperature;
    }

    /**
     * Seconds are rounded before division, so under 500 ms of elapsed time gives "0.0". Example:
     * distance 3000 over 600400 ms rounds to 600 s, giving 5.0 per second before
     * MetricUtils.convertSpeed.
     */
    public String getAvgSpeed() {
        float speed = 0;
        if (Math.round(totalMilliseconds / 1000.0f) != 0)
            speed = MetricUtils.convertSpeed((float)(totalDistance / Math.round(totalMilliseconds / 1000.0f)));

        return String.format(Locale.US, "%.1f", speed);
    }

    /**
     * Truncating average; 0 when cadenceCount is 0.
     */
    public int getAvgCadence() {
        int avgCadence = 0;
        if(cadenceCount > 0)
            avgCadence = cadenceSum / cadenceCount;

        return avgCadence;
    }

    /**
     * Converted by MetricUtils and formatted with one decimal; Locale.US keeps the separator a
     * dot.
     */
    public String getSpeed() {
        return String.format(Locale.US, "%.1f", MetricUtils.convertSpeed(currentSpeed));
    }

    public long getTotalMilliseconds() {
        return totalMilliseconds;
    }

    public void setTotalMilliseconds(long totalMilliseconds) {
        this.totalMilliseconds = totalMilliseconds;
    }

    public void setCurrentSpeed(float currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getTotalHeartRate() {
        return totalHeartRate;
    }

    public void setTotalHeartRate(int totalHeartRate) {
        this.totalHeartRate = totalHeartRate;
    }

    public int getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(int heartCount) {
        this.heartCount = heartCount;
    }

    /**
     * -1000 is read back as 0; any other stored value is returned as is.
     */
    public int getMinElevation() {
        return minElevation == -1000 ? 0 : minElevation;
    }

    public void setMinElevation(int minElevation) {
        this.minElevation = minElevation;
    }

    public int getMaxElevation() {
        return maxElevation == -1000 ? 0 : maxElevation;
    }

    public void setMaxElevation(int maxElevation) {
        this.maxElevation = maxElevation;
    }

    public int getMinTemperature() {
        return minTemperature == -1000 ? 0 : minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getMaxTemperature() {
        return maxTemperature == -1000 ? 0 : maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getTotalTemperature() {
        return totalTemperature;
    }

    public void setTotalTemperature(int totalTemperature) {
        this.totalTemperature = totalTemperature;
    }

    public int getTempCount() {
        return tempCount;
    }

    public void setTempCount(int tempCount) {
        this.tempCount = tempCount;
    }

    public int getMinHeartRate() {
        return minHeartRate == -1000 ? 0 : minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate == -1000 ? 0 : maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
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

    /**
     * Cadence bounds have no unset marker and are returned exactly as stored.
     */
    public int getMinCadence() {
        return minCadence;
    }

    public void setMinCadence(int minCadence) {
        this.minCadence = minCadence;
    }

    public int getMaxCadence() {
        return maxCadence;
    }

    public void setMaxCadence(int maxCadence) {
        this.maxCadence = maxCadence;
    }

    public int getCurrentCadence() {
        return currentCadence;
    }

    public void setCurrentCadence(int currentCadence) {
        this.currentCadence = currentCadence;
    }

    public int getCadenceSum() {
        return cadenceSum;
    }

    public void setCadenceSum(int cadenceSum) {
        this.cadenceSum = cadenceSum;
    }

    public int getCadenceCount() {
        return cadenceCount;
    }

    public void setCadenceCount(int cadenceCount) {
        this.cadenceCount = cadenceCount;
    }

    /**
     * A stored -1000 is reported as 0.
     */
    public int getCurrentHeartRate() {
        return currentHeartRate == -1000 ? 0 : currentHeartRate;
    }

    public void setCurrentHeartRate(int currentHeartRate) {
        this.currentHeartRate = currentHeartRate;
    }

    public int getCurrentTemperature() {
        return currentTemperature == -1000 ? 0 : currentTemperature;
    }

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    /**
     * A stored Integer.MIN_VALUE is reported as 0.
     */
    public int getCurrentElevation() {
        return currentElevation == Integer.MIN_VALUE ? 0 : currentElevation;
    }

    public void setCurrentElevation(int currentElevation) {
        this.currentElevation = currentElevation;
    }

}
