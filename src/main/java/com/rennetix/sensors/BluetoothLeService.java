package com.rennetix.sensors;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that talks to Bluetooth LE sensors over GATT. Each sensor type (0 is heart rate)
 * has its own connection, and every event of a connection is sent as a broadcast that carries the
 * sensor type under SENSOR_TYPE, so the bound client can tell the sensors apart. A heart rate
 * measurement arrives as ACTION_DATA_AVAILABLE with the beats per minute as text under
 * EXTRA_DATA.
 */
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "co.bikecomputer.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "co.bikecomputer.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "co.bikecomputer.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "co.bikecomputer.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "co.bikecomputer.bluetooth.le.EXTRA_DATA";
    public static final String SENSOR_TYPE = "co.bikecomputer.bluetooth.le.SENSOR_TYPE";

    private final IBinder mBinder = new LocalBinder();

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * One GATT connection, its device address and its connected state per sensor type. The GATT
     * callbacks run on a binder thread, so every access goes through a synchronized method.
     */
    private final SparseArray<BluetoothGatt> gatts = new SparseArray<>();
    private final SparseArray<String> addresses = new SparseArray<>();
    private final SparseBooleanArray connected = new SparseBooleanArray();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The last client is gone, so every connection is closed; nothing would receive its
     * broadcasts.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    /**
     * Looks up the Bluetooth adapter. Must run before connect.
     *
     * @return false when the device has no Bluetooth
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Connects the sensor of the given type to the device at address. The outcome is reported by
     * the ACTION_GATT_CONNECTED broadcast. A connection that already exists to the same address
     * is reused: nothing is done while it is connected, otherwise it reconnects. A new address
     * closes the old connection of that type first.
     *
     * @return true if the connection is up or was started; false without an adapter or an
     * address, for an invalid address, or without the Bluetooth permission
     */
    public synchronized boolean connect(String address, int sensorType) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        BluetoothGatt gatt = gatts.get(sensorType);
        try {
            if (gatt != null && address.equals(addresses.get(sensorType))) {
                return connected.get(sensorType) || gatt.connect();
            }
            if (gatt != null) {
                gatt.close();
                removeConnection(sensorType);
            }
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            // autoConnect false connects as soon as the device is in range instead of waiting
            // for the system's background reconnect.
            gatt = device.connectGatt(this, false, new GattCallback(sensorType));
        } catch (IllegalArgumentException | SecurityException e) {
            return false;
        }
        if (gatt == null) {
            return false;
        }
        gatts.put(sensorType, gatt);
        addresses.put(sensorType, address);
        connected.put(sensorType, false);
        return true;
    }

    /**
     * @return the services found on the sensor of the given type, null before it is connected
     */
    public synchronized List<BluetoothGattService> getSupportedGattServices(int sensorType) {
        BluetoothGatt gatt = gatts.get(sensorType);
        if (gatt == null) {
            return null;
        }
        return gatt.getServices();
    }

    /**
     * Asks the sensor for the characteristic's value. It arrives as ACTION_DATA_AVAILABLE.
     */
    public synchronized void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = gattOf(characteristic);
        if (gatt == null) {
            return;
        }
        try {
            gatt.readCharacteristic(characteristic);
        } catch (SecurityException e) {
            // Without the Bluetooth permission no value is read.
        }
    }

    /**
     * Switches notifications of the characteristic on or off, both locally and on the sensor
     * (through its client configuration descriptor). Each notified value arrives as
     * ACTION_DATA_AVAILABLE.
     */
    public synchronized void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                           boolean enabled) {
        BluetoothGatt gatt = gattOf(characteristic);
        if (gatt == null) {
            return;
        }
        try {
            gatt.setCharacteristicNotification(characteristic, enabled);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            if (descriptor != null) {
                descriptor.setValue(enabled
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        } catch (SecurityException e) {
            // Without the Bluetooth permission notifications stay as they were.
        }
    }

    /**
     * Closes every connection and forgets it.
     */
    public synchronized void close() {
        for (int i = 0; i < gatts.size(); i++) {
            try {
                gatts.valueAt(i).close();
            } catch (SecurityException e) {
                // The connection is dropped with the service anyway.
            }
        }
        gatts.clear();
        addresses.clear();
        connected.clear();
    }

    /**
     * Reads the beats per minute from a Heart Rate Measurement value. Bit 0 of the flags byte
     * tells whether the rate is one unsigned byte or an unsigned 16-bit little-endian value; it
     * follows the flags.
     *
     * @return the heart rate, or -1 when the value is too short
     */
    static int parseHeartRate(BluetoothGattCharacteristic characteristic) {
        Integer flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        if (flags == null) {
            return -1;
        }
        int format = (flags & 0x01) != 0
                ? BluetoothGattCharacteristic.FORMAT_UINT16
                : BluetoothGattCharacteristic.FORMAT_UINT8;
        Integer heartRate = characteristic.getIntValue(format, 1);
        return heartRate == null ? -1 : heartRate;
    }

    private BluetoothGatt gattOf(BluetoothGattCharacteristic characteristic) {
        for (int i = 0; i < gatts.size(); i++) {
            BluetoothGatt gatt = gatts.valueAt(i);
            if (gatt.getServices().contains(characteristic.getService())) {
                return gatt;
            }
        }
        return null;
    }

    private void removeConnection(int sensorType) {
        gatts.remove(sensorType);
        addresses.remove(sensorType);
        connected.delete(sensorType);
    }

    private synchronized void setConnected(int sensorType, BluetoothGatt gatt, boolean isConnected) {
        // A callback of a connection that was replaced or closed no longer counts.
        if (gatts.get(sensorType) == gatt) {
            connected.put(sensorType, isConnected);
        }
    }

    private void broadcastUpdate(String action, int sensorType) {
        Intent intent = new Intent(action);
        // Only this app's receivers get the readings.
        intent.setPackage(getPackageName());
        intent.putExtra(SENSOR_TYPE, sensorType);
        sendBroadcast(intent);
    }

    /**
     * Sends the value of a heart rate measurement; other characteristics have no reader.
     */
    private void broadcastData(BluetoothGattCharacteristic characteristic, int sensorType) {
        if (!SampleGattAttributes.HEART_RATE_MEASUREMENT.equals(characteristic.getUuid().toString())) {
            return;
        }
        int heartRate = parseHeartRate(characteristic);
        if (heartRate < 0) {
            return;
        }
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.setPackage(getPackageName());
        intent.putExtra(SENSOR_TYPE, sensorType);
        intent.putExtra(EXTRA_DATA, String.valueOf(heartRate));
        sendBroadcast(intent);
    }

    /**
     * Turns the GATT events of one sensor's connection into broadcasts.
     */
    private class GattCallback extends BluetoothGattCallback {

        private final int sensorType;

        GattCallback(int sensorType) {
            this.sensorType = sensorType;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setConnected(sensorType, gatt, true);
                broadcastUpdate(ACTION_GATT_CONNECTED, sensorType);
                // The services are discovered once per connection; their arrival is
                // ACTION_GATT_SERVICES_DISCOVERED.
                try {
                    gatt.discoverServices();
                } catch (SecurityException e) {
                    // Without the Bluetooth permission no service is found.
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                setConnected(sensorType, gatt, false);
                broadcastUpdate(ACTION_GATT_DISCONNECTED, sensorType);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, sensorType);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastData(characteristic, sensorType);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic, sensorType);
        }
    }
}
