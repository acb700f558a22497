/*
 * Runs FeedActivity against the test server from ServerRule and checks the one rider's list it
 * builds from the "userId" extra. The paging test registers riders, puts rides on the server,
 * starts the activity and waits on the adapter's item count as each page arrives. The other test
 * starts the activity with no extra at all and expects it to finish straight away.
 */
package com.rennetix.activityfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.models.v2.Activity;
import com.rennetix.upload.Rides;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One rider's rides, as the profile's "view activities" opens them. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void showsTheRidersRidesPageByPage() throws Exception {
		AppTestSupport.Rider bob = AppTestSupport.register("bob@example.com");
		for (int i = 0; i < 12; i++) Rides.serverRide(bob, 1 + i, 10, "Bob " + i);
		// Another rider's ride, newer than any of Bob's, must stay out of Bob's list, so item 0 is
		// still "Bob 0".
		Rides.serverRide(AppTestSupport.register("ann@example.com"), 0, 10, "Ann 0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class);
		intent.putExtra("userId", bob.id);
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
		RecyclerView list = feed.findViewById(R.id.rvFeed);
		FeedAdapter adapter = (FeedAdapter) list.getAdapter();

		// The first page holds 10 of the 12 rides, with no tabs or ad rows, so each position is a
		// ride.
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 10);
		assertEquals("Bob 0", ((Activity) adapter.getItems().get(0)).getTitle());
		// The list is laid out first so the scroll can reach its end and ask for the next page.
		Rides.layout(list);
		list.scrollBy(0, 100000);
		// The second page adds the last 2 rides: 10 + 2 = 12.
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 12);
		assertEquals("Bob 11", ((Activity) adapter.getItems().get(11)).getTitle());
	}

	@Test
	public void closesWithoutARider() {
		// No intent extras, so there is no "userId".
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
		assertTrue(feed.isFinishing());
	}
}
