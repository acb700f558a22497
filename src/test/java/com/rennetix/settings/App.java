package com.rennetix.settings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.location.LocationService;
import com.rennetix.profile.ProfileFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app started as Android starts it (LocationService created, started and bound, then the
 * launcher activity), with the few steps these tests take in it.
 */
public final class App {

	public final Application app = RuntimeEnvironment.getApplication();
	public LocationService service;
	public MainActivity activity;
	private long fixNanos = 1_000_000_000L;

	public static App start() {
		App a = new App();
		shadowOf(a.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// Location on in high-accuracy mode, as a ride needs it.
		LocationManager locations = (LocationManager) a.app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		a.service = AppTestSupport.bindLocationService();
		a.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		idle();
		return a;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	public void click(int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** Opens the profile page and taps its settings button. */
	public SettingsDialogFragment openSettings() {
		click(R.id.imgProfile);
		ProfileFragment profile = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof ProfileFragment) profile = (ProfileFragment) f;
		}
		profile.getView().findViewById(R.id.btnSettings).performClick();
		idle();
		return (SettingsDialogFragment) profile.getChildFragmentManager().findFragmentByTag("settings_dialog");
	}

	/** Shows a dialog over the main activity as its callers would. */
	public <T extends DialogFragment> T show(T dialog) {
		dialog.show(activity.getSupportFragmentManager(), "test_dialog");
		idle();
		return dialog;
	}

	/** Ten good fixes a second apart, 111 m north each, at the given speed in m/s. */
	public void ride(float speed) throws InterruptedException {
		pass(600);
		for (int i = 1; i <= 10; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(45.0 + i * 0.001);
			l.setLongitude(7.0);
			l.setAccuracy(5);
			l.setAltitude(100);
			l.setSpeed(speed);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(fixNanos += 1_000_000_000L);
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
			idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Lets ms pass in 100 ms steps on the looper and the wall clock alike. */
	public static void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
