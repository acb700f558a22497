/*
 * Checks the MetricUtils conversions in metric units, then again after DataSingleton is switched
 * to imperial. It also checks time-string parsing and formatting, time differences and the
 * distance between two coordinates.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;

import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unit conversions that every figure on screen goes through, in metric and imperial units. */
@RunWith(RobolectricTestRunner.class)
public class MetricUtilsTest {

	@Test
	public void metricFigures() {
		// Speeds arrive in m/s: 10 × 3.6 = 36 km/h. Distances arrive in metres and come back in km
		// with one decimal.
		assertEquals(36f, MetricUtils.convertSpeed(10f), 0.001f);
		assertEquals("2.5", MetricUtils.calculateDistance(2500));
		assertEquals("0.0", MetricUtils.calculateDistance(0));
		assertEquals(100, MetricUtils.calculateElevation(100));
		// 21.5 °C comes back as 21, so the fraction is dropped.
		assertEquals(21, MetricUtils.getTemperatureValue(21.5f));
		assertEquals("180cm", MetricUtils.getHeightWithMetric(180));
	}

	@Test
	public void imperialFiguresAfterSwitchingUnits() {
		// After these four switches, every figure below is in imperial units.
		DataSingleton.get().switchKilometers();
		DataSingleton.get().switchMeters();
		DataSingleton.get().switchCelsius();
		DataSingleton.get().switchKilograms();

		// Worked values: 36 km/h × 0.625 = 22.5, and 2.5 km × 0.625 = 1.5625, shown as "1.6". Also
		// 100 m → 328 ft, 21.5 °C → 70.7 → 70, 75 kg → 165 lb, and 180 cm → 5' 11".
		assertEquals(22.5f, MetricUtils.convertSpeed(10f), 0.001f);
		assertEquals("1.6", MetricUtils.calculateDistance(2500));
		assertEquals(328, MetricUtils.calculateElevation(100));
		assertEquals(70, MetricUtils.getTemperatureValue(21.5f));
		assertEquals(165, MetricUtils.getWeightValue(75f));
		assertEquals("5' 11\"", MetricUtils.getHeightWithMetric(180));
		assertEquals("6.2 miles", MetricUtils.getDistanceAndMetric(10));
	}

	@Test
	public void timeAndDistanceRules() {
		// Only the H:MM:SS form converts: 3600 + 120 + 3 = 3723. A two-part string gives 0.
		assertEquals(3723, MetricUtils.convertToSeconds("1:02:03"));
		assertEquals(0, MetricUtils.convertToSeconds("02:03"));
		// 90061 s is 25 h 1 min 1 s. The first form shows 01:01:01, so its hours wrap at 24. The
		// second reads the same value as 1 day, 1 hour, 1 minute.
		assertEquals("01:01:01", MetricUtils.convertSecondsToHMmSs(90061));
		assertEquals("01:01:01", MetricUtils.convertSecondsToDHhMm(90061));
		// The difference is in whole seconds; the extra 999 ms is dropped.
		assertEquals(1, MetricUtils.calculateTimeDifference("2024-01-01T10:00:00.000Z", "2024-01-01T10:00:01.999Z"));
		// One degree of latitude is about 111195 m on a sphere of radius 6371 km.
		assertEquals(111195f, MetricUtils.distance(45, 7, 46, 7), 1f);
		assertEquals(179, MetricUtils.feetInchesToCm(5, 11));
	}
}
