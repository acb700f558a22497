package com.rennetix.lce;

import static com.rennetix.AppTestSupport.call;
import static com.rennetix.AppTestSupport.register;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport;
import com.rennetix.AppTestSupport.Rider;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainPagerAdapter;

import org.robolectric.Robolectric;

import java.time.Instant;

/**
 * The lce tests' world: riders made on the replacement server over HTTP (as other devices would
 * have made them), one of them signed in on this device as a login leaves it, and the app
 * started from its launcher activity with page 0 open.
 */
final class Lce {

	/** A rider named after the email's local part, living in city, with one ride of km. */
	static Rider rider(String email, String city, float km, long daysAgo) throws Exception {
		Rider rider = register(email);
		rider.user = call("POST", "/api/v1/user/update-profile", rider.token, "{\"city\":\"" + city + "\"}").getAsJsonObject();
		if (km > 0) {
			JsonObject ride = new JsonObject();
			ride.addProperty("start_time", Instant.now().minusSeconds(daysAgo * 86400).toString());
			ride.addProperty("distance", km);
			call("POST", "/api/v1/activities/create_new", rider.token, ride.toString());
		}
		return rider;
	}

	static void join(Rider rider, int challenge) throws Exception {
		call("POST", "/api/v1/challenge/" + challenge + "/join", rider.token, "");
	}

	/* ------------------------------------------------------------ the app */

	MainActivity activity;

	/** Starts the app as Android does (its service bound) and opens page 0. */
	Lce launch() {
		AppTestSupport.bindLocationService();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		idle();
		click(activity.findViewById(R.id.imgLce));
		return this;
	}

	LceFragment fragment() {
		ViewPager pager = activity.findViewById(R.id.viewPager);
		return (LceFragment) ((MainPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0);
	}

	<T extends View> T view(int id) {
		return fragment().getView().findViewById(id);
	}

	RecyclerView list() {
		return view(R.id.rvItems);
	}

	/** The row view at an adapter position, laid out. */
	View row(int position) {
		idle();
		RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
		return holder == null ? null : holder.itemView;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The overlay fragment of a class that the page holds in its root, or null. */
	<T extends Fragment> T overlay(Class<T> type) {
		for (Fragment f : fragment().getChildFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) return type.cast(f);
		}
		return null;
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
