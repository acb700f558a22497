/*
 * Checks CurrentRide's running figures. Heart rate is parsed from strings. Temperature and
 * elevation keep extremes and averages, and a reset clears them. Elevation gain and loss are
 * counted over blocks of ten samples.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;

import com.rennetix.models.CurrentRide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live ride's minimum, maximum, average and elevation gain rules. */
@RunWith(RobolectricTestRunner.class)
public class CurrentRideTest {

	@Test
	public void heartRateMinMaxAndAverage() {
		CurrentRide ride = new CurrentRide();
		assertEquals(0, ride.getMinHeartRate());
		// receivedHeartRate returns the parsed value, and "x" yields 0. The "0" reading is kept
		// out of the minimum, which stays 120, but counts in the average: (120 + 150 + 0) / 3 =
		// 90. The "x" sample does not count at all.
		assertEquals(120, ride.receivedHeartRate("120"));
		ride.receivedHeartRate("150");
		ride.receivedHeartRate("0");
		assertEquals(0, ride.receivedHeartRate("x"));
		assertEquals(120, ride.getMinHeartRate());
		assertEquals(150, ride.getMaxHeartRate());
		assertEquals(90, ride.getAvgHeartRate());
	}

	@Test
	public void temperatureAndElevationExtremes() {
		CurrentRide ride = new CurrentRide();
		ride.receivedTemperature(-3);
		ride.receivedTemperature(12);
		assertEquals(-3, ride.getMinTemperature());
		assertEquals(12, ride.getMaxTemperature());
		// The mean of -3 and 12 is 4.5, and it comes back as the int 4.
		assertEquals(4, ride.getAvgTemperature());

		ride.receivedElevation(250);
		ride.receivedElevation(180);
		assertEquals(180, ride.getMinElevation());
		assertEquals(250, ride.getMaxElevation());

		// After the reset the extremes and averages read 0 again.
		ride.resetValues();
		assertEquals(0, ride.getMaxElevation());
		assertEquals(0, ride.getAvgTemperature());
	}

	@Test
	public void elevationGainCountsTenSampleMeansAndSkipsJumps() {
		CurrentRide ride = new CurrentRide();
		feed(ride, 100);   // first bucket only sets the level
		feed(ride, 110);   // +10
		feed(ride, 95);    // -15
		feed(ride, 400);   // a jump of 305 is not counted
		// Gain 10 comes only from 100→110, and loss 15 only from 110→95.
		assertEquals(10, ride.getElevationGain());
		assertEquals(15, ride.getElevationLoss());
	}

	/**
	 * Ten equal samples fill one bucket, so that bucket's mean is exactly the given elevation.
	 */
	private static void feed(CurrentRide ride, int elevation) {
		for (int i = 0; i < 10; i++) ride.receivedElevation(elevation);
	}
}
