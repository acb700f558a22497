/*
 * Opens a ride set up by RideWorld on the test server in DetailsActivity and checks its pages,
 * route map, delete, GPX export and Strava sync. open() reaches the screen from the feed, waits
 * until the contents show, lays out the window and idles the looper. page() switches the
 * ViewPager, then asks its adapter for that page's fragment. click() and dialog() let each test
 * tap a view, run the work the tap posted, then look a dialog up by tag. Most tests call open()
 * first; the failure and Strava-duplicate tests build the screen their own way.
 */
package com.rennetix.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.dialogs.SyncActivityDialogFragment;
import com.rennetix.upload.StravaLoginActivity;
import com.rennetix.upload.UploadDialogFragment;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** A ride opened from the feed, its pages, route, delete, GPX export and Strava sync. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	/**
	 * Set by open() or by a test that builds the screen itself; a test that does neither leaves
	 * both null.
	 */
	private RideWorld world;
	private DetailsActivity details;

	private void open() throws Exception {
		world = RideWorld.start();
		details = world.openFromFeed().get();
		AppTestSupport.waitFor(() -> details.findViewById(R.id.svContents).getVisibility() == View.VISIBLE);
		// The decor view is laid out so the pages' views have sizes before tests find and tap
		// them.
		RideWorld.layout(details.getWindow().getDecorView());
		RideWorld.idle();
	}

	private Fragment page(int position) {
		ViewPager pager = details.findViewById(R.id.viewPager);
		pager.setCurrentItem(position);
		RideWorld.idle();
		// Asked only after the switch and the idle, so the page at that position has been created.
		return (Fragment) ((DetailsAdapter) pager.getAdapter()).instantiateItem(pager, position);
	}

	/**
	 * Idling after the tap runs whatever the listener posted before the next assertion looks.
	 */
	private static void click(View view) {
		view.performClick();
		RideWorld.idle();
	}

	/**
	 * Null when no fragment has the tag, which tests use to check that a dialog is not showing.
	 */
	private DialogFragment dialog(String tag) {
		return (DialogFragment) details.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void showsRideFiguresSpeedAndElevationPages() throws Exception {
		open();
		assertEquals(View.GONE, details.findViewById(R.id.pbLoading).getVisibility());
		View ride = page(0).getView();
		assertEquals("Hill loop", ((TextView) ride.findViewById(R.id.txtActivityTitle)).getText().toString());
		assertEquals("1.2 km", ((TextView) ride.findViewById(R.id.txtDistance)).getText().toString());
		assertEquals("rider", ((TextView) ride.findViewById(R.id.txtUser)).getText().toString());
		assertEquals(6, ((RecyclerView) ride.findViewById(R.id.rvData)).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, ride.findViewById(R.id.linShare).getVisibility());

		View speed = page(1).getView();
		assertEquals(2, ((RecyclerView) speed.findViewById(R.id.rvData)).getAdapter().getItemCount());
		assertNotNull(((LineChart) speed.findViewById(R.id.lineChart2)).getData());
		View elevation = page(2).getView();
		assertNotNull(((LineChart) elevation.findViewById(R.id.lineChart)).getData());
		// The indicator's dots are children in page order, so after page(2) the third one is
		// active.
		ImageView thirdDot = (ImageView) ((ViewGroup) details.findViewById(R.id.pagerIndicator)).getChildAt(2);
		assertEquals(R.mipmap.dot_active, shadowOf(thirdDot.getDrawable()).getCreatedFromResId());
	}

	/** Chart points: metres become km on x; readings of -200 or less are left out. */
	@Test
	public void chartsAreBuiltFromTheRidesPoints() throws Exception {
		open();
		List<Entry> speed = ((LineChart) page(1).getView().findViewById(R.id.lineChart2)).getData().getDataSets().get(0).getValues();
		// The first two points have no speed (no time on the first): 10 of 12, each 111 m in 20 s.
		assertEquals(RideWorld.POINTS - 2, speed.size());
		// The first entry is the third point, 2 × 111 m = 222 m from the start, so x is 0.222 km.
		assertEquals(0.222f, speed.get(0).getX(), 0.001f);
		// 111 m in 20 s is 5.55 m/s, about 20 km/h.
		assertEquals(20.0f, speed.get(5).getY(), 0.1f);
		List<Entry> silhouette = ((LineChart) page(1).getView().findViewById(R.id.lineChart)).getData().getDataSets().get(0).getValues();
		List<Entry> elevation = ((LineChart) page(2).getView().findViewById(R.id.lineChart)).getData().getDataSets().get(0).getValues();
		// The fourth point has no elevation.
		assertEquals(RideWorld.POINTS - 1, elevation.size());
		assertEquals(RideWorld.POINTS - 1, silhouette.size());
		// Entry 3 is the fifth point: the first three keep their indices and the fourth is left
		// out, so x is about 4 × 111 m, 0.445 km.
		assertEquals(120f, elevation.get(3).getY(), 0.01f);
		assertEquals(0.445f, elevation.get(3).getX(), 0.001f);
		// The speed page's silhouette uses the same x values as the elevation chart.
		assertEquals(elevation.get(10).getX(), silhouette.get(10).getX(), 0.0001f);
	}

	@Test
	public void failedFetchShowsErrorAndCloses() throws Exception {
		// Without an "activityId" the screen shows the generic error and finishes at once.
		DetailsActivity noRide = Robolectric.buildActivity(DetailsActivity.class).setup().get();
		assertTrue(noRide.isFinishing());
		assertEquals(noRide.getString(R.string.err_generic), ShadowToast.getTextOfLatestToast());

		// Cleared so the next check sees only the second screen's toast.
		ShadowToast.reset();
		// A server address the fetch cannot connect to.
		System.setProperty("rennetix.server", "http://127.0.0.1:1");
		Intent intent = new Intent().putExtra("activityId", 7).putExtra("listPosition", 0);
		final DetailsActivity unreachable = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		// The failure comes back from a network call, so the test waits rather than checking at
		// once.
		AppTestSupport.waitFor(unreachable::isFinishing);
		assertEquals(unreachable.getString(R.string.err_generic), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void routeOpensOverDetailsWithTrackAndStylePanel() throws Exception {
		open();
		click(page(0).getView().findViewById(R.id.imgRoute));
		assertEquals(View.VISIBLE, details.findViewById(R.id.relFragmentWrapper).getVisibility());
		AppTestSupport.waitFor(() -> details.getGpxData() != null);
		// The map comes back in a callback, and a lambda cannot assign a local, so a one-element
		// array holds it.
		final MapboxMap[] map = new MapboxMap[1];
		((MapView) details.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
		RideWorld.idle();
		LatLng centre = map[0].getCameraPosition().target;
		assertEquals(45.0055, centre.getLatitude(), 0.0005);
		assertEquals(7.0, centre.getLongitude(), 0.0005);

		click(details.findViewById(R.id.imgMapType));
		assertEquals(R.mipmap.btn_map_type_red,
				shadowOf(((ImageView) details.findViewById(R.id.imgMapType)).getDrawable()).getCreatedFromResId());
		click(details.findViewById(R.id.linTypeSatellite));
		assertEquals("mapbox://styles/mapbox/satellite-v9", map[0].getStyleUrl());

		// Back closes only the map layer over the details, not the activity.
		details.onBackPressed();
		assertEquals(View.GONE, details.findViewById(R.id.relFragmentWrapper).getVisibility());
		assertFalse(details.isFinishing());
	}

	@Test
	public void deleteRemovesRideOnServerAndFromFeed() throws Exception {
		open();
		RecyclerView feedList = world.feed().getView().findViewById(R.id.rvFeed);
		// Counted first so the delete can be checked as exactly one row fewer.
		int rows = feedList.getAdapter().getItemCount();
		click(page(0).getView().findViewById(R.id.imgDelete));
		// The dialog takes the theme's minimum width, so its title keeps to one line.
		TextView title = dialog("DeleteActivityDialog").getDialog().findViewById(R.id.txtTitle);
		// At least 65% of the screen's width.
		assertTrue(title.getRootView().getWidth() >= 0.65 * details.getResources().getDisplayMetrics().widthPixels);
		assertEquals(1, title.getLineCount());
		click(dialog("DeleteActivityDialog").getDialog().findViewById(R.id.txtButtonYes));
		AppTestSupport.waitFor(details::isFinishing);
		assertEquals(rows - 1, feedList.getAdapter().getItemCount());
		// AssertionError from the call is expected, with a message ending in the status code. A
		// successful GET throws IllegalStateException instead, which the catch does not take, so
		// the test fails.
		try {
			AppTestSupport.call("GET", "/api/v1/activities/" + world.rideId, world.token, null);
			throw new IllegalStateException("still on the server");
		} catch (AssertionError expected) {
			assertTrue(expected.getMessage().endsWith("404"));
		}
	}

	@Test
	public void exportAsksStorageThenWritesTheTrackAndSharesIt() throws Exception {
		open();
		File file = new File(Environment.getExternalStorageDirectory(), "PenguinSki/ride.gpx");
		// Any file left from an earlier run is removed, so the existence checks below mean
		// something.
		file.delete();
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		click(page(0).getView().findViewById(R.id.imgExport));
		assertEquals(storage[0], shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
		// A denial writes nothing, even after a second of idling.
		details.onRequestPermissionsResult(1234, storage, new int[] {PackageManager.PERMISSION_DENIED});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(file.exists());

		// Granted in the shadow application too, so the screen's own permission check passes after
		// the result is reported.
		shadowOf(world.app).grantPermissions(storage);
		details.onRequestPermissionsResult(1234, storage, new int[] {PackageManager.PERMISSION_GRANTED});
		// The share goes out wrapped in a chooser; the inner intent is the send.
		Intent send = RideWorld.started(details, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The file goes out through the app's file provider, which lets the receiving app read it.
		assertEquals("content://com.rennetix.files/gpx/ride.gpx", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		String gpx = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The file on storage holds exactly the track RideWorld expects.
		assertEquals(RideWorld.gpx(), gpx);
	}

	@Test
	public void stravaSyncNeedsSessionAsksUploadsOnce() throws Exception {
		open();
		View sync = page(0).getView().findViewById(R.id.imgSync);
		click(sync);
		// With no Strava session, sync opens the Strava login and does not ask.
		assertEquals(StravaLoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertNull(dialog("SyncActivity"));

		world.stravaSession();
		click(sync);
		SyncActivityDialogFragment ask = (SyncActivityDialogFragment) dialog("SyncActivity");
		click(ask.getDialog().findViewById(R.id.txtButtonYes));
		assertTrue(dialog("upload_dialog") instanceof UploadDialogFragment);
		// Waits for the upload flag on the screen's ride object.
		AppTestSupport.waitFor(() -> details.getActivity().isStravaUploaded());
		assertEquals("Activity uploaded to Strava.", ShadowToast.getTextOfLatestToast());
		// Three more seconds of idling and the upload dialog has closed itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(dialog("upload_dialog"));

		click(sync);
		// A ride already uploaded gets an info dialog instead of the question.
		assertTrue(dialog("ActivitySynced") instanceof InfoDialogFragment);
	}

	/** Strava's "duplicate" answer, arriving after the screen turned, is let go quietly. */
	@Test
	public void stravaDuplicateAnsweredAfterTheScreenTurned() throws Exception {
		world = RideWorld.start();
		ActivityController<DetailsActivity> screen = world.openFromFeed();
		details = screen.get();
		AppTestSupport.waitFor(() -> details.findViewById(R.id.svContents).getVisibility() == View.VISIBLE);
		world.stravaSession();
		// Meanwhile the ride went to Strava from another phone.
		AppTestSupport.call("POST", "/api/v2/activities/" + world.rideId + "/stravaUpload?strava_token="
				+ DataSingleton.get().getAccessToken(), world.token, "");

		// The app's own upload now meets a ride Strava already has.
		click(page(0).getView().findViewById(R.id.imgSync));
		((SyncActivityDialogFragment) dialog("SyncActivity")).getDialog().findViewById(R.id.txtButtonYes).performClick();
		// The answer arrives at a rebuilt activity, so the reference is taken again.
		screen.recreate();
		details = screen.get();
		// The real sleep gives the network thread time to answer; the idle then runs the callbacks
		// it posted.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// No "already synced" dialog shows on the new screen.
		assertNull(dialog("ActivitySynced"));
	}
}
