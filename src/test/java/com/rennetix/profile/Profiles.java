package com.rennetix.profile;

import static com.rennetix.AppTestSupport.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport.Rider;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.time.Duration;
import java.time.Instant;

/**
 * The profile tests' part of the world: a rider made on the replacement server over HTTP (as other
 * devices would have made it), signed in on this device as a login leaves it, and the app started
 * from its launcher activity with the profile page (4) open.
 */
final class Profiles {

	static void update(Rider rider, String json) throws Exception {
		rider.user = call("POST", "/api/v1/user/update-profile", rider.token, json).getAsJsonObject();
	}

	/** An uploaded ride that started secondsAgo seconds ago. */
	static void ride(Rider rider, long secondsAgo, float km, int climb, int seconds) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("start_time", Instant.now().minusSeconds(secondsAgo).toString());
		body.addProperty("distance", km);
		body.addProperty("elevation_gain", climb);
		body.addProperty("time_moving", seconds);
		call("POST", "/api/v1/activities/create_new", rider.token, body.toString());
	}

	static void join(Rider rider, int challenge) throws Exception {
		call("POST", "/api/v1/challenge/" + challenge + "/join", rider.token, "");
		rider.user = me(rider);
	}

	static void bike(Rider rider, String name) throws Exception {
		call("POST", "/api/v1/bike/create?name=" + URLEncoder.encode(name, "UTF-8"), rider.token, "");
	}

	/** Links a Facebook id, as a Facebook login on the rider's phone does. */
	static void facebook(Rider rider, String facebookId) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("facebook_id", facebookId);
		rider.user = call("POST", "/api/v1/user/facebook/link", rider.token, body.toString()).getAsJsonObject().getAsJsonObject("user");
	}

	/** Makes the rider a Facebook friend of the one with friendFacebookId. */
	static void befriend(Rider rider, String friendFacebookId) throws Exception {
		call("POST", "/api/v1/user/update-facebook-friends?friends%5B0%5D%5Bid%5D=" + friendFacebookId, rider.token, "");
	}

	/** The rider as the server holds it now. */
	static JsonObject me(Rider rider) throws Exception {
		return call("GET", "/api/v1/user/me", rider.token, null).getAsJsonObject();
	}

	/** The names of the rider's bikes on the server. */
	static String bikes(Rider rider) throws Exception {
		StringBuilder names = new StringBuilder();
		for (JsonElement bike : call("GET", "/api/v1/" + rider.id + "/bikes", null, null).getAsJsonArray()) {
			names.append(names.length() == 0 ? "" : ", ").append(bike.getAsJsonObject().get("name").getAsString());
		}
		return names.toString();
	}

	/* ------------------------------------------------------------ the app */

	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** Starts the app as Android does and opens the profile page. */
	Profiles launch() {
		AppTestSupport.bindLocationService();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		AppTestSupport.startLocationService();
		activity = controller.get();
		idle();
		click(activity.findViewById(R.id.imgProfile));
		// lets the pager's scroll to the page finish
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return this;
	}

	ProfileFragment fragment() {
		ViewPager pager = activity.findViewById(R.id.viewPager);
		return (ProfileFragment) ((MainPagerAdapter) pager.getAdapter()).instantiateItem(pager, 4);
	}

	/** A view of the profile page. */
	<T extends View> T view(int id) {
		return fragment().getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog the profile shows under tag. */
	<T extends DialogFragment> T dialog(String tag) {
		Fragment f = fragment().getChildFragmentManager().findFragmentByTag(tag);
		return (T) f;
	}
}
