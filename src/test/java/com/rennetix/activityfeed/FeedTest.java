package com.rennetix.activityfeed;

import static com.rennetix.upload.Rides.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.details.DetailsActivity;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.models.feed.AdItem;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.profile.ProfileActivity;
import com.rennetix.upload.Rides;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.SharedPreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activity feed page (3): tabs, paging, refresh, ad rows, the empty and signed-out states. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void pagesSwitchesTabsRefreshesAndOpensRides() throws Exception {
		// Ann and her Facebook friend Bob: Ann has 27 rides, Bob 3, newest first. Ann once
		// followed the Instagram page from the feed.
		AppTestSupport.Rider ann = facebookRider("ann", "fb-ann");
		AppTestSupport.Rider bob = facebookRider("bob", "fb-bob");
		AppTestSupport.call("POST", "/api/v1/user/update-facebook-friends?friends%5B0%5D%5Bid%5D=fb-bob", ann.token, "");
		for (int i = 0; i < 27; i++) Rides.serverRide(ann, 20 + i, 10, "Ann " + i);
		for (int i = 0; i < 3; i++) Rides.serverRide(bob, 1 + i, 20, "Bob " + i);
		AppTestSupport.signIn(ann);
		SharedPreferencesHelper.putSharedPreferencesBoolean(RuntimeEnvironment.getApplication(), "follow_instagram_pressed", true);
		Rides r = Rides.start();
		click(r.main.findViewById(R.id.imgFeed));
		FeedAdapter adapter = (FeedAdapter) r.feedList().getAdapter();

		// All activities: the tabs, then the first page of 10 with an ad row after every fifth
		// ride, Bob's newer rides on top.
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 13);
		assertEquals(BaseFeedItem.TYPE_TABS, adapter.getItemViewType(0));
		assertEquals("Bob 0", title(adapter, 1));
		// Scrolling to the end loads the next page; the ads take their turns, the followed
		// Instagram page left out.
		scrollToEnd(r);
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 25);
		scrollToEnd(r);
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 37);
		assertEquals("Ann 26", title(adapter, 35));
		List<Integer> rows = new ArrayList<>(), types = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			if (adapter.getItems().get(i) instanceof AdItem) {
				rows.add(i);
				types.add(adapter.getItemViewType(i));
			}
		}
		assertEquals(Arrays.asList(6, 12, 18, 24, 30, 36), rows);
		assertEquals(Arrays.asList(1, 2, 3, 5, 6, 7), types);
		// The power bank row offers it, the Keep Me Safe one explains itself.
		click(row(r, 6).findViewById(R.id.txtButton));
		assertNotNull(r.main.getSupportFragmentManager().findFragmentByTag("Buy Power Bank"));
		click(row(r, 36).findViewById(R.id.txtButton));
		assertNotNull(r.main.getSupportFragmentManager().findFragmentByTag("KeepMeSafe"));
		// The end of the list asks for more pages, which are empty; back at the top it settles.
		r.feedList().scrollToPosition(0);
		Rides.idle();
		AppTestSupport.waitFor(() -> !r.feed().loadingData);
		assertEquals(37, adapter.getItemCount());

		// My activities: only Ann's, again a page at a time, and no ads.
		click(row(r, 0).findViewById(R.id.relMyActivities));
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 11 && title(adapter, 1).equals("Ann 0"));
		scrollToEnd(r);
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 21);
		assertEquals("Ann 19", title(adapter, 20));

		// Pull to refresh starts again from the first page, with a ride uploaded meanwhile.
		Rides.serverRide(ann, 0, 5, "Ann new");
		SwipeRefreshLayout refresh = r.feed().getView().findViewById(R.id.refreshLayout);
		pullToRefresh(r.feed());
		AppTestSupport.waitFor(() -> !refresh.isRefreshing() && adapter.getItemCount() == 11);
		assertEquals("Ann new", title(adapter, 1));

		// A ride opens its details, its rider's name the profile.
		View row = row(r, 1);
		click(row.findViewById(R.id.linRoot));
		Intent details = shadowOf(r.main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(((Activity) adapter.getItems().get(1)).getActivityId(), details.getIntExtra("activityId", 0));
		click(row.findViewById(R.id.txtUser));
		Intent profile = shadowOf(r.main).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann.id, profile.getIntExtra("user_id", 0));
	}

	@Test
	public void showsEmptySignedOutStatesAndTheTooltipOnce() throws Exception {
		// Signed out: the feed asks to sign in over its placeholder rows.
		AppTestSupport.register("ann@example.com");
		Rides r = Rides.start();
		ActivityFeedFragment feed = r.feed();
		Fragment chooser = feed.getChildFragmentManager().getFragments().get(0);
		assertTrue(chooser instanceof LoginRegisterDialogFragment);
		assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.linActivitiesPlaceholder).getVisibility());

		// Signed in without rides: the placeholder instead of the list.
		logInAsAnn(feed);
		AppTestSupport.waitFor(() -> DataSingleton.get().isUserLoggedIn());
		AppTestSupport.waitFor(() -> feed.getView().findViewById(R.id.refreshLayout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.linActivitiesPlaceholder).getVisibility());

		// The Messenger tip shows on the first visit only; tapping the overlay closes it.
		click(r.main.findViewById(R.id.imgFeed));
		assertTrue(tipShown(feed));
		click(feed.getView().findViewById(R.id.viewOverlay));
		assertFalse(tipShown(feed));
		click(r.main.findViewById(R.id.imgMainDisplay));
		click(r.main.findViewById(R.id.imgFeed));
		assertFalse(tipShown(feed));
	}

	/** A failed token fetch ends the load; the next pull asks for a token again and loads. */
	@Test
	public void aFailedTokenFetchLetsTheNextPullFetchOneAgain() throws Exception {
		AppTestSupport.Rider ann = AppTestSupport.register("ann@example.com");
		for (int i = 0; i < 2; i++) Rides.serverRide(ann, 1 + i, 10, "Ann " + i);
		AppTestSupport.signIn(ann);
		RenneTix.get().setToken("unknown-token", false);
		Rides r = Rides.start();
		click(r.main.findViewById(R.id.imgFeed));
		ActivityFeedFragment feed = r.feed();
		AppTestSupport.waitFor(() -> !feed.loadingData && feed.getView().findViewById(R.id.progress).getVisibility() == View.GONE);

		// The rider's own token again, run out meanwhile: the pull trades it for a new one.
		RenneTix.get().setToken(ann.token, false);
		server.server.expireTokens();
		pullToRefresh(feed);
		AppTestSupport.waitFor(() -> r.feedList().getAdapter().getItemCount() == 2);
	}

	/** A tab picked while the other tab's next page loads shows its own first page. */
	@Test
	public void aTabPickedWhileAPageLoadsShowsItsOwnFirstPage() throws Exception {
		AppTestSupport.Rider ann = facebookRider("ann", "fb-ann");
		for (int i = 0; i < 15; i++) Rides.serverRide(ann, 1 + i, 10, "Ann " + i);
		AppTestSupport.signIn(ann);
		Rides r = Rides.start();
		click(r.main.findViewById(R.id.imgFeed));
		FeedAdapter adapter = (FeedAdapter) r.feedList().getAdapter();
		AppTestSupport.waitFor(() -> adapter.getItemCount() == 13);

		r.feedList().scrollBy(0, 100000);
		assertTrue(r.feed().loadingData);
		row(r, 0).findViewById(R.id.relMyActivities).performClick();
		AppTestSupport.waitFor(() -> !r.feed().loadingData && adapter.getItemCount() == 11);
		assertEquals("Ann 0", title(adapter, 1));
	}

	/** An email sign-in on the feed, which reloads it three times over, shows each ride once. */
	@Test
	public void emailSignInShowsEachRideOnce() throws Exception {
		AppTestSupport.Rider ann = AppTestSupport.register("ann@example.com");
		for (int i = 0; i < 15; i++) Rides.serverRide(ann, 1 + i, 10, "Ann " + i);
		Rides r = Rides.start();
		ActivityFeedFragment feed = r.feed();
		logInAsAnn(feed);
		AppTestSupport.waitFor(() -> DataSingleton.get().isUserLoggedIn() && !feed.loadingData);
		Rides.pass(1000);
		FeedAdapter adapter = (FeedAdapter) r.feedList().getAdapter();
		assertEquals(10, adapter.getItemCount());
		assertEquals("Ann 9", title(adapter, 9));
	}

	/** Logs in through the signed-out feed's chooser, as ann@example.com. */
	private static void logInAsAnn(ActivityFeedFragment feed) {
		click(feed.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.btnLogin));
		Fragment login = feed.getChildFragmentManager().getFragments().get(1);
		((EditText) login.getView().findViewById(R.id.etEmail)).setText("ann@example.com");
		((EditText) login.getView().findViewById(R.id.etPassword)).setText("secret1");
		click(login.getView().findViewById(R.id.btnLogin));
	}

	private static void pullToRefresh(ActivityFeedFragment feed) throws Exception {
		SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		refresh.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
	}

	private static AppTestSupport.Rider facebookRider(String name, String facebookId) throws Exception {
		AppTestSupport.Rider rider = AppTestSupport.register(name + "@example.com");
		rider.user = AppTestSupport.call("POST", "/api/v1/user/facebook/link", rider.token,
				"{\"facebook_id\":\"" + facebookId + "\",\"name\":\"" + name + "\"}").getAsJsonObject().getAsJsonObject("user");
		return rider;
	}

	private static String title(FeedAdapter adapter, int position) {
		return ((Activity) adapter.getItems().get(position)).getTitle();
	}

	/** The row at position, scrolled into view. */
	private static View row(Rides r, int position) {
		r.feedList().scrollToPosition(position);
		return r.feedList().findViewHolderForAdapterPosition(position).itemView;
	}

	private static void scrollToEnd(Rides r) {
		r.feedList().scrollBy(0, 100000);
		Rides.idle();
	}

	/** The tip is the last view added to the page's root. */
	private static boolean tipShown(ActivityFeedFragment feed) {
		ViewGroup root = feed.getView().findViewById(R.id.relRoot);
		View last = root.getChildAt(root.getChildCount() - 1);
		return last instanceof TextView
				&& ((TextView) last).getText().toString().equals(feed.getString(R.string.tooltip_messenger));
	}
}
