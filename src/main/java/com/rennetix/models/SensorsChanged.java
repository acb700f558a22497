package com.rennetix.models;

/**
 * Bus event posted when the sensor settings change, so the display relabels its cadence and
 * heart rate slots.
 */
public class SensorsChanged {
}
