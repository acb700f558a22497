/*
 * Checks that addLocalDataToStatistics adds rides saved in the local Sugar database into a
 * StatisticsWrapper from the server. It covers totals, bests, and the year, month, week and
 * timeline entries. It also checks the date helpers that decide which period a timestamp falls in.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;

import com.orm.SugarRecord;
import com.rennetix.models.profile.Statistics;
import com.rennetix.models.profile.StatisticsWrapper;
import com.rennetix.models.profile.TimelineItem;
import com.rennetix.models.v2.Activity;
import com.rennetix.utils.StatisticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Rides kept on the phone are added into the statistics that the server sent. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {

	/**
	 * The date pattern the helpers parse; a date in any other form gives -1, as dateRules shows.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Saves an Activity with only the fields the summing reads: created time, distance, elevation
	 * gain and moving time.
	 */
	private static void saveRide(Calendar when, float distance, int gain, int moving) {
		Activity activity = new Activity();
		activity.setCreatedAt(FORMAT.format(when.getTime()));
		activity.setDistance(distance);
		activity.setElevationGain(gain);
		activity.setTimeMoving(moving);
		SugarRecord.save(activity);
	}

	@Test
	public void localRidesAreSummedIntoEveryPeriod() {
		// Both rides carry this same moment, so each falls in the current week, month and year.
		Calendar now = Calendar.getInstance();
		saveRide(now, 10f, 100, 1800);
		saveRide(now, 5f, 300, 900);

		Statistics all = new Statistics();
		all.setDistance(100f);
		all.setNoRides(4);
		StatisticsWrapper wrapper = new StatisticsWrapper();
		wrapper.setAll(new ArrayList<>(Arrays.asList(all)));
		wrapper.setWeek(new ArrayList<TimelineItem>());
		TimelineItem older = new TimelineItem();
		// getYear counts years from 1900 (2024 → 124). This value is one less than that, making
		// the item last year's December, older than both rides.
		older.setYear(now.get(Calendar.YEAR) - 1901);
		older.setMonth(12);
		wrapper.setTimeline(new ArrayList<>(Arrays.asList(older)));

		StatisticsUtils.addLocalDataToStatistics(wrapper);

		// Totals: 100 + 10 + 5 = 115 km and 4 + 2 = 6 rides. Highest climb and longest ride are
		// the local maxima, 300 and 1800, because the server entry sets neither.
		assertEquals(115f, wrapper.getAll().get(0).getDistance(), 0.01f);
		assertEquals(6, wrapper.getAll().get(0).getNoRides());
		assertEquals(300, wrapper.getAll().get(0).getHighestClimb());
		assertEquals(1800f, wrapper.getAll().get(0).getLongestRide(), 0.01f);
		// The year and month entries hold only the local rides: 10 + 5 = 15 km and 1800 + 900 =
		// 2700 s.
		assertEquals(15f, wrapper.getYear().get(0).getDistance(), 0.01f);
		assertEquals(2700, wrapper.getMonth().get(0).getTime());
		// The empty week list gains one entry for today, numbered as Calendar.DAY_OF_WEEK minus
		// one.
		assertEquals(1, wrapper.getWeek().size());
		assertEquals(now.get(Calendar.DAY_OF_WEEK) - 1, wrapper.getWeek().get(0).getDay());
		// A new entry for this month is put in front of last year's December.
		assertEquals(2, wrapper.getTimeline().size());
		assertEquals(now.get(Calendar.MONTH) + 1, wrapper.getTimeline().get(0).getMonth());
		assertEquals(15f, wrapper.getTimeline().get(0).getDistance(), 0.01f);
	}

	@Test
	public void dateRules() {
		// Worked values: March gives 3, and 2024 gives 124. Tuesday 5 March 2024 gives 2, which is
		// Calendar's TUESDAY (3) minus one.
		assertEquals(3, StatisticsUtils.getMonth("2024-03-05 10:00:00"));
		assertEquals(124, StatisticsUtils.getYear("2024-03-05 10:00:00"));
		assertEquals(2, StatisticsUtils.getDayOfWeek("2024-03-05 10:00:00"));
		assertEquals(-1, StatisticsUtils.getDayOfWeek("05/03/2024"));
		assertEquals(true, StatisticsUtils.compareMonths("2024-03-05 10:00:00", 3, 124));
		// The same week and month a year ago are not this week and month.
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.WEEK_OF_YEAR, -52);
		assertEquals(false, StatisticsUtils.isInCurrentWeek(FORMAT.format(lastYear.getTime())));
		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		assertEquals(false, StatisticsUtils.isInCurrentMonth(FORMAT.format(lastYear.getTime())));
	}
}
