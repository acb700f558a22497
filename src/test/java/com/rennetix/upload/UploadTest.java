/*
 * Covers three ways to leave the upload screen. Signed out, Upload first opens the sign-in chooser
 * and login dialog; after login the screen finishes, the main screen opens the feed page with the
 * ride still uploading, and the row then turns into the server's ride with every saved point in
 * its GPX track, while the phone's ride data, points and display are reset. A Facebook-linked
 * rider whose token was cleared must get a new one before the upload screen finishes. Delete asks
 * for confirmation, reports "deleted" in the result, and on return the main screen is reset with
 * no notification and an empty feed.
 */
package com.rennetix.upload;

import static com.rennetix.upload.Rides.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.FeedAdapter;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Upload a finished ride to the feed, or delete it, from the upload screen. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void uploadedRideGoesFromPendingToTheFeed() throws Exception {
		AppTestSupport.Rider rider = AppTestSupport.register("ann@example.com");
		AppTestSupport.call("POST", "/api/v1/user/update-profile", rider.token, "{\"city\":\"Turin\"}");
		// No sign-in here, so the app starts signed out.
		Rides r = Rides.start().recordAndFinish();
		UploadActivity upload = r.openUpload();
		((EditText) upload.findViewById(R.id.etTitle)).setText("Lake loop");

		// Points saved by the recording, counted now to compare with the track the server gets.
		long points = SugarRecord.count(FitnessItem.class);
		assertTrue(points > 1);

		// Signed out, Upload asks to sign in first, then goes on.
		click(upload.findViewById(R.id.txtUpload));
		// Dialogs are found by their fragment tags.
		DialogFragment chooser = dialog(upload, "login_register_dialog");
		click(chooser.getView().findViewById(R.id.btnLogin));
		DialogFragment login = dialog(upload, "login_dialog");
		((EditText) login.getView().findViewById(R.id.etEmail)).setText("ann@example.com");
		((EditText) login.getView().findViewById(R.id.etPassword)).setText("secret1");
		click(login.getView().findViewById(R.id.btnLogin));
		// Polled because login and the upload request run in the background.
		AppTestSupport.waitFor(upload::isFinishing);
		assertTrue(DataSingleton.get().isUserLoggedIn());
		assertEquals("Lake loop", DataSingleton.get().getCurrentActivity().getActivityTitle());

		r.returnToMain();
		// The feed page shows the ride at once, still uploading.
		assertEquals(3, r.pagerItem());
		FeedAdapter adapter = (FeedAdapter) r.feedList().getAdapter();
		assertEquals("Lake loop", ((Activity) adapter.getItems().get(0)).getTitle());

		// The server gets it with its track, and the row turns into the uploaded ride.
		AppTestSupport.waitFor(() -> ((Activity) adapter.getItems().get(0)).getSynced() == 2);
		JsonArray mine = AppTestSupport.call("GET", "/api/v1/activities/feed/myactivities?page=1", rider.token, null)
				.getAsJsonObject().getAsJsonArray("data");
		assertEquals(1, mine.size());
		JsonObject ride = mine.get(0).getAsJsonObject();
		assertEquals("Lake loop", ride.get("title").getAsString());
		// The track comes as raw GPX text from a path without the v1 prefix.
		String track = AppTestSupport.send("GET", "/api/activities/" + ride.get("id").getAsInt() + "/get/gpx", null, null);
		// Splitting on "<trkpt " gives one more piece than there are points, so every saved point
		// is on the server.
		assertEquals(points, track.split("<trkpt ").length - 1);
		// The row now carries the server's id.
		assertEquals(ride.get("id").getAsInt(), ((Activity) adapter.getItems().get(0)).getActivityId());
		// One row, not the pending ride plus the uploaded one.
		assertEquals(1, adapter.getItemCount());
		View row = r.feedList().findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Lake loop", ((TextView) row.findViewById(R.id.txtActivityTitle)).getText().toString());

		// Uploaded: nothing is left to upload, and the main display is ready for the next ride.
		assertEquals(0, SugarRecord.count(Activity.class));
		assertNull(DataSingleton.get().getCurrentActivity());
		assertEquals(0, SugarRecord.count(FitnessItem.class));
		assertEquals(View.VISIBLE, r.main.findViewById(R.id.imgRecord).getVisibility());
		assertEquals(View.GONE, r.main.findViewById(R.id.imgFinish).getVisibility());
		assertEquals(0, DataSingleton.get().getRecordState());
		assertEquals(r.main.getString(R.string.zero_time), r.slot(4));
	}

	/**
	 * A Facebook rider stays signed in while a new token is fetched (an email rider would get a
	 * new, signed-out user with it and be asked to sign in).
	 */
	@Test
	public void uploadWaitsForANewTokenWhenItsOwnIsGone() throws Exception {
		AppTestSupport.Rider ann = AppTestSupport.register("ann@example.com");
		AppTestSupport.call("POST", "/api/v1/user/facebook/link", ann.token, "{\"facebook_id\":\"fb-ann\",\"name\":\"Ann\"}");
		AppTestSupport.signIn(ann);
		DataSingleton.get().setFacebookData("{\"id\":\"fb-ann\",\"name\":\"Ann\"}");
		Rides r = Rides.start().recordAndFinish();
		UploadActivity upload = r.openUpload();
		// The token is cleared after the screen has read the ride, so Upload finds none.
		RenneTix.get().clearToken();

		click(upload.findViewById(R.id.txtUpload));
		// Upload refills the token rather than asking the rider to sign in.
		AppTestSupport.waitFor(() -> !RenneTix.get().isTokenEmpty());
		// Runs main-looper work posted up to one second ahead, after which the screen is awaited
		// to finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AppTestSupport.waitFor(upload::isFinishing);
	}

	@Test
	public void deletedRideIsDiscarded() throws Exception {
		AppTestSupport.signIn(AppTestSupport.register("ann@example.com"));
		Rides r = Rides.start().recordAndFinish();
		NotificationManager notifications = (NotificationManager) r.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Finishing a ride leaves a notification, which Delete must clear.
		assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
		UploadActivity upload = r.openUpload();

		click(upload.findViewById(R.id.btnDelete));
		DialogFragment dialog = dialog(upload, "DeleteActivityDialog");
		assertEquals(upload.getString(R.string.delete_activity_title),
				((TextView) dialog.getView().findViewById(R.id.txtTitle)).getText().toString());
		click(dialog.getView().findViewById(R.id.txtButtonYes));
		// Confirming finishes the screen at once, without a server call.
		assertTrue(upload.isFinishing());
		// The main screen learns of the deletion from this result extra.
		assertTrue(shadowOf(upload).getResultIntent().getBooleanExtra("deleted", false));

		r.returnToMain();
		// After a deletion the pager goes to page 2, not the feed.
		assertEquals(2, r.pagerItem());
		assertNull(DataSingleton.get().getCurrentActivity());
		// Display values are dropped as well as the ride and its points.
		assertNull(DataSingleton.get().getDisplayValues());
		assertEquals(0, SugarRecord.count(FitnessItem.class));
		assertEquals(0, DataSingleton.get().getRecordState());
		assertEquals(View.VISIBLE, r.main.findViewById(R.id.imgRecord).getVisibility());
		assertEquals(r.main.getString(R.string.zero_time), r.slot(4));
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		// Nothing reaches the feed.
		assertEquals(0, r.feedList().getAdapter().getItemCount());
	}

	private static DialogFragment dialog(UploadActivity upload, String tag) {
		// Null if no fragment has that tag.
		return (DialogFragment) upload.getSupportFragmentManager().findFragmentByTag(tag);
	}
}
