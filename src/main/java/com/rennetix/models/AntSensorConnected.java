package com.rennetix.models;

/**
 * Bus event posted once an ANT+ sensor is connected, so the recording service can start reading
 * it.
 */
public class AntSensorConnected {
}
