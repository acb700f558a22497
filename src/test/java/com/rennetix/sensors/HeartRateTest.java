/*
 * Sets up Bluetooth LE hardware, an enabled adapter and a bound BluetoothLeService before each
 * test, then drives the app's heart-rate paths. Scan results are fed through the adapter's LE scan
 * callback into DeviceListActivity, and taps store the chosen address in DataSingleton.
 * Measurements travel from the characteristic built by strap(), through each open GATT callback,
 * to broadcasts, the display slot and the upload extras. Other tests cover Bluetooth turned off,
 * the location request before Android 12 and the missing ANT adapter.
 */
package com.rennetix.sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainDisplayFragment;
import com.rennetix.models.AntSensorConnected;
import com.rennetix.sensors.ant.ActivityAsyncScanHeartRateSampler;
import com.rennetix.settings.App;
import com.rennetix.settings.SettingsDialogFragment;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricSwitchUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Heart-rate straps over Bluetooth LE, played by Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {

	/**
	 * The same address names the remote device for the shadows and the address expected in
	 * DataSingleton.
	 */
	private static final String STRAP = "00:11:22:33:44:55";

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	private BluetoothAdapter adapter;

	/** The phone's part: Bluetooth LE hardware, Bluetooth on, nearby-devices permission given. */
	@Before
	public void phone() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		adapter = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns this same shadowed adapter to the app, so the tests' scan
		// callbacks and devices are the ones the app uses.
		shadowOf(adapter).setEnabled(true);
		// Android creates the GATT client service the recording service binds.
		BluetoothLeService ble = Robolectric.buildService(BluetoothLeService.class).create().get();
		// Without this registration, binding BluetoothLeService would deliver no binder; with it,
		// a bind of this intent connects to this instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(RuntimeEnvironment.getApplication(), BluetoothLeService.class),
				new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), ble.onBind(null));
	}

	@Test
	public void settingsScanListsTheStrapAndATapKeepsIt() {
		App app = App.start();
		SettingsDialogFragment settings = app.openSettings();
		App.click(settings.getView(), R.id.btnScanHrm);
		// The same intent builds the list and later carries the list's result back to
		// MainActivity.
		Intent scan = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, scan).setup().visible().get();
		// Gives the list a calling activity, as a start for result would.
		shadowOf(list).setCallingActivity(new ComponentName(app.app, MainActivity.class));

		BluetoothDevice strap = adapter.getRemoteDevice(STRAP);
		shadowOf(strap).setName("Polar H10");
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(strap, -60, new byte[0]);
		// The same device is reported twice with different signal strengths, and the next
		// assertion expects a single row.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(strap, -58, new byte[0]);
		App.idle();
		RecyclerView rows = list.findViewById(R.id.rvDevices);
		assertEquals(1, rows.getAdapter().getItemCount());
		View row = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Polar H10", text(row, R.id.txtDevice));
		assertEquals(View.GONE, row.findViewById(R.id.txtConnected).getVisibility());

		// The tap stores the address and shows the connected mark on that row.
		row.performClick();
		App.idle();
		assertEquals(STRAP, DataSingleton.get().getHeartRateDeviceAddress());
		assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtConnected).getVisibility());
		list.findViewById(R.id.btnBack).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// Forwarding the list's result is what leads MainActivity to turn heart rate on.
		shadowOf(app.activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertTrue(DataSingleton.get().isHeartRate());
	}

	@Test
	public void heartRateMetricWithoutStrapPairsAndSwitchesHeartRateOn() {
		App app = App.start();
		app.click(R.id.relHeartRate);
		// The metric list sits in the "change_metric_df" dialog, a child of MainDisplayFragment.
		// metrics stays null if that fragment is absent.
		RecyclerView metrics = null;
		for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainDisplayFragment) {
				metrics = f.getChildFragmentManager().findFragmentByTag("change_metric_df").getView().findViewById(R.id.rvMetrics);
			}
		}
		for (int i = 0; i < metrics.getAdapter().getItemCount(); i++) {
			// Scrolling first lays out the row, since findViewHolderForAdapterPosition gives null
			// for rows not laid out.
			metrics.scrollToPosition(i);
			App.idle();
			View item = metrics.findViewHolderForAdapterPosition(i).itemView;
			if (text(item, R.id.txtMetric).equals(app.activity.getString(R.string.heart_rate))) {
				item.performClick();
				break;
			}
		}
		// Unlike the settings scan, this path starts the list without asking for a result.
		Intent scan = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(DeviceListActivity.class.getName(), scan.getComponent().getClassName());

		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, scan).setup().visible().get();
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(STRAP), -60, new byte[0]);
		App.idle();
		((RecyclerView) list.findViewById(R.id.rvDevices)).findViewHolderForAdapterPosition(0).itemView.performClick();
		App.idle();
		assertEquals(STRAP, DataSingleton.get().getHeartRateDeviceAddress());
		assertTrue(DataSingleton.get().isHeartRate());
	}

	@Test
	public void bluetoothOffAsksToTurnItOnAndRefusingCloses() {
		shadowOf(adapter).setEnabled(false);
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		Intent enable = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
		// A refusal finishes the list and leaves the Bluetooth-off toast.
		shadowOf(list).receiveResult(enable, Activity.RESULT_CANCELED, null);
		assertTrue(list.isFinishing());
		assertEquals(list.getString(R.string.sensors_bluetooth_off), ShadowToast.getTextOfLatestToast());
	}

	/** Android 6 to 11 find LE devices only with the location permission: the list asks for it, then scans. */
	@Test
	public void beforeAndroid12TheListAsksForLocationThenScans() {
		// The real level is restored in finally, so later tests do not run as Android 11.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
		try {
			DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
			String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
			assertArrayEquals(location, shadowOf(list).getLastRequestedPermission().requestedPermissions);
			// No scan may start before the permission is granted.
			assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
			// This calls the permission answer directly with request code 2, as the system would,
			// after granting the permission for real.
			list.onRequestPermissionsResult(2, location, new int[] {PackageManager.PERMISSION_GRANTED});
			assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void strapReadingsReachTheDisplayAndTheRide() throws Exception {
		// Heart rate is switched on and the strap kept before the app starts, as a paired user
		// would have it.
		DataSingleton.get().switchHeartRate();
		DataSingleton.get().setHeartRateDeviceAddress(STRAP);
		// The interceptor must be in place before the connection below, so that service discovery
		// finds the heart-rate service.
		BluetoothGattCharacteristic measurement = strap();
		App app = App.start();
		app.click(R.id.imgRecord);
		BluetoothDevice device = adapter.getRemoteDevice(STRAP);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		App.idle();

		int[] readings = {100, 140, 0, 120};
		for (int bpm : readings) {
			// Flags 0x00 select the 8-bit format. 140 is stored as the byte -116 and must be read
			// unsigned to show as 140.
			notify(device, measurement, new byte[] {0x00, (byte) bpm});
			assertEquals(String.valueOf(bpm), text(app.activity.getWindow().getDecorView(), MetricSwitchUtils.get().getIdForType(2)));
		}
		App.pass(300);
		app.click(R.id.imgStop);
		app.click(R.id.imgFinish);
		Intent upload = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		// A zero reading counts for the minimum but not for the average.
		assertEquals(0, upload.getIntExtra("min_heart_rate", -1));
		assertEquals(140, upload.getIntExtra("max_heart_rate", -1));
		// The average is (100 + 140 + 120) / 3 = 120. Counting the zero would give 90.
		assertEquals(120, upload.getIntExtra("heart_rate", -1));
	}

	@Test
	public void measurementIsReadInItsEightOrSixteenBitFormat() {
		BluetoothGattCharacteristic measurement = strap();
		BluetoothLeService ble = Robolectric.buildService(BluetoothLeService.class).create().get();
		// This service runs alone, initialized and connected here, not through the bind set up in
		// phone().
		assertTrue(ble.initialize());
		assertTrue(ble.connect(STRAP, 0));
		BluetoothDevice device = adapter.getRemoteDevice(STRAP);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		// Bit 0 of the flags picks the format; the other flag bits (sensor contact) don't matter.
		byte[][] values = {{0x06, 72}, {0x00, (byte) 200}, {0x07, 0x2C, 0x01}, {0x01, 0x48, 0x00}, {0x01}};
		// There are five values but four results: the lone flags byte carries no reading and sends
		// no data broadcast. 0x2C, 0x01 read little-endian is 300.
		String[] expected = {"72", "200", "300", "72"};
		for (byte[] value : values) {
			notify(device, measurement, value);
		}
		// This list holds every broadcast the application sent, so only the data action is kept,
		// and each must carry sensor type 0.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		List<String> data = new ArrayList<>();
		for (Intent intent : sent) {
			if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
				assertEquals(0, intent.getIntExtra(BluetoothLeService.SENSOR_TYPE, -1));
				data.add(intent.getStringExtra(BluetoothLeService.EXTRA_DATA));
			}
		}
		assertEquals(Arrays.asList(expected), data);
	}

	@Test
	public void antScanFindsNoAdapterAndTheRideServiceSaysSo() {
		App app = App.start();
		// Under Robolectric no ANT adapter exists, so the scan screen reports that, keeps Scan as
		// its button text and lists nothing.
		App.click(app.openSettings().getView(), R.id.btnAntHrm);
		Intent scan = shadowOf(app.activity).getNextStartedActivity();
		ActivityAsyncScanHeartRateSampler ant = Robolectric.buildActivity(ActivityAsyncScanHeartRateSampler.class, scan).setup().get();
		App.idle();
		assertEquals(View.VISIBLE, ant.findViewById(R.id.txtStatus).getVisibility());
		assertEquals(ant.getString(R.string.sensors_ant_adapter_not_available), text(ant.findViewById(android.R.id.content), R.id.txtStatus));
		assertEquals(ant.getString(R.string.sensors_scan), text(ant.findViewById(android.R.id.content), R.id.txtScan));
		assertEquals(0, ((RecyclerView) ant.findViewById(R.id.rvDevices)).getAdapter().getItemCount());

		// A kept monitor makes the recording service look for it, with the same outcome.
		DataSingleton.get().setAntHrDevice(new AsyncScanController.AsyncScanResultDeviceInfo(4242, "HRM-Pro"));
		// Storing a monitor and posting the connected event makes the recording side try it, which
		// ends in the same message as a toast.
		RenneTix.bus.post(new AntSensorConnected());
		App.idle();
		assertEquals(ant.getString(R.string.sensors_ant_adapter_not_available), ShadowToast.getTextOfLatestToast());
	}

	/** The strap's heart-rate service, found on it once connected. */
	private BluetoothGattCharacteristic strap() {
		// Builds a primary service whose measurement characteristic can notify and carries a
		// writable configuration descriptor. The interceptor adds this service to every GATT
		// opened to the strap, so discovery finds it after any connection. The characteristic is
		// returned so tests can set the values the strap sends.
		final BluetoothGattService service = new BluetoothGattService(
				UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(
				UUID.fromString(SampleGattAttributes.HEART_RATE_MEASUREMENT),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		measurement.addDescriptor(new BluetoothGattDescriptor(
				UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(measurement);
		shadowOf(adapter.getRemoteDevice(STRAP)).setGattConnectionInterceptor(
				gatt -> shadowOf(gatt).addDiscoverableService(service));
		return measurement;
	}

	/** The strap sends one measurement. */
	private static void notify(BluetoothDevice device, BluetoothGattCharacteristic measurement, byte[] value) {
		// Every GATT open to the device gets the change, and the idle lets the resulting
		// broadcasts and display updates run before the caller asserts.
		measurement.setValue(value);
		for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
		}
		App.idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
