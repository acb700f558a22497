package com.rennetix.record;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennetix.AppTestSupport;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.location.LocationService;
import com.rennetix.utils.MetricSwitchUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Starts the app as Android does (LocationService created and bound for MainActivity, the
 * launcher activity, then the service started by the intent that MainActivity starts) and drives
 * a ride: fixes fed to the platform LocationManager and time passing on both the looper clock and
 * the wall clock the service measures the ride with.
 */
final class Ride {

	final Application app = RuntimeEnvironment.getApplication();
	LocationService service;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	private long fixNanos = 1_000_000_000L;

	/**
	 * The phone's part: location on in high accuracy and granted to the app; the service created
	 * and its binder registered.
	 */
	Ride service() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		location.setLocationEnabled(true);
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		service = AppTestSupport.bindLocationService();
		return this;
	}

	/** Launches MainActivity and lets the binding and the client's connection arrive. */
	Ride launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.startLocationService();
		activity = controller.get();
		idle();
		return this;
	}

	static Ride start() {
		return new Ride().service().launch();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The text of the slot that shows the metric type, as MetricSwitchUtils places it. */
	String slot(int type) {
		return ((TextView) activity.findViewById(MetricSwitchUtils.get().getIdForType(type))).getText().toString();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** One GPS fix, a second after the previous one; speed in m/s. */
	void fix(double lat, double lng, float accuracy, double altitude, float speed) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(accuracy);
		l.setAltitude(altitude);
		l.setSpeed(speed);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(fixNanos += 1_000_000_000L);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		idle();
	}

	/** Lets ms pass in 100 ms steps, the service's tick, on the looper and the wall clock alike. */
	void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The temperature the replacement server's weather stand-in gives now at a position, in Celsius. */
	static double serverCelsius(double lat, double lng) throws Exception {
		URL url = new URL(System.getProperty("rennetix.server") + "/forecast/key/" + lat + "," + lng + "?units=si");
		try (InputStream in = url.openStream()) {
			JsonObject body = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			return body.getAsJsonObject("currently").get("apparentTemperature").getAsDouble();
		}
	}

	/** A temperature as the display writes it, "‐5°", back to a number. */
	static int degrees(String shown) {
		return Integer.parseInt(shown.replace("\u2010", "-").replace("\u00B0", ""));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
