package com.rennetix.sensors;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityDeviceListBinding;
import com.rennetix.models.SensorsChanged;
import com.rennetix.pro.Theme;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.widgets.DividerDecoration;

/**
 * Scans for Bluetooth LE sensors and lists them. Tapping a sensor keeps its address in
 * DataSingleton as the heart rate sensor and marks it connected; tapping the kept sensor again
 * forgets it. The "SENSOR_TYPE" extra (0, heart rate) comes back with the result.
 * <p>
 * The result is RESULT_OK when heart rate has to be switched on or off to match: on once a sensor
 * is kept, off once none is. The caller that waits for the result does the switch; when nobody
 * waits (the metrics list opens this screen) the screen switches it itself.
 * <p>
 * Bluetooth that is off is asked to be turned on; refusing closes the screen, as does a device
 * without Bluetooth LE or a refused Bluetooth permission.
 */
public class DeviceListActivity extends BaseThemeActivity implements DeviceListAdapter.OnDeviceClickListener {

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_PERMISSIONS = 2;

    /**
     * A scan stops by itself after ten seconds, as scanning drains the battery.
     */
    private static final long SCAN_PERIOD = 10000;

    private ActivityDeviceListBinding binding;
    private TextView txtStatus;
    private DeviceListAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    private final Handler handler = new Handler();
    private boolean scanning;
    private boolean scanFinished;
    private int sensorType;

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    /**
     * Called on a Bluetooth thread for every advertisement, so the row is added on the main
     * thread.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addDevice(device.getAddress(), getDeviceName(device));
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        binding.setTheme(Theme.get());
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtStatus.setTextColor(Theme.get().valueColorsMain);

        sensorType = getIntent().getIntExtra("SENSOR_TYPE", 0);

        binding.txtDeviceDiscovery.setTypeface(FontManager.get().gtRegular);
        binding.txtScan.setTypeface(FontManager.get().gtRegular);
        txtStatus.setTypeface(FontManager.get().gtRegular);

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.txtScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scanning) {
                    scanLeDevice(false);
                } else {
                    startDiscovery();
                }
            }
        });

        adapter = new DeviceListAdapter(this, this);
        adapter.setConnectedKey(DataSingleton.get().getHeartRateDeviceAddress());
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.addItemDecoration(new DividerDecoration(this, Theme.get().settingsDivider));
        binding.rvDevices.setAdapter(adapter);

        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                bluetoothAdapter = manager.getAdapter();
            }
        }
        if (bluetoothAdapter == null) {
            AlertUtils.shortToast(R.string.ble_not_supported);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            startDiscovery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanLeDevice(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth stays off, so there is nothing to scan for. When it was turned on, onResume
        // that follows starts the scan.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != RESULT_OK) {
            AlertUtils.shortToast(R.string.sensors_bluetooth_off);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (hasPermissions()) {
            startDiscovery();
        } else {
            AlertUtils.shortToast(R.string.permission_denied);
            finish();
        }
    }

    @Override
    public void onDeviceClick(int position) {
        scanLeDevice(false);
        String address = adapter.getKey(position);
        if (address.equals(DataSingleton.get().getHeartRateDeviceAddress())) {
            address = null;
        }
        DataSingleton.get().setHeartRateDeviceAddress(address);
        adapter.setConnectedKey(address);

        boolean heartRateOn = address != null;
        if (heartRateOn == DataSingleton.get().isHeartRate()) {
            setResult(RESULT_CANCELED);
        } else if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("SENSOR_TYPE", sensorType);
            setResult(RESULT_OK, data);
        } else {
            DataSingleton.get().switchHeartRate();
            RenneTix.bus.post(new SensorsChanged());
        }
    }

    /**
     * Scans once the scan permissions are granted and Bluetooth is on, asking for whichever is
     * missing first.
     */
    private void startDiscovery() {
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                    : new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS);
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }
        scanLeDevice(true);
    }

    /**
     * Android 12 and later ask for the nearby devices permissions at run time; Android 6 to 11
     * find LE devices only with the location permission, and earlier versions grant both with
     * the install.
     */
    private boolean hasPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                ? ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                : (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressWarnings("deprecation")
    private void scanLeDevice(boolean enable) {
        if (bluetoothAdapter == null) {
            return;
        }
        if (enable) {
            if (scanning) {
                return;
            }
            try {
                scanning = bluetoothAdapter.startLeScan(leScanCallback);
            } catch (SecurityException e) {
                scanning = false;
            }
            if (scanning) {
                handler.postDelayed(stopScan, SCAN_PERIOD);
            }
        } else {
            handler.removeCallbacks(stopScan);
            if (scanning) {
                try {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } catch (SecurityException e) {
                    // The scan ends with the permission anyway.
                }
                scanFinished = true;
            }
            scanning = false;
        }
        binding.txtScan.setText(scanning ? R.string.sensors_stop : R.string.sensors_scan);
        txtStatus.setVisibility(scanFinished && !scanning && adapter.getItemCount() == 0
                ? View.VISIBLE : View.GONE);
    }

    private String getDeviceName(BluetoothDevice device) {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            // Shown as unknown without the permission.
        }
        return name == null || name.isEmpty() ? getString(R.string.sensors_unknown_device) : name;
    }
}
