/*
 * Checks the settings dialog that App.openSettings reaches through the profile page: its switches,
 * units, sensor scans, account buttons and links. Each test starts the app fresh and reads results
 * back from DataSingleton, where the dialog stores its settings, from the dialog's own views, or
 * from intents Robolectric recorded. The package-level text helper here is also used by the About
 * and dialog tests.
 */
package com.rennetix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.events.LoginPopupEvent;
import com.rennetix.models.v2.User;
import com.rennetix.sensors.DeviceListActivity;
import com.rennetix.sensors.ant.ActivityAsyncScanHeartRateSampler;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricSwitchUtils;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The settings dialog, opened from the profile's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void switchesShowAndWriteTheStoredSetting() {
		App app = App.start();
		View view = app.openSettings().getView();
		// Screen lock starts off; one tap on each switch turns both settings on in DataSingleton.
		assertFalse(((SwitchCompat) view.findViewById(R.id.switchScreenLock)).isChecked());
		App.click(view, R.id.switchScreenLock);
		App.click(view, R.id.switchAutopause);
		assertTrue(DataSingleton.get().isScreenLock());
		assertTrue(DataSingleton.get().isAutoPause());

		// Dismissing and opening the dialog again makes the switches draw from the stored settings
		// rather than from the views just tapped.
		app.openSettings().dismiss();
		view = app.openSettings().getView();
		assertTrue(((SwitchCompat) view.findViewById(R.id.switchScreenLock)).isChecked());
		assertTrue(((SwitchCompat) view.findViewById(R.id.switchAutopause)).isChecked());
		App.click(view, R.id.switchScreenLock);
		assertFalse(DataSingleton.get().isScreenLock());
	}

	@Test
	public void eachUnitSwitchesAndShowsItsName() {
		View view = App.start().openSettings().getView();
		int[] rows = {R.id.relDistance, R.id.relElevation, R.id.relTemperature, R.id.relWeight};
		int[] labels = {R.id.txtDistanceValue, R.id.txtElevationValue, R.id.txtTemperatureValue, R.id.txtWeightValue};
		// Each row starts on the first name of its pair and one tap flips it to the second, after
		// which DataSingleton reports none of the four as the first unit.
		String[][] names = {{"Kilometers", "Miles"}, {"Meters", "Feet"}, {"Celsius", "Fahrenheit"}, {"Kilograms", "Pounds"}};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(names[i][0], text(view, labels[i]));
			App.click(view, rows[i]);
			assertEquals(names[i][1], text(view, labels[i]));
		}
		assertFalse(DataSingleton.get().isKilometers());
		assertFalse(DataSingleton.get().isMeters());
		assertFalse(DataSingleton.get().isCelsius());
		assertFalse(DataSingleton.get().isKilograms());
		// A second tap flips a unit back, here temperature to Celsius.
		App.click(view, R.id.relTemperature);
		assertTrue(DataSingleton.get().isCelsius());
		assertEquals("Celsius", text(view, R.id.txtTemperatureValue));

		// During a ride no unit changes; a toast says why.
		RenneTix.get().setInRide(true);
		// With setInRide(true) every tap is refused: distance stays in miles and the latest toast
		// is err_metric_change.
		for (int i = 0; i < rows.length; i++) {
			App.click(view, rows[i]);
		}
		assertFalse(DataSingleton.get().isKilometers());
		assertEquals("Miles", text(view, R.id.txtDistanceValue));
		assertEquals(RenneTix.get().getString(R.string.err_metric_change), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainDisplayFollowsTheDistanceUnit() throws Exception {
		App app = App.start();
		SettingsDialogFragment settings = app.openSettings();
		// One tap on the distance row switches to miles before the ride starts.
		App.click(settings.getView(), R.id.relDistance);
		settings.dismiss();
		// Tapping the main display and then record starts a ride, which App.ride feeds with ten
		// GPS fixes at 8 m/s.
		app.click(R.id.imgMainDisplay);
		app.click(R.id.imgRecord);
		app.ride(8);
		// 8 m/s is 18.0 mph with the app's 1.6 mile factor (28.8 km/h in kilometers).
		assertEquals("18.0", text(app.activity.getWindow().getDecorView(), MetricSwitchUtils.get().getIdForType(3)));
	}

	@Test
	public void scanButtonsOpenTheScannersAndAPairingSwitchesHeartRate() {
		App app = App.start();
		SettingsDialogFragment settings = app.openSettings();
		// Without the BLE feature on the shadow package manager, the button only shows a dialog
		// whose message is ble_not_supported.
		App.click(settings.getView(), R.id.btnScanHrm);
		assertEquals(RenneTix.get().getString(R.string.ble_not_supported),
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

		// Once the feature is declared, the same button starts DeviceListActivity for a result
		// with SENSOR_TYPE 0.
		shadowOf(app.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		App.click(settings.getView(), R.id.btnScanHrm);
		Intent scan = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals(DeviceListActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(0, scan.getIntExtra("SENSOR_TYPE", -1));
		assertFalse(DataSingleton.get().isHeartRate());
		// Only a RESULT_OK reply carrying SENSOR_TYPE 0 turns heart rate on; before it the flag is
		// false.
		shadowOf(app.activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SENSOR_TYPE", 0));
		assertTrue(DataSingleton.get().isHeartRate());

		// The ANT button starts the async heart-rate sampler activity.
		App.click(settings.getView(), R.id.btnAntHrm);
		assertEquals(ActivityAsyncScanHeartRateSampler.class.getName(),
				shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountLogsInOutAndOutOfStrava() {
		App app = App.start();
		final List<LoginPopupEvent> popups = new ArrayList<>();
		// Collects each LoginPopupEvent posted on RenneTix.bus; Otto calls the @Subscribe method
		// by its parameter's event type.
		Object listener = new Object() {
			@Subscribe public void popup(LoginPopupEvent e) { popups.add(e); }
		};
		RenneTix.bus.register(listener);
		// A stored third-party login and a stored user make that service's button visible and the
		// login button read logout.
		DataSingleton.get().setStravaLogin("token", "7");
		DataSingleton.get().storeUser(new Gson().fromJson("{\"id\":5,\"email\":\"rider@mail.example\"}", User.class));

		SettingsDialogFragment settings = app.openSettings();
		View view = settings.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.btnStrava).getVisibility());
		// Its button logs out of that service: the access token is cleared and the button hidden.
		App.click(view, R.id.btnStrava);
		assertEquals(View.GONE, view.findViewById(R.id.btnStrava).getVisibility());
		assertNull(DataSingleton.get().getAccessToken());

		assertEquals(RenneTix.get().getString(R.string.logout), text(view, R.id.btnLogin));
		App.click(view, R.id.btnLogin);
		assertFalse(DataSingleton.get().isUserLoggedIn());
		assertEquals(RenneTix.get().getString(R.string.login), text(view, R.id.btnLogin));

		// Once logged out, the same button posts exactly one login popup event on the bus and
		// closes the settings dialog.
		App.click(view, R.id.btnLogin);
		assertEquals(1, popups.size());
		assertFalse(settings.isAdded());
		// The bus is static, so the listener is unregistered to keep it from hearing later tests.
		RenneTix.bus.unregister(listener);
	}

	@Test
	public void aboutReportAndWriteOpenTheirScreens() {
		App app = App.start();
		View view = app.openSettings().getView();
		// About opens SubSettingsActivity with the same fragment extra AboutTest starts it with.
		App.click(view, R.id.btnAbout);
		Intent about = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(SubSettingsActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("About", about.getStringExtra("fragment"));

		int[] buttons = {R.id.btnReportBug, R.id.btnWrite};
		int[] subjects = {R.string.report_bug, R.string.feedback};
		// Both mail buttons send to the same support address, differ only in subject, and put the
		// device name in the body.
		for (int i = 0; i < buttons.length; i++) {
			App.click(view, buttons[i]);
			Intent mail = shadowOf(app.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals("mailto:support@mail.example", mail.getDataString());
			assertEquals(RenneTix.get().getString(subjects[i]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(DeviceName.getDeviceName()));
		}
	}

	/**
	 * Throws if the id is missing or its view is not a TextView.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
