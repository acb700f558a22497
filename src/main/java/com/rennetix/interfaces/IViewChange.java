/*
 * Callback interface with no state or required call order; each method carries one display change,
 * keyed by a view id, by a value type, or by nothing.
 */
package com.rennetix.interfaces;

/**
 * Updates the main screen passes on to the display of the ride values.
 */
public interface IViewChange {

    /**
     * Keyed by a type rather than by a view id, unlike textChanged.
     */
    void textChangedType(int type, String value);

    void startAnimatingSpeedAutoPause();

    void clearAnimatingSpeedAutoPause();

    void textChanged(int id, String value);

    void textColorChanged(int id, int color);

    void switchChanged(int id, boolean value);

    void onTemperatureError();

    /**
     * Receives both the current and the last value, not only the new one.
     */
    void animateValue(int id, float currentValue, float lastValue);

    void sensorsChanged();

    void resetDisplayValues();

    void lowGpsSignal();

    void goodGpsSignal();

    void acquiringLocation();

    void hideGPSSignalUI();

    void cancelAnimation();
}
