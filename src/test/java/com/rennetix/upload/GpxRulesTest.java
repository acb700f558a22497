/*
 * Checks the GPX text that GpxUtils.generateGpxData builds from the current pending ride and the
 * FitnessItem points saved for it. Each test makes a ride current through DataSingleton, then
 * saves points or sets a last-known location, then calls build(). The handler given to the
 * generator stores the activity from preExecute and the activity and text from postExecuteSuccess
 * in the three fields, and it turns postExecuteError into a failed assertion. build() blocks until
 * the text arrives, so every assertion sees the finished track.
 */
package com.rennetix.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.rennetix.AppTestSupport;
import com.rennetix.interfaces.IGpxHandler;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.GpxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The GPX track that the upload builds from the ride's saved points. */
@RunWith(RobolectricTestRunner.class)
public class GpxRulesTest {

	/**
	 * Activity given to preExecute, before any track exists; the first test expects it to be the
	 * same object that later comes with the track.
	 */
	private Activity shown;
	private Activity built;
	/**
	 * Stays null until postExecuteSuccess runs; build() polls it to know the track is done.
	 */
	private String gpx;

	@Test
	public void trackHoldsEverySavedPointInOrder() throws Exception {
		pending("Morning ride");
		point(45.0, 7.0, 210, "2024-05-01T08:00:00.000Z", 20, 0);
		// Middle point carries out-of-range readings, elevation -500 and temperature -1000; the
		// first point has heart rate 0.
		point(45.001, 7.002, -500, "2024-05-01T08:00:01.000Z", -1000, 142);
		point(45.002, 7.004, 212.5, "2024-05-01T08:00:02.000Z", 21, 150);
		build();

		// The feed gets the ride at once, still uploading, and the same object with the track.
		assertSame(shown, built);
		assertEquals(0, shown.getSynced());
		assertEquals("Morning ride", shown.getTitle());
		assertTrue(gpx.contains("<name>Morning ride</name>"));
		assertEquals(gpx, DataSingleton.get().getCurrentActivity().getJsonData());

		// Captures latitude, longitude and body of each track point; the lazy body match stops
		// each point at its own closing tag. Coordinates are written with seven decimals, so
		// 45.001 appears as 45.0010000.
		Matcher trkpt = Pattern.compile("<trkpt lat=\"([-0-9.]+)\" lon=\"([-0-9.]+)\">(.*?)</trkpt>").matcher(gpx);
		String[] expected = {"45.0000000 7.0000000", "45.0010000 7.0020000", "45.0020000 7.0040000"};
		for (String point : expected) {
			assertTrue(trkpt.find());
			assertEquals(point, trkpt.group(1) + " " + trkpt.group(2));
		}
		// Exactly three points, in the order they were saved.
		assertFalse(trkpt.find());
		// Unknown readings (elevation -500, temperature -1000, no heart rate) are left out.
		assertEquals(2, count(gpx, "<ele>"));
		// Elevation is written as a plain double (212.5), directly followed by the point's time.
		assertTrue(gpx.contains("<ele>212.5</ele><time>2024-05-01T08:00:02.000Z</time>"));
		assertEquals(2, count(gpx, "<gpxtpx:atemp>"));
		// Heart rates 142 and 150 are written; the first point's 0 is not.
		assertEquals(2, count(gpx, "<gpxtpx:hr>"));
	}

	@Test
	public void rideWithoutPointsTakesTheLastKnownPosition() throws Exception {
		pending("Short ride");
		// No FitnessItem is saved here, so the track must come from this location set as the map's
		// position.
		Location here = new Location("gps");
		here.setLatitude(44.5);
		here.setLongitude(8.25);
		here.setAltitude(300);
		DataSingleton.get().setMapBoxLocation(here);
		build();

		assertEquals(1, count(gpx, "<trkpt"));
		// Elevation 300 set as a double appears as 300.0.
		assertTrue(gpx.contains("<trkpt lat=\"44.5000000\" lon=\"8.2500000\"><ele>300.0</ele>"));
		assertFalse(DataSingleton.get().getCurrentActivity().getStartTime().isEmpty());
	}

	private static void pending(String title) {
		ActivityPending ride = new ActivityPending();
		ride.setActivityTitle(title);
		// Distance is given as text; no points are saved here.
		ride.setDistance("0.3");
		DataSingleton.get().setCurrentActivity(ride);
	}

	private static void point(double lat, double lng, double ele, String time, int celsius, int heartRate) {
		FitnessItem item = new FitnessItem();
		item.setLatitude(lat);
		item.setLongitude(lng);
		item.setElevation(ele);
		item.setTime(time);
		item.setTemperature(celsius);
		item.setHeartRate(heartRate);
		// Points go to the store, where the generator reads them; save order is the order the
		// first test expects in the track.
		item.save();
	}

	private void build() throws Exception {
		GpxUtils.generateGpxData(new IGpxHandler() {
			@Override
			public void preExecute(Activity convertedActivity) {
				shown = convertedActivity;
			}

			@Override
			public void postExecuteSuccess(Activity convertedActivity, String result) {
				built = convertedActivity;
				gpx = result;
			}

			@Override
			public void postExecuteError(String errorMessage) {
				// An error callback fails the test.
				throw new AssertionError(errorMessage);
			}
		});
		// Blocks until postExecuteSuccess has set the text.
		AppTestSupport.waitFor(() -> gpx != null);
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty strings, so a match at the very end still counts;
		// with "<ele>" in "a<ele>b<ele>" the split gives 3 pieces, so the count is 2. quote stops
		// characters such as "." or ":" being read as regex.
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
