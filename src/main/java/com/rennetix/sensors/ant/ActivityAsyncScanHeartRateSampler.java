/*
 * Runs one ANT+ heart rate scan at a time and turns its results into list rows. The scanController
 * field is the shared state: it is non-null only while a scan runs, the scan text toggles on it,
 * and both stopScan and scanStopped clear it. Scan callbacks are moved onto the main thread before
 * they touch the views or the devices list. A monitor is identified by its ANT device number as
 * text from keyOf; the adapter and the DataSingleton's kept monitor are matched through that key.
 */
package com.rennetix.sensors.ant;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.base.BaseThemeActivity;
import com.rennetix.databinding.ActivityDeviceListBinding;
import com.rennetix.models.AntSensorConnected;
import com.rennetix.pro.Theme;
import com.rennetix.sensors.DeviceListAdapter;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.widgets.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for ANT+ heart rate monitors in the background and lists them, on the same screen layout
 * as the Bluetooth scanner. Tapping a monitor keeps it in DataSingleton and posts
 * AntSensorConnected, so the recording service connects to it; tapping the kept monitor again
 * forgets it. When the scan ends without a monitor the screen says why: no ANT adapter, or none
 * found.
 */
public class ActivityAsyncScanHeartRateSampler extends BaseThemeActivity implements DeviceListAdapter.OnDeviceClickListener {

    private ActivityDeviceListBinding binding;
    private TextView txtStatus;
    private DeviceListAdapter adapter;
    /**
     * The monitors found, in the adapter's order.
     */
    private final List<AsyncScanController.AsyncScanResultDeviceInfo> devices = new ArrayList<>();
    /**
     * Set while a scan runs; null otherwise.
     */
    private AsyncScanController<AntPlusHeartRatePcc> scanController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        binding.setTheme(Theme.get());
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtStatus.setTextColor(Theme.get().valueColorsMain);

        binding.txtDeviceDiscovery.setText(R.string.sensors_ant_device_discovery);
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
                // A non-null controller means a scan is live, so the same text both stops the scan
                // and starts a new one.
                if (scanController != null) {
                    stopScan();
                } else {
                    startScan();
                }
            }
        });

        adapter = new DeviceListAdapter(this, this);
        // keyOf(null) gives null, so no row is marked when no monitor is kept.
        adapter.setConnectedKey(keyOf(DataSingleton.get().getAntHrDevice()));
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDevices.addItemDecoration(new DividerDecoration(this, Theme.get().settingsDivider));
        binding.rvDevices.setAdapter(adapter);

        // A scan starts as soon as the screen opens.
        startScan();
    }

    @Override
    protected void onDestroy() {
        // Ends any running scan before the screen goes; with none running it only resets the
        // button text.
        stopScan();
        super.onDestroy();
    }

    @Override
    public void onDeviceClick(int position) {
        // The recording service runs its own scan to reach the monitor, so this one ends here.
        stopScan();
        AsyncScanController.AsyncScanResultDeviceInfo device = devices.get(position);
        // Keys are compared, not device objects. For example, if the kept monitor has device
        // number 12345, the row with key "12345" matches and the tap forgets it. With none kept,
        // keyOf gives null, equals(null) is false, and the tap keeps the tapped device.
        if (adapter.getKey(position).equals(keyOf(DataSingleton.get().getAntHrDevice()))) {
            DataSingleton.get().setAntHrDevice(null);
            adapter.setConnectedKey(null);
        } else {
            DataSingleton.get().setAntHrDevice(device);
            adapter.setConnectedKey(adapter.getKey(position));
            // The event is posted only when a monitor is kept, not when one is forgotten.
            RenneTix.bus.post(new AntSensorConnected());
        }
    }

    private void startScan() {
        txtStatus.setVisibility(View.GONE);
        binding.txtScan.setText(R.string.sensors_stop);
        // The controller reports on a thread other than the main one, so each callback goes
        // through runOnUiThread before it reaches the views or the devices list.
        scanController = AntPlusHeartRatePcc.requestAsyncScanController(this, 0,
                new AsyncScanController.IAsyncScanResultReceiver() {
                    @Override
                    public void onSearchStopped(final RequestAccessResult reasonStopped) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scanStopped(reasonStopped);
                            }
                        });
                    }

                    @Override
                    public void onSearchResult(final AsyncScanController.AsyncScanResultDeviceInfo deviceFound) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // devices gets the result only when addDevice returns true. A
                                // result the adapter turns down is not stored, so devices stays in
                                // step with the adapter's rows for onDeviceClick.
                                if (adapter.addDevice(keyOf(deviceFound), deviceFound.getDeviceDisplayName())) {
                                    devices.add(deviceFound);
                                }
                            }
                        });
                    }
                });
    }

    private void stopScan() {
        if (scanController != null) {
            scanController.closeScanController();
            // Nulling after closing lets the scan text start a fresh scan and makes a second
            // stopScan do nothing.
            scanController = null;
        }
        binding.txtScan.setText(R.string.sensors_scan);
    }

    /**
     * The plug-in ended the scan by itself. Without an ANT adapter nothing can be found; otherwise
     * an empty list is explained.
     */
    private void scanStopped(RequestAccessResult reasonStopped) {
        // The plug-in has already ended this scan, so the controller is dropped without closing
        // it.
        scanController = null;
        binding.txtScan.setText(R.string.sensors_scan);
        if (reasonStopped == RequestAccessResult.ADAPTER_NOT_DETECTED) {
            txtStatus.setText(R.string.sensors_ant_adapter_not_available);
            txtStatus.setVisibility(View.VISIBLE);
        } else if (devices.isEmpty()) {
            txtStatus.setText(R.string.sensors_no_ant_devices_found);
            txtStatus.setVisibility(View.VISIBLE);
        }
    }

    private static String keyOf(AsyncScanController.AsyncScanResultDeviceInfo device) {
        // The device number as decimal text, so 12345 becomes "12345"; a null device gives null.
        return device == null ? null : String.valueOf(device.getAntDeviceNumber());
    }
}
