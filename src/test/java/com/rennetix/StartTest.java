/*
 * Starts MainActivity against the replacement server that the rule runs, with LocationService
 * bound before the activity is built and started after it. The test then walks the main pager
 * through its five pages with the bottom buttons. At each page it checks the pager's position, the
 * fragment type there, whether the main display panel or its button shows, and which button icon
 * is active. It ends by checking that back from another page returns to the main display and a
 * second back finishes the activity.
 */
package com.rennetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.bikemonitor.MainDisplayFragment;
import com.rennetix.bikemonitor.MainPagerAdapter;
import com.rennetix.lce.LceFragment;
import com.rennetix.map.MapFragment;
import com.rennetix.profile.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher activity on the main display, and each of the five pages opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Before the test this resets the statics that outlive a test and starts the server; after the
	 * test it stops the server.
	 */
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	private MainActivity activity;

	@Test
	public void startsOnMainDisplayAndOpensEachPage() {
		// Binding comes first so that MainActivity finds the service when it binds during setup.
		AppTestSupport.bindLocationService();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.startLocationService();
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = activity.findViewById(R.id.viewPager);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(page(pager, 2) instanceof MainDisplayFragment);
		assertTrue(page(pager, 2).getView().isShown());
		assertTrue(shown(R.id.relMainDisplay));
		assertTrue(shown(R.id.imgRecord));

		int[] buttons = {R.id.imgLce, R.id.imgMap, R.id.imgMainDisplay, R.id.imgFeed, R.id.imgProfile};
		Class<?>[] pages = {LceFragment.class, MapFragment.class, MainDisplayFragment.class,
				ActivityFeedFragment.class, ProfileFragment.class};
		// Position 2 comes last, after the feed page is opened, so its button is visible when
		// clicked.
		for (int position : new int[] {0, 1, 3, 4, 2}) {
			if (position == 2) {
				// The main display button shows only away from the main display.
				click(R.id.imgFeed);
			}
			click(buttons[position]);
			assertEquals(position, pager.getCurrentItem());
			assertTrue(pages[position].isInstance(page(pager, position)));
			assertTrue(page(pager, position).getView() != null);
			assertEquals(position == 2, shown(R.id.relMainDisplay));
			assertEquals(position != 2, shown(R.id.imgMainDisplay));
			// Only the current page's button has its active icon: at position 0, imgLce shows
			// icn_ranking_active and the other buttons show their plain icons.
			assertEquals(position == 0 ? R.mipmap.icn_ranking_active : R.mipmap.icn_ranking, icon(R.id.imgLce));
			assertEquals(position == 1 ? R.mipmap.icn_ride_map_active : R.mipmap.icn_ride_map, icon(R.id.imgMap));
			assertEquals(position == 3 ? R.mipmap.icn_activity_feed_active : R.mipmap.icn_activity_feed, icon(R.id.imgFeed));
			assertEquals(position == 4 ? R.mipmap.icn_profile_active : R.mipmap.icn_profile, icon(R.id.imgProfile));
		}

		click(R.id.imgProfile);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back from the profile page goes to the main display rather than finishing.
		assertEquals(2, pager.getCurrentItem());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private Fragment page(ViewPager pager, int position) {
		return (Fragment) ((MainPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int icon(int id) {
		// Compares icons by the resource id that Robolectric's shadow records for the drawable.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
