package com.rennetix.sensors;

/**
 * UUIDs of the standard GATT attributes the app reads, as the lower-case strings that
 * {@code UUID.toString()} gives, so they can be compared with it directly.
 */
public class SampleGattAttributes {

    /**
     * Heart Rate Measurement characteristic (0x2A37) of the Heart Rate service.
     */
    public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

    /**
     * Client Characteristic Configuration descriptor (0x2902). Writing it switches a
     * characteristic's notifications on or off on the sensor itself.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
