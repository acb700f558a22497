package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.models.DisplayValues;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricSwitchUtils;
import com.rennetix.utils.MetricUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The rules LocationService adds a ride up by, seen in the snapshot it keeps in DataSingleton. */
@RunWith(RobolectricTestRunner.class)
public class RideRulesTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	private static final double STEP = 0.001;

	/**
	 * Elevation counts in blocks of ten readings; distance is summed on every good fix, climbing or
	 * not; a weak fix and a jump of 1 km or more add nothing.
	 */
	@Test
	public void distanceSpeedAndElevationAccumulate() throws Exception {
		Ride ride = new Ride().service();
		ride.service.setRecordingState(1);
		Ride.idle();
		ride.pass(600);

		for (int i = 1; i <= 10; i++) {
			ride.fix(45 + i * STEP, 7, 5, 100, 5);
		}
		for (int i = 11; i <= 20; i++) {
			ride.fix(45 + i * STEP, 7, 5, 130, i == 15 ? 9 : 5);
		}
		ride.fix(46, 8, 40, 500, 20);
		for (int i = 21; i <= 31; i++) {
			ride.fix(45.01 + i * STEP, 7, 5, 110, 5);
		}
		ride.pass(100);

		// Counted steps: 9 to the 10th fix, 10 up the climb to the 20th, 10 down from the 22nd to
		// the 31st; the weak fix and fix 21, which jumped, count nothing.
		float step = MetricUtils.distance(45 + 9 * STEP, 7, 45 + 10 * STEP, 7);
		DisplayValues dv = DataSingleton.get().getDisplayValues();
		assertEquals(29 * step, dv.getTotalDistance(), 5);
		// Each reading is averaged with the two before it, so the blocks average 100, 121 and 113.
		assertEquals(21, dv.getElevationGain());
		assertEquals(8, dv.getElevationLoss());
		assertEquals(100, dv.getMinElevation());
		assertEquals(130, dv.getMaxElevation());
		assertEquals(9 * 3.6f, dv.getMaxSpeed(), 0.01f);
	}

	/** With auto-pause on, a stop holds the ride's time and pulses the speed; moving lets both go. */
	@Test
	public void autoPauseHoldsTheTimeWhileStopped() throws Exception {
		DataSingleton.get().switchAutoPause();
		Ride ride = Ride.start();
		// The pulse runs as long as the stop lasts, so frames follow only the clock that pass() moves.
		ShadowChoreographer.setPaused(true);
		ride.click(R.id.imgRecord);
		ride.pass(300);
		ride.fix(45.001, 7, 5, 100, 5);
		ride.fix(45.002, 7, 5, 100, 0);
		ride.fix(45.002, 7, 5, 100, 0);
		long held = DataSingleton.get().getDisplayValues().getTotalMilliseconds();
		View speed = ride.activity.findViewById(MetricSwitchUtils.get().getIdForType(3));
		float lowest = 1;
		for (int i = 0; i < 15; i++) {
			ride.pass(100);
			lowest = Math.min(lowest, speed.getAlpha());
		}
		assertEquals(held, DataSingleton.get().getDisplayValues().getTotalMilliseconds());
		assertTrue("speed alpha " + lowest, lowest < 0.5f);

		ride.fix(45.003, 7, 5, 100, 5);
		ride.pass(1100);
		assertTrue(DataSingleton.get().getDisplayValues().getTotalMilliseconds() > held + 500);
		assertEquals(1f, speed.getAlpha(), 0.01f);
	}

	@Test
	public void pauseKeepsTheTime() throws Exception {
		Ride ride = new Ride().service();
		long start = System.currentTimeMillis();
		ride.service.setRecordingState(1);
		ride.pass(1000);
		long paused = System.currentTimeMillis();
		ride.service.setRecordingState(2);
		ride.pass(1500);
		long resumed = System.currentTimeMillis();
		ride.service.setRecordingState(1);
		ride.pass(1000);
		long recording = (paused - start) + (System.currentTimeMillis() - resumed);

		// Counted up to the last tick before each stop: the 1.5 s pause is left out.
		long ms = DataSingleton.get().getDisplayValues().getTotalMilliseconds();
		assertTrue("recorded " + ms + " of " + recording + " ms", ms <= recording + 20 && ms > recording - 600);
	}
}
