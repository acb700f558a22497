/*
 * Accumulates live statistics for one ride from separate sensor feeds. Heart rate and cadence
 * arrive as text and are parsed, temperature and elevation arrive as ints, and speed, distance and
 * elapsed time are pushed in through setters. Each receive method updates the current value, the
 * running min and max, and a sum and count that the average getters divide. Elevation is smoothed
 * in two stages: adjustElevationFromGps averages the last three readings, then
 * calculateElevationGain averages blocks of ten before adding climb and descent. Min/max fields
 * use -1000 as "no reading yet" and elevation uses Integer.MIN_VALUE; the getters turn these into
 * 0.
 */
package com.rennetix.models;

import com.rennetix.utils.MetricUtils;

import java.util.Locale;

public class CurrentRide {

    private float currentSpeed, maxSpeed;
    private double totalDistance;
    private long totalMilliseconds;

    /**
     * Temperature and heart-rate min/max start at -1000 as an unset marker; the totals and counts
     * feed the integer averages.
     */
    private int totalTemperature, tempCount, minTemperature, maxTemperature, currentTemperature;
    private int totalHeartRate, heartCount, minHeartRate, maxHeartRate, currentHeartRate;

    private int elevationGain = 0, elevationLoss = 0;
    /**
     * currentElevation starts at Integer.MIN_VALUE so adjustElevationFromGps can tell that no
     * reading has arrived yet.
     */
    private int minElevation, maxElevation, currentElevation = Integer.MIN_VALUE;

    /**
     * minCadence uses 0 rather than -1000 as its unset marker; see receivedCadence.
     */
    private int minCadence, maxCadence, currentCadence, cadenceSum, cadenceCount;


    /**
     * Sliding window of the last three elevations, oldest first; Integer.MIN_VALUE marks slots not
     * yet filled.
     */
    private double[] elevations = { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
    /**
     * Previous ten-sample block average, the baseline each new block is compared against.
     */
    private int lastElevation = Integer.MIN_VALUE;

    public CurrentRide() {
        // The -1000 marker lets the first reading of each kind fill both bounds; the getters
        // report 0 while a bound is still unset.
        minElevation = maxElevation = minTemperature = maxTemperature = minHeartRate = maxHeartRate = -1000;
        currentTemperature = currentCadence = elevationCount = elevationSum = 0;
    }

    /**
     * Clears all sensor statistics and elevation smoothing state, but leaves current speed,
     * maximum speed, distance and elapsed time untouched, so those must be reset through their
     * setters.
     */
    public void resetValues()
    {
        currentHeartRate = heartCount = totalHeartRate = 0;
        maxHeartRate = minHeartRate = -1000;

        currentCadence = cadenceCount = cadenceSum = maxCadence = minCadence = 0;

        currentTemperature = tempCount = totalTemperature = 0;
        maxTemperature = minTemperature = -1000;

        minElevation = maxElevation = -1000;
        currentElevation = lastElevation = Integer.MIN_VALUE;
        elevations = new double[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
        elevationCount = elevationSum = 0;
        elevationGain = elevationLoss = 0;
    }



    /**
     * Running sum and count of the current block of up to ten elevation samples; both go back to 0
     * whenever a block is closed.
     */
    private int elevationCount = 0, elevationSum = 0;
    /**
     * Stores a raw elevation and widens min/max; because either bound at -1000 counts as unset,
     * the first reading fills both.
     */
    public void receivedElevation(int elevation)
    {
        currentElevation = elevation;

        if(minElevation == -1000)
            minElevation = currentElevation;
        if(currentElevation < minElevation)
            minElevation = currentElevation;

        if(maxElevation == -1000)
            maxElevation = currentElevation;
        if(currentElevation > maxElevation)
            maxElevation = currentElevation;

        // The raw value goes straight into block averaging, without the three-point smoothing that
        // adjustElevationFromGps applies.
        calculateElevationGain(elevation);
    }

    /**
     * Values of -500 or lower are ignored, so unset markers never enter the sum. Every tenth
     * accepted sample closes a block: its truncated average is compared with lastElevation and the
     * rise or fall is added to gain or loss. Example: a block average of 105 after 100 gives
     * diffGain 5 and diffLoss 0, so gain grows by 5; an average of 90 after 100 adds 10 to loss.
     */
    private void calculateElevationGain(int currentElevation)
    {
        if(currentElevation > -500) {
            elevationSum += currentElevation;
            elevationCount++;

            if(elevationCount == 10)
            {
                int elevation = elevationSum / elevationCount;

                int diffGain = Math.max(0, elevation - lastElevation);
                int diffLoss = Math.min(0, elevation - lastElevation);

                // Steps of 200 or more in either direction are dropped as spikes, yet
                // lastElevation still moves to the new average, so the next block is measured from
                // there.
                if(diffGain < 200)
                    elevationGain += diffGain;

                if(diffLoss > -200)
                    elevationLoss += Math.abs(diffLoss);

                lastElevation = elevation;    // Remember last elevation value

                elevationSum = 0;
                elevationCount = 0;
            }
        }
    }

    /**
     * Smooths currentElevation with a three-point moving average, then feeds the result into the
     * ten-sample block counter.
     */
    public void adjustElevationFromGps()
    {
        if(currentElevation > Integer.MIN_VALUE) {
            // Shift the window left and append the newest reading.
            elevations[0] = elevations[1];
            elevations[1] = elevations[2];
            elevations[2] = currentElevation;
            if(elevations[0] > Integer.MIN_VALUE && elevations[1] > Integer.MIN_VALUE && elevations[2] > Integer.MIN_VALUE) { // Average over the last three values
                // elevations[2] equals currentElevation here, so this is the mean of all three;
                // 100, 103 and 106 give 103. Writing it back into the window makes the next
                // average build on the smoothed value.
                currentElevation = (int) ((elevations[0] + elevations[1] + currentElevation) / 3.0);
                elevations[2] = currentElevation;
            }
        }

        if(currentElevation > Integer.MIN_VALUE)
        {
            // Seeding the baseline from the first valid reading keeps the first block's difference
            // small instead of measuring from Integer.MIN_VALUE.
            if(lastElevation <= -500)
            {
                // No elevation baseline yet, start from the current value
                lastElevation = currentElevation;
            }

            calculateElevationGain(currentElevation);
        }
    }

    /**
     * The first call fills both bounds from the -1000 marker and later calls widen them; every
     * value also goes into the sum for getAvgTemperature.
     */
    public void receivedTemperature(int temperature)
    {
        currentTemperature = temperature;

        if(minTemperature == -1000)
            minTemperature = temperature;

        if(maxTemperature == -1000)
            maxTemperature = temperature;

        if(maxTemperature < temperature)
            maxTemperature = temperature;

        if(minTemperature > temperature)
            minTemperature = temperature;

        tempCount++;
        totalTemperature += temperature;
    }

    /**
     * Returns the parsed heart rate; null, empty or non-numeric input returns 0 and leaves every
     * field unchanged.
     */
    public int receivedHeartRate(String data)
    {
        int heartRate = 0, tempRate = 0;

        if(data != null && !data.isEmpty()) {
            try {
                heartRate = Integer.parseInt(data);
                tempRate = heartRate;

                currentHeartRate = heartRate;

                // maxHeartRate starts at -1000, so any first reading becomes the maximum.
                if(heartRate > maxHeartRate)
                    maxHeartRate = heartRate;
                if(minHeartRate == -1000)
                    minHeartRate = heartRate;
                // Once the minimum is set, zero readings never lower it, though they still count
                // toward the average.
                if(heartRate > 0 && heartRate < minHeartRate)
                    minHeartRate = heartRate;

                heartCount++;
                totalHeartRate += heartRate;
            } catch(NumberFormatException ignored) {
            }
        }

        return tempRate;
    }

    /**
     * Same parsing rules as receivedHeartRate: returns the value, or 0 with no state change on
     * null, empty or non-numeric data.
     */
    public int receivedCadence(String data) {
        int cadence = 0, tempCadence = 0;
        if(data != null && !data.isEmpty())
        {
            try {

                cadence = Integer.parseInt(data);
                tempCadence = cadence;
                currentCadence = cadence;

                if(cadence > maxCadence)
                    maxCadence = cadence;
                // While the minimum is 0 any reading replaces it, so the first positive reading
                // after a run of zeros becomes the minimum.
                if(minCadence == 0)
                    minCadence = cadence;
                if(cadence > 0 && cadence < minCadence)
                    minCadence = cadence;

                cadenceCount++;
                cadenceSum += cadence;
            } catch (NumberFormatException ignored) {
            }
        }

        return tempCadence;

    }

    /**
     * Integer division truncates; 0 when no readings have arrived.
     */
    public int getAvgHeartRate() {
        int avgHeartRate = 0;
        if (heartCount > 0)
            avgHeartRate = totalHeartRate / heartCount;

        return avgHeartRate;
    }

    public int getAvgTemperature() {
        int temperature = 0;
        if(tempCount > 0)
            temperature = totalTemperature / tempCount;

        return temperature;
    }

    /**
     * Elapsed time is rounded to whole seconds before dividing, so anything under 500 ms rounds to
     * 0 and yields "0.0". Example: distance 1500 over 300000 ms gives 1500 / 300 = 5.0 per second
     * before MetricUtils.convertSpeed; Locale.US keeps the decimal separator a dot.
     */
    public String getAvgSpeed() {
        float speed = 0;
        if (Math.round(totalMilliseconds / 1000.0f) != 0)
            speed = MetricUtils.convertSpeed((float)(totalDistance / Math.round(totalMilliseconds / 1000.0f)));

        return String.format(Locale.US, "%.1f", speed);
    }

    public int getAvgCadence() {
        int avgCadence = 0;
        if(cadenceCount > 0)
            avgCadence = cadenceSum / cadenceCount;

        return avgCadence;
    }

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
     * -1000 means no elevation has been received yet and is shown as 0.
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
     * resetValues sets currentHeartRate to 0, so this mapping only matters if a caller stores
     * -1000 through the setter.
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
     * Integer.MIN_VALUE means no elevation has arrived; shown as 0.
     */
    public int getCurrentElevation() {
        return currentElevation == Integer.MIN_VALUE ? 0 : currentElevation;
    }

    public void setCurrentElevation(int currentElevation) {
        this.currentElevation = currentElevation;
    }

}
