package com.rennetix.details;

import static com.rennetix.AppTestSupport.call;
import static com.rennetix.AppTestSupport.send;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainPagerAdapter;
import com.rennetix.models.v2.User;
import com.rennetix.utils.DataSingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;

/**
 * The details tests' world: a rider and one uploaded ride with a GPX track on the replacement
 * server, made over HTTP as the rider's phone would have made them; the app started as Android
 * starts it, with that rider signed in; and the ride opened from the feed.
 */
public final class RideWorld {

	/** Twelve points north along 7°E, 20 s apart; the first has no time, the fourth no elevation. */
	public static final int POINTS = 12;

	public final Application app = RuntimeEnvironment.getApplication();
	public String token;
	public int userId;
	public int rideId;
	public MainActivity main;

	/** Registers a rider, uploads the ride and starts the app signed in as that rider. */
	public static RideWorld start() throws Exception {
		RideWorld w = new RideWorld();
		JsonObject register = new JsonObject();
		register.addProperty("email", "rider@example.com");
		register.addProperty("password", "secret1");
		JsonObject answer = call("POST", "/api/v1/user/register", null, register.toString()).getAsJsonObject();
		w.token = answer.get("token").getAsString();
		w.userId = answer.getAsJsonObject("user").get("id").getAsInt();
		DataSingleton.get().logoutStrava();
		DataSingleton.get().storeUser(new Gson().fromJson(answer.getAsJsonObject("user"), User.class));
		RenneTix.get().setToken(w.token, false);

		JsonObject ride = new JsonObject();
		ride.addProperty("start_time", "2024-05-01T10:00:00.000Z");
		ride.addProperty("title", "Hill loop");
		ride.addProperty("data", gpx());
		ride.addProperty("temperature_avg", 21);
		ride.addProperty("speed_max", 30.4f);
		ride.addProperty("speed_avg", 19.9f);
		JsonObject details = call("POST", "/api/v1/activities/create_new", w.token, ride.toString()).getAsJsonObject();
		w.rideId = details.getAsJsonObject("activity").get("id").getAsInt();

		AppTestSupport.bindLocationService();
		w.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		idle();
		return w;
	}

	public static String gpx() {
		StringBuilder s = new StringBuilder("<gpx><trk><trkseg>");
		for (int i = 0; i < POINTS; i++) {
			s.append("<trkpt lat=\"").append(45 + i * 0.001).append("\" lon=\"7.0\">");
			if (i != 3) s.append("<ele>").append(100 + i * 5).append("</ele>");
			if (i != 0) s.append("<time>").append(Instant.parse("2024-05-01T10:00:00Z").plusSeconds(20L * i)).append("</time>");
			s.append("<extensions><gpxtpx:TrackPointExtension><gpxtpx:atemp>21</gpxtpx:atemp>")
					.append("</gpxtpx:TrackPointExtension></extensions></trkpt>");
		}
		return s.append("</trkseg></trk></gpx>").toString();
	}

	/** Opens the feed page, taps the ride's row and opens the details screen it asks for. */
	public ActivityController<DetailsActivity> openFromFeed() throws Exception {
		main.findViewById(R.id.imgFeed).performClick();
		idle();
		RecyclerView list = feed().getView().findViewById(R.id.rvFeed);
		View row = null;
		long end = System.currentTimeMillis() + 10000;
		while (row == null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
			layout(list);
			for (int i = 0; i < list.getChildCount() && row == null; i++) {
				View linRoot = list.getChildAt(i).findViewById(R.id.linRoot);
				if (linRoot != null && list.getChildAt(i).findViewById(R.id.txtActivityTitle) != null) row = linRoot;
			}
		}
		row.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup();
	}

	/**
	 * What StravaLoginActivity leaves behind: a token from the Strava sign-in stand-in, the
	 * athlete linked to the rider on the server and the session stored on the device.
	 */
	public void stravaSession() throws Exception {
		String location = send("GET", "/strava/oauth/authorize?client_id=1&redirect_uri=http://localhost/cb&response_type=code",
				null, null);
		String code = location.substring(location.indexOf("code=") + 5);
		JsonObject answer = call("POST", "/strava/oauth/token", null,
				"client_id=1&client_secret=s&grant_type=authorization_code&code=" + code).getAsJsonObject();
		String athlete = answer.getAsJsonObject("athlete").get("id").getAsString();
		JsonObject link = new JsonObject();
		link.addProperty("strava_id", athlete);
		call("POST", "/api/v1/user/strava/connect", token, link.toString());
		DataSingleton.get().setStravaLogin(answer.get("access_token").getAsString(), athlete);
	}

	public ActivityFeedFragment feed() {
		ViewPager pager = main.findViewById(R.id.viewPager);
		return (ActivityFeedFragment) ((MainPagerAdapter) pager.getAdapter()).instantiateItem(pager, 3);
	}

	/** Waits for the activity to start an intent with this action, passing over any others. */
	public static Intent started(final android.app.Activity activity, final String action) throws Exception {
		final Intent[] found = new Intent[1];
		AppTestSupport.waitFor(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && action.equals(next.getAction())) found[0] = next;
			return found[0] != null;
		});
		return found[0];
	}

	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

}
