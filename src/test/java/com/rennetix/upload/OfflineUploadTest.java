/*
 * Follows a ride finished with the network cut: every upload attempt fails, a manual retry from
 * the feed fails too, and reconnecting uploads it. The Network relay is built before the app
 * starts so the app's requests pass through it. The ride's synced value is 1 while it waits on the
 * phone and 2 once uploaded, and the test waits on each value in turn. At the end the local
 * Activity row is gone and the feed keeps one row carrying the server's id.
 */
package com.rennetix.upload;

import static com.rennetix.upload.Rides.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonArray;
import com.orm.SugarRecord;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.activityfeed.FeedAdapter;
import com.rennetix.models.v2.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ride finished without network waits on the phone and goes up when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineUploadTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void offlineRideIsKeptAndUploadedOnReconnect() throws Exception {
		// Built before the app starts so the app's server address is the relay's.
		Network network = new Network();
		AppTestSupport.Rider rider = AppTestSupport.register("ann@example.com");
		AppTestSupport.signIn(rider);
		Rides r = Rides.start().recordAndFinish();
		UploadActivity upload = r.openUpload();
		// The cut comes after the upload screen has read the ride and just before Upload is
		// clicked.
		network.down();
		click(upload.findViewById(R.id.txtUpload));
		r.returnToMain();

		// Every attempt fails: the ride stays on the phone, marked for retry.
		FeedAdapter adapter = (FeedAdapter) r.feedList().getAdapter();
		// Row 0 is the finished ride; polled because the attempts run in the background.
		AppTestSupport.waitFor(() -> ((Activity) adapter.getItems().get(0)).getSynced() == 1);
		assertEquals(1, SugarRecord.count(Activity.class));
		// The single local row still holds the ride's data for a later attempt.
		assertNotNull(SugarRecord.first(Activity.class).getData());
		View row = r.feedList().findViewHolderForAdapterPosition(0).itemView;
		assertEquals(View.VISIBLE, row.findViewById(R.id.imgSyncing).getVisibility());

		// Its retry icon offers another try, which fails again while offline.
		click(row.findViewById(R.id.imgSyncing));
		// The retry dialog is found by its tag.
		DialogFragment retry = (DialogFragment) r.main.getSupportFragmentManager().findFragmentByTag("Retry upload");
		click(retry.getView().findViewById(R.id.txtButtonYes));
		// Confirming dismisses the dialog.
		assertNull(r.main.getSupportFragmentManager().findFragmentByTag("Retry upload"));
		AppTestSupport.waitFor(() -> ((Activity) adapter.getItems().get(0)).getSynced() == 1);
		assertEquals(1, SugarRecord.count(Activity.class));

		// Back online, the waiting ride is uploaded and leaves the phone.
		network.up();
		// Reconnecting alone triggers the upload; nothing is clicked.
		AppTestSupport.waitFor(() -> ((Activity) adapter.getItems().get(0)).getSynced() == 2);
		JsonArray mine = AppTestSupport.call("GET", "/api/v1/activities/feed/myactivities?page=1", rider.token, null)
				.getAsJsonObject().getAsJsonArray("data");
		assertEquals(1, mine.size());
		// The feed row now carries the id the server gave the ride.
		assertEquals(mine.get(0).getAsJsonObject().get("id").getAsInt(),
				((Activity) adapter.getItems().get(0)).getActivityId());
		// The local copy is deleted, yet the feed still shows one row.
		assertEquals(0, SugarRecord.count(Activity.class));
		assertEquals(1, adapter.getItemCount());
		// Closing the relay ends its accept thread.
		network.close();
	}
}
