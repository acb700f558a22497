// Stand-in for the Dark Sky client's com.johnhiott.darkskyandroidlib.models.WeatherResponse: the
// forecast answer, parsed by Gson; only the block the app reads ("currently") is mapped.
package com.johnhiott.darkskyandroidlib.models;

/**
 * A forecast answer.
 */
public class WeatherResponse {

    private DataPoint currently;

    /**
     * The conditions now, or null when the answer has no "currently" block.
     */
    public DataPoint getCurrently() {
        return currently;
    }
}
