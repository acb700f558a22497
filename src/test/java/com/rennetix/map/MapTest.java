/*
 * Drives the app's map page under Robolectric against the server of AppTestSupport.ServerRule,
 * with every request the app sends passing through a local recording proxy. setUp starts that
 * proxy and sets the rennetix.server property to its port before any test builds MainActivity
 * through openMap. Location fixes enter through the shadow LocationManager. Other riders are
 * created straight on the server with friend and api, and the tests then read the map's markers,
 * camera and icons or count the recorded requests. Main-looper time moves only inside idle, click,
 * drag, fix and waitRunning, so polling and delayed work happen within those calls.
 */
package com.rennetix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.pro.Theme;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.SharedPreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The live map (page 1) with fixes fed to the platform LocationManager, friends who share
 * their location on the replacement server, and the location sharing screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * A fixed point for the fixes; friends and moves are offset from it by thousandths of a
	 * degree, roughly a hundred metres of latitude each.
	 */
	private static final double LAT = 52.52;
	private static final double LNG = 13.405;

	/**
	 * Runs the server whose url() the recorder forwards to and that api and graph call directly.
	 */
	@Rule public AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

	/** Every request the app sends to the server, as "METHOD /path?query body". */
	private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Started in setUp and stopped in tearDown, so each test gets a recorder on a fresh port.
	 */
	private HttpServer recorder;
	private MainActivity activity;
	private MapFragment mapFragment;
	private MapboxMap map;

	@Before
	public void setUp() throws Exception {
		// This sets the rennetix.server property, so it must run before openMap builds the app.
		recordRequests();
		Application app = RuntimeEnvironment.getApplication();
		// Both location permissions are granted before the app starts, so its location service and
		// the map's location component receive the simulated fixes.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Cleared in tearDown together with the Facebook access token, so no sign-in carries over
		// into the next test.
		System.setProperty("rennetix.facebook.user", "jane");
	}

	@After
	public void tearDown() {
		// stop(0) closes the recorder at once, without waiting for exchanges still in flight.
		recorder.stop(0);
		System.clearProperty("rennetix.facebook.user");
		AccessToken.setCurrentAccessToken(null);
	}

	/** Without Facebook no friends are polled, even with a fix. */
	@Test
	public void mapFollowsThePositionAndTheCentreButtonCycles() throws Exception {
		openMap();
		// The live map and the mapViewEmpty view each take their own style URL from the current
		// Theme.
		assertEquals(Theme.get().mapStyleUrl, map.getStyleUrl());
		assertEquals(Theme.get().emptyMapStyleUrl, map(R.id.mapViewEmpty).getStyleUrl());

		fix(LAT, LNG);
		AppTestSupport.waitFor(() -> map.getLocationComponent().isLocationComponentEnabled());
		// The dot and its accuracy circle are drawn red.
		int red = activity.getResources().getColor(R.color.red);
		assertEquals(red, map.getLocationComponent().getLocationComponentOptions().foregroundTintColor());
		assertEquals(red, map.getLocationComponent().getLocationComponentOptions().accuracyColor());
		assertEquals(LAT, map.getCameraPosition().target.getLatitude(), 1e-6);
		// The first fix centres the camera on it at zoom 13.
		assertEquals(13.0, map.getCameraPosition().zoom, 0);
		// 16 s of looper time is more than the 15 s the other tests idle for the next answer, so a
		// friend poll would have been recorded by now.
		idle(16000);
		assertEquals(0, requests("user/user-location"));
		assertTrue(map.getMarkers().isEmpty());

		ImageView center = find(R.id.imgCenter);
		// After the second click the icon is red; the third click, once its 1.5 s have passed,
		// leaves the zoom at 16 and the camera moving with each later fix.
		click(center);
		click(center);
		assertTrue(shows(center, R.mipmap.icn_center_red));
		click(center);
		idle(1500);
		assertEquals(16.0, map.getCameraPosition().zoom, 0);
		fix(LAT + 0.01, LNG);
		assertEquals(LAT + 0.01, map.getCameraPosition().target.getLatitude(), 1e-6);

		// A drag on the map brings the plain centre icon back.
		drag(find(R.id.mapView));
		assertTrue(shows(center, R.mipmap.icn_center));
	}

	/**
	 * The toggle asks for Facebook first; signed in, the friends' positions are polled with the
	 * visible bounds and drawn with their pictures beside the invite marker, whose info window
	 * offers the invite; switched off, the markers go.
	 */
	@Test
	public void liveTrackingShowsFriendsAfterTheFacebookLogin() throws Exception {
		// friend returns Ann's Facebook id, which is the title her marker is looked up by.
		String ann = friend("ann", LAT + 0.002, LNG + 0.002, null);
		openMap();
		fix(LAT, LNG);
		// Signed out, the toggle first shows the LoginFacebook dialog; its login button signs in
		// and stores the preference as true.
		click(find(R.id.imgLiveTracking));
		DialogFragment login = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFacebook");
		click(login.getDialog().findViewById(R.id.txtButtonLogin));

		AppTestSupport.waitFor(() -> SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "live_tracking_enabled", false));
		assertTrue(shows(find(R.id.imgLiveTracking), R.mipmap.icn_live_tracking));
		// Switching on sends no poll by itself; the next fix triggers it, so a fix follows before
		// the markers are awaited.
		assertEquals(0, requests("user/user-location"));
		fix(LAT + 0.0001, LNG);
		// waitRunning, not waitFor, because the friend's picture comes through Picasso and needs
		// the clock to run before the icon is set; tap also needs the icon's size.
		waitRunning(() -> marker(ann) != null && marker(ann).getIcon() != null && marker("Invite friends") != null);
		// The poll carries the visible bounds, starting with the top-left corner's latitude.
		assertTrue(last("user/user-location").contains("\"latTopLeft\""));
		assertEquals(LAT + 0.002, marker(ann).getPosition().getLatitude(), 1e-6);

		MapView mapView = find(R.id.mapView);
		// The invite marker opens an info window with the invite button; Ann's marker, though
		// titled by her id, opens one showing her name.
		tap(mapView, marker("Invite friends"));
		assertNotNull(mapView.findViewById(R.id.txtButtonInvite));
		tap(mapView, marker(ann));
		assertEquals("Ann", ((TextView) mapView.findViewById(R.id.txtTitle)).getText().toString());

		// Switching off clears every marker, the invite marker too; reading the preference with
		// default true shows it was really stored as false.
		click(find(R.id.imgLiveTracking));
		assertTrue(map.getMarkers().isEmpty());
		assertFalse(SharedPreferencesHelper.getSharedPreferencesBoolean(activity, "live_tracking_enabled", true));
	}

	/** Each answer moves the known markers, adds new friends and drops those no longer answered. */
	@Test
	public void markersAreReplacedOnEachAnswer() throws Exception {
		String ann = friend("ann", LAT + 0.002, LNG + 0.002, null);
		openMap();
		// Here the login comes before any fix; waiting for the Facebook id makes sure sign-in is
		// done before the first fix starts polling.
		click(find(R.id.imgLiveTracking));
		click(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFacebook")).getDialog().findViewById(R.id.txtButtonLogin));
		AppTestSupport.waitFor(() -> DataSingleton.get().getFacebookId() != null);
		fix(LAT, LNG);
		waitRunning(() -> marker(ann) != null);

		// Bo joins and Ann moves after the first answer, so the next answer must add one marker
		// and move another.
		String bo = friend("bo", LAT - 0.002, LNG, null);
		api("user/user-location", token("ann"), "{\"latitude\":" + (LAT + 0.003) + ",\"longitude\":" + LNG + "}");
		// 15 s lets the next poll fall due; waitRunning then lets its answer arrive and be drawn.
		idle(15000);
		waitRunning(() -> marker(bo) != null);
		// A further 1.1 s passes so that Ann's marker has finished its move before its position is
		// read.
		idle(1100);
		assertEquals(LAT + 0.003, marker(ann).getPosition().getLatitude(), 1e-6);

		// Ann stops sharing; the next answer drops her marker while Bo's and the invite marker
		// stay.
		api("user/share-location", token("ann"), "{\"share_location\":false}");
		idle(15000);
		waitRunning(() -> marker(ann) == null);
		assertNotNull(marker(bo));
		assertNotNull(marker("Invite friends"));
	}

	/** Location services off: the message dialog leads to the settings; the tooltip shows once. */
	@Test
	public void locationServicesOffAndFirstRunTooltip() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Location services are off before the app starts, so opening the map shows the
		// LocationServices dialog.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		openMap();
		DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LocationServices");
		assertEquals(activity.getString(R.string.message_location_services),
				((TextView) info.getDialog().findViewById(R.id.txtMessage)).getText().toString());
		click(info.getDialog().findViewById(R.id.txtButton));
		// Its button starts the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// The tooltip overlay shows on the first run; a tap hides it, and leaving the page and
		// coming back keeps it hidden.
		View overlay = find(R.id.viewOverlay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		click(overlay);
		idle(500);
		assertEquals(View.GONE, overlay.getVisibility());
		click(activity.findViewById(R.id.imgMainDisplay));
		click(activity.findViewById(R.id.imgMap));
		idle(500);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	/**
	 * ShareLocationActivity, started by an intent: Facebook login, the friends from the server,
	 * "friends except" through ChooseFriendsActivity; the ticks reach the server, and the chosen
	 * option goes with the next online status.
	 */
	@Test
	public void shareLocationSendsTheChosenFriendsAndOption() throws Exception {
		// jane is the name set in the rennetix.facebook.user property in setUp; Ann and Bo are
		// made her Facebook friends on the server.
		String jane = facebookId("jane");
		friend("ann", LAT, LNG, jane);
		friend("bo", LAT, LNG, jane);
		// Started directly by an intent while signed out: the login row shows and Public is the
		// default choice.
		ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
		assertEquals(View.VISIBLE, share.findViewById(R.id.linLoginFb).getVisibility());
		assertTrue(((RadioButton) share.findViewById(R.id.radioPublic)).isChecked());
		click(share.findViewById(R.id.txtLoginFb));
		AppTestSupport.waitFor(() -> share.findViewById(R.id.linLoginFb).getVisibility() == View.GONE);
		// Friends except opens the picker with the friends the server answered once they are in.
		final Intent[] picker = new Intent[1];
		// The friends come from the server only after the login, so the radio is clicked until the
		// started picker intent carries the friends extra.
		AppTestSupport.waitFor(() -> {
			click(share.findViewById(R.id.radioFriendsExcept));
			picker[0] = shadowOf(share).getNextStartedActivityForResult().intent;
			return picker[0].getSerializableExtra("friends") != null;
		});
		Intent pick = picker[0];
		// The picker is built from the same intent the share screen started, so it lists both
		// friends.
		ChooseFriendsActivity choose = Robolectric.buildActivity(ChooseFriendsActivity.class, pick).setup().get();
		RecyclerView rows = choose.findViewById(R.id.rvFriends);
		assertEquals(2, rows.getAdapter().getItemCount());
		// Only the rows laid out are children of the RecyclerView; with two friends both are.
		for (int i = 0; i < rows.getChildCount(); i++) {
			CheckBox box = rows.getChildAt(i).findViewById(R.id.chbOption);
			if (box.getText().toString().equals("Ann")) box.performClick();
		}
		// Back finishes with RESULT_OK, and its result intent is handed to the share screen as the
		// picker's answer.
		click(choose.findViewById(R.id.btnBack));
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

		// The radio label then names the ticked friend after the option text.
		assertEquals(share.getString(R.string.live_tracking_friends_except) + " Ann",
				((TextView) share.findViewById(R.id.radioFriendsExcept)).getText().toString());
		// The ticks reach the server: afterwards Ann, the ticked friend, has show_location true
		// and Bo false.
		AppTestSupport.waitFor(() -> requests("user/update-friends-status") > 0);
		AppTestSupport.waitFor(() -> showLocation("Ann") && !showLocation("Bo"));
		click(share.findViewById(R.id.btnBack));
		assertTrue(share.isFinishing());

		openMap();
		click(find(R.id.imgLiveTracking));
		// Turning live tracking on from the map sends share-location with option 2, the
		// friends-except choice made above.
		AppTestSupport.waitFor(() -> last("user/share-location").contains("\"share_location_option\":2"));
	}

	// ------------------------------------------------------------------ helpers

	/** Starts the app as Android does (its location service started and bound) and opens page 1. */
	private void openMap() throws Exception {
		// Binding comes before the activity is built and the start after it, the order in which
		// Android brings up the app's location service.
		AppTestSupport.bindLocationService();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		// imgMap switches MainActivity to the map page, after which its MapFragment is among the
		// fragments.
		click(activity.findViewById(R.id.imgMap));
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MapFragment) mapFragment = (MapFragment) f;
		}
		// map holds the live map's MapboxMap, which marker, tap and covers read.
		map = map(R.id.mapView);
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T find(int id) {
		return (T) mapFragment.getView().findViewById(id);
	}

	/** Like AppTestSupport.waitFor, but lets the clock run too (Picasso batches its answers). */
	private static void waitRunning(Callable<Boolean> condition) throws Exception {
		// A 10 s wall-clock deadline; each round moves the looper 100 ms and sleeps 10 ms so
		// network and image threads can post back.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
			idle(100);
			Thread.sleep(10);
		}
	}

	private MapboxMap map(int id) throws Exception {
		// A one-element array because the lambda can only write through an effectively final
		// reference; waitFor polls until the callback has run.
		final MapboxMap[] found = new MapboxMap[1];
		((MapView) find(id)).getMapAsync(m -> found[0] = m);
		AppTestSupport.waitFor(() -> found[0] != null);
		return found[0];
	}

	private Marker marker(String title) {
		// First marker whose title equals title, or null when none does; friend markers are found
		// by the Facebook id friend returns.
		for (Marker marker : map.getMarkers()) {
			if (title.equals(marker.getTitle())) return marker;
		}
		return null;
	}

	private static void fix(double lat, double lng) {
		// Accuracy 5 m and current times make the fix fresh; simulateLocation hands it to the
		// registered listeners, and the second of idle lets the map react.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		idle(1000);
	}

	private static boolean shows(ImageView view, int drawable) {
		// Drawables from one resource share a ConstantState, so comparing references tells which
		// icon is set.
		return view.getDrawable().getConstantState() == view.getResources().getDrawable(drawable).getConstantState();
	}

	private static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task falling due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void click(View view) {
		view.performClick();
		// Runs what the click posted, so dialogs and fragment changes exist when the call returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps the marker's icon at its foot or, where a marker drawn over it covers the foot (the
	 * invite marker's place is random), at a corner of the icon that none covers.
	 */
	private void tap(MapView mapView, Marker marker) {
		// For a 40 by 60 px icon at (200, 300), w is 18 and h 58, giving the foot (200, 298),
		// lower corners (182, 298) and (218, 298), and upper corners at y 242.
		PointF p = map.getProjection().toScreenLocation(marker.getPosition());
		float w = marker.getIcon().getBitmap().getWidth() / 2f - 2;
		float h = marker.getIcon().getBitmap().getHeight() - 2;
		float[][] points = {{p.x, p.y - 2}, {p.x - w, p.y - 2}, {p.x + w, p.y - 2}, {p.x - w, p.y - h}, {p.x + w, p.y - h}};
		List<Marker> markers = map.getMarkers();
		// Markers after this one in getMarkers are taken as drawn over it, so only they can cover
		// a point.
		List<Marker> above = markers.subList(markers.indexOf(marker) + 1, markers.size());
		for (float[] point : points) {
			if (!covers(above, point[0], point[1])) {
				AppTestSupport.tap(mapView, point[0], point[1]);
				return;
			}
		}
		// Reached only when all five points are covered.
		throw new AssertionError(marker.getTitle() + " is hidden under other markers");
	}

	/** Whether the icon of one of the markers holds the screen point, as the map hit-tests a tap. */
	private boolean covers(List<Marker> markers, float x, float y) {
		// An icon is anchored at its bottom centre: a point is inside when it lies within half the
		// width sideways and between the icon's top and the position's screen y.
		for (Marker m : markers) {
			PointF q = map.getProjection().toScreenLocation(m.getPosition());
			Bitmap icon = m.getIcon().getBitmap();
			if (Math.abs(x - q.x) <= icon.getWidth() / 2f && y <= q.y && y >= q.y - icon.getHeight()) return true;
		}
		return false;
	}

	private static void drag(View view) {
		// Down at (100, 100), a move of 60 by 40 px, and up, all stamped with the same time, then
		// the posted work is run.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 160, 140, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 140, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int requests(String path) {
		int count = 0;
		// A synchronizedList must be locked by hand while iterating, since the recorder's threads
		// may add meanwhile; the path matches anywhere in the line, query and body included.
		synchronized (sent) {
			for (String request : sent) if (request.contains(path)) count++;
		}
		return count;
	}

	private String last(String path) {
		// Stays empty when nothing matched, so contains checks on the result fail instead of
		// throwing.
		String found = "";
		synchronized (sent) {
			for (String request : sent) if (request.contains(path)) found = request;
		}
		return found;
	}

	/** show_location of the user's friend of that name, as the server holds it. */
	private boolean showLocation(String name) throws Exception {
		// A GET of user/friends with the app's own token from RenneTix, the array scanned by name.
		for (JsonElement e : new JsonParser().parse(api("user/friends", RenneTix.get().getToken(), null)).getAsJsonArray()) {
			if (name.equals(e.getAsJsonObject().get("name").getAsString())) return e.getAsJsonObject().get("show_location").getAsBoolean();
		}
		throw new AssertionError(name + " is not a friend");
	}

	/**
	 * A rider of another phone: signed in with Facebook under that name, sharing the location with
	 * everyone at lat, lng; with friendOf, a Facebook friend of that Facebook id.
	 */
	private String friend(String name, double lat, double lng, String friendOf) throws Exception {
		// Each call makes a fresh server user: create returns its token, kept in tokens; then the
		// Facebook profile is linked, the friendship to friendOf added, sharing switched on with
		// option 3 and the position stored.
		JsonObject me = graph(name);
		String picture = me.getAsJsonObject("picture").getAsJsonObject("data").get("url").getAsString();
		String token = new JsonParser().parse(api("user/create", null, "")).getAsJsonObject().get("token").getAsString();
		tokens.add(new String[] {name, token});
		api("user/facebook/link", token, "{\"facebook_id\":\"" + me.get("id").getAsString() + "\",\"name\":\""
				+ me.get("name").getAsString() + "\",\"profile_medium\":\"" + picture + "\"}");
		// friends%5B0%5D%5Bid%5D is friends[0][id] URL-encoded, a friends list of one entry.
		if (friendOf != null) api("user/update-facebook-friends?friends%5B0%5D%5Bid%5D=" + friendOf, token, "");
		api("user/share-location", token, "{\"share_location\":true,\"share_location_option\":3}");
		api("user/user-location", token, "{\"latitude\":" + lat + ",\"longitude\":" + lng + "}");
		// The tests find this rider's marker by the returned Facebook id.
		return me.get("id").getAsString();
	}

	/**
	 * Name and token pairs in creation order; token returns the first match, or null for an
	 * unknown name.
	 */
	private final List<String[]> tokens = new ArrayList<>();

	private String token(String name) {
		for (String[] t : tokens) if (t[0].equals(name)) return t[1];
		return null;
	}

	private String facebookId(String name) throws Exception {
		return graph(name).get("id").getAsString();
	}

	private JsonObject graph(String name) throws Exception {
		// The rule's server answers /me for the access token, here the plain name; id, name and
		// picture URL are read from the answer.
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(rule.server.url() + "/me?fields=id,name,picture&access_token=" + name).build()).execute()) {
			return new JsonParser().parse(r.body().string()).getAsJsonObject();
		}
	}

	/** Calls the backend directly: a POST with a body, else a GET. */
	private String api(String path, String token, String json) throws Exception {
		// json null gives a GET, while an empty string still gives a POST with an empty body, as
		// for user/create; the token goes as-is into the authorization header.
		Request.Builder request = new Request.Builder().url(rule.server.url() + "/api/v1/" + path);
		if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
		if (token != null) request.header("authorization", token);
		try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
			return response.body().string();
		}
	}

	/** Points the app at a recorder that keeps each request and forwards it to the server. */
	private void recordRequests() throws Exception {
		final String target = rule.server.url();
		// Port 0 lets the system choose a free loopback port, read back at the end for the
		// property.
		recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		recorder.createContext("/", exchange -> {
			// The body is read once, then both recorded and forwarded.
			byte[] body = exchange.getRequestBody().readAllBytes();
			sent.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
			HttpURLConnection c = (HttpURLConnection) new URL(target + exchange.getRequestURI()).openConnection();
			c.setRequestMethod(exchange.getRequestMethod());
			exchange.getRequestHeaders().forEach((k, v) -> {
				// host and content-length are left to HttpURLConnection, which sets them for the
				// target and the body it sends; only each header's first value is passed on.
				if (!k.equalsIgnoreCase("host") && !k.equalsIgnoreCase("content-length")) c.setRequestProperty(k, v.get(0));
			});
			// setDoOutput is called only when there is a body, so a forwarded GET is not turned
			// into a POST.
			if (body.length > 0) {
				c.setDoOutput(true);
				try (OutputStream out = c.getOutputStream()) { out.write(body); }
			}
			int status = c.getResponseCode();
			// Statuses of 400 and up are read from getErrorStream, which can be null; a missing
			// body is answered as none.
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			byte[] answer = in == null ? new byte[0] : in.readAllBytes();
			if (c.getContentType() != null) exchange.getResponseHeaders().set("Content-Type", c.getContentType());
			// -1 tells HttpServer that no body follows.
			exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			if (answer.length > 0) exchange.getResponseBody().write(answer);
			exchange.close();
		});
		recorder.start();
		// The app's requests go through the recorder by way of this property, so openMap must come
		// after setUp.
		System.setProperty("rennetix.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
	}
}
