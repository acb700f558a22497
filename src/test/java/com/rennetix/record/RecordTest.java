package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.upload.UploadActivity;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

/** Record, pause, resume and finish a ride from the main screen, with fixes fed to the GPS. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void recordPauseResumeFinish() throws Exception {
		Ride ride = Ride.start();
		ride.click(R.id.imgRecord);
		assertEquals(1, DataSingleton.get().getRecordState());
		assertTrue(ride.shown(R.id.imgStop));
		assertFalse(ride.shown(R.id.imgRecord));
		assertEquals(ride.activity.getString(R.string.acquiring_location), ride.text(R.id.txtGpsSignal));
		ride.pass(600);

		// A climb: each fix 111 m on and 10 m up.
		for (int i = 1; i <= 10; i++) {
			ride.fix(45.0 + i * 0.001, 7.0, 5, 100 + i * 10, 8);
		}
		assertEquals(ride.activity.getString(R.string.good_gps_signal), ride.text(R.id.txtGpsSignal));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(ride.shown(R.id.txtGpsSignal));

		// 8 m/s is 28.8 km/h; each of the nine steps after the first fix counts, climbing or not.
		assertEquals("28.8", ride.slot(3));
		assertEquals("1.0", ride.slot(1));
		// Each elevation is averaged with the two before it: 200 m shows as 173.
		assertEquals("173", ride.slot(5));
		int celsius = (int) Ride.serverCelsius(45.0 + 10 * 0.001, 7.0);
		AppTestSupport.waitFor(() -> Math.abs(Ride.degrees(ride.slot(0)) - celsius) <= 1);
		ride.pass(1200);
		assertNotEquals("00:00:00", ride.slot(4));

		// A fix of 30 m or worse shows the weak signal; a good one replaces it.
		ride.fix(45.0105, 7.0, 30, 205, 8);
		assertTrue(ride.shown(R.id.txtGpsSignal));
		assertEquals(ride.activity.getString(R.string.weak_gps_signal), ride.text(R.id.txtGpsSignal));
		ride.fix(45.011, 7.0, 5, 210, 8);
		assertEquals(ride.activity.getString(R.string.good_gps_signal), ride.text(R.id.txtGpsSignal));

		ride.click(R.id.imgStop);
		assertEquals(2, DataSingleton.get().getRecordState());
		assertTrue(ride.shown(R.id.imgRecord));
		assertTrue(ride.shown(R.id.imgFinish));
		assertFalse(ride.shown(R.id.imgStop));
		String paused = ride.slot(4);
		ride.pass(1200);
		assertEquals(paused, ride.slot(4));

		ride.click(R.id.imgRecord);
		assertEquals(1, DataSingleton.get().getRecordState());
		assertTrue(ride.shown(R.id.imgStop));
		ride.click(R.id.imgStop);
		ride.click(R.id.imgFinish);

		Intent upload = shadowOf(ride.activity).getNextStartedActivityForResult().intent;
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("1.1", upload.getStringExtra("distance"));
		// Average speed: the ten good steps over the ride's whole seconds, in km/h.
		double metres = 10 * MetricUtils.distance(45.009, 7.0, 45.010, 7.0);
		int seconds = MetricUtils.convertToSeconds(paused);
		assertEquals(String.format(Locale.US, "%.1f", metres / seconds * 3.6), upload.getStringExtra("avg_speed"));
		assertEquals("28.8", upload.getStringExtra("max_speed"));
		assertEquals(paused, upload.getStringExtra("time"));
		// The block of ten averaged readings, 110 m to 173 m, averages 28 m above the first.
		assertEquals("28", upload.getStringExtra("elevation_gain"));
		assertEquals(210, upload.getIntExtra("max_elevation", 0));
		// The first ride's one weather reading is both its lowest and its highest temperature.
		assertEquals(celsius, upload.getIntExtra("min_temperature", -1000), 1);
		assertEquals(celsius, upload.getIntExtra("max_temperature", -1000), 1);
	}
}
