package com.rennetix.upload;

import static com.rennetix.AppTestSupport.call;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport.Rider;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainPagerAdapter;
import com.rennetix.utils.MetricSwitchUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.Instant;

/**
 * The upload and feed tests' world: riders made on the replacement server over HTTP, the app
 * started as Android starts it (service bound, then the launcher activity), a short ride recorded
 * with fixes fed to the GPS, and the upload screen that Finish opens.
 */
public final class Rides {

	/** A ride uploaded from another device, started hoursAgo hours ago. */
	public static void serverRide(Rider rider, long hoursAgo, float km, String title) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("start_time", Instant.now().minusSeconds(hoursAgo * 3600).toString());
		body.addProperty("distance", km);
		body.addProperty("title", title);
		call("POST", "/api/v1/activities/create_new", rider.token, body.toString());
	}

	/* ------------------------------------------------------------ the app */

	public final Application app = RuntimeEnvironment.getApplication();
	public MainActivity main;
	public UploadActivity upload;
	private Intent uploadIntent;
	private long fixNanos = 1_000_000_000L;

	public static Rides start() {
		Rides r = new Rides();
		shadowOf(r.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// The phone's location mode: high accuracy, GPS and network.
		shadowOf((LocationManager) r.app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppTestSupport.bindLocationService();
		r.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		idle();
		return r;
	}

	/** Records a ride of ten good fixes heading north, then pauses and finishes it. */
	public Rides recordAndFinish() throws Exception {
		click(main.findViewById(R.id.imgRecord));
		pass(300);
		for (int i = 0; i <= 10; i++) {
			fix(45.0 + i * 0.001, 100 + i);
		}
		pass(1200);
		click(main.findViewById(R.id.imgStop));
		click(main.findViewById(R.id.imgFinish));
		uploadIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		return this;
	}

	/** Opens the upload screen that Finish asked for and waits for its ride to be read. */
	public UploadActivity openUpload() throws Exception {
		upload = Robolectric.buildActivity(UploadActivity.class, uploadIntent).setup().get();
		// The ride's first and last points are read in the background before Upload may run.
		Thread.sleep(200);
		idle();
		return upload;
	}

	/** Hands the upload screen's result back to the main screen, as Android does on finish. */
	public void returnToMain() {
		ShadowActivity shadow = shadowOf(upload);
		shadowOf(main).receiveResult(uploadIntent, shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	public ActivityFeedFragment feed() {
		ViewPager pager = main.findViewById(R.id.viewPager);
		return (ActivityFeedFragment) ((MainPagerAdapter) pager.getAdapter()).instantiateItem(pager, 3);
	}

	public RecyclerView feedList() {
		RecyclerView list = feed().getView().findViewById(R.id.rvFeed);
		layout(list);
		return list;
	}

	/** Lays a list's rows out, as the next frame would. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
	}

	/** The main display's text for a metric type, as MetricSwitchUtils places it (4 is the time). */
	public String slot(int type) {
		return ((TextView) main.findViewById(MetricSwitchUtils.get().getIdForType(type))).getText().toString();
	}

	public int pagerItem() {
		return ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem();
	}

	/** A good GPS fix at 8 m/s on longitude 7, a second after the previous one. */
	private void fix(double lat, double altitude) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(7.0);
		l.setAccuracy(5);
		l.setAltitude(altitude);
		l.setSpeed(8);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(fixNanos += 1_000_000_000L);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		idle();
	}

	/** Lets ms pass in the service's 100 ms ticks, on the looper and the wall clock. */
	public static void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
