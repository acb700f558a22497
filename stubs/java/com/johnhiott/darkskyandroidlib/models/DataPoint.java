// Stand-in for the Dark Sky client's com.johnhiott.darkskyandroidlib.models.DataPoint: the weather
// at one point in time, parsed by Gson; only the field the app reads is mapped.
package com.johnhiott.darkskyandroidlib.models;

/**
 * Weather at one point in time.
 */
public class DataPoint {

    private double apparentTemperature;

    /**
     * The "feels like" temperature, in the units the request asked for (Celsius for SI).
     */
    public double getApparentTemperature() {
        return apparentTemperature;
    }
}
