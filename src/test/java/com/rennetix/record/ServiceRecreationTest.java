/*
 * Stores a ride snapshot and recording state 1 in DataSingleton before Ride.start, so the service
 * and screen come up mid-ride. It checks that the stop button shows, that time and distance carry
 * on from the snapshot and grow with ticks and fixes, and that the upload extras keep the
 * snapshot's maximum speed and elevation figures.
 */
package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.models.DisplayValues;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service that Android recreated mid-ride continues from the snapshot in DataSingleton. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecreationTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void continuesTheRideFromTheSnapshot() throws Exception {
		DisplayValues snapshot = new DisplayValues();
		// 61000 ms is 00:01:01 and 2500 m is 2.5 km, the lowest values the slots may show.
		snapshot.setTotalMilliseconds(61000);
		snapshot.setTotalDistance(2500);
		snapshot.setMaxSpeed(30);
		snapshot.setElevationGain(12);
		snapshot.setElevationLoss(7);
		DataSingleton.get().storeDisplayValues(snapshot);
		DataSingleton.get().setRecordState(1);

		Ride ride = Ride.start();
		assertTrue(ride.shown(R.id.imgStop));
		assertFalse(ride.shown(R.id.imgRecord));
		// The service has been timing since it started, before the screen showed.
		assertTrue(ride.slot(4).compareTo("00:01:01") >= 0);
		assertEquals("2.5", ride.slot(1));

		String shown = ride.slot(4);
		ride.pass(1200);
		assertTrue(ride.slot(4).compareTo(shown) > 0);
		for (int i = 1; i <= 10; i++) {
			// These are ten flat fixes about 111 m apart. The nine counted steps add about 1.0 km,
			// so 2.5 becomes 3.5.
			ride.fix(45 + i * 0.001, 7, 5, 100, 5);
		}
		assertEquals("3.5", ride.slot(1));

		ride.click(R.id.imgStop);
		ride.click(R.id.imgFinish);
		Intent upload = shadowOf(ride.activity).getNextStartedActivityForResult().intent;
		assertEquals("3.5", upload.getStringExtra("distance"));
		// The fixes at 5 m/s are 18 km/h, below the snapshot's 30. Being flat, they leave gain at
		// 12 and loss at 7.
		assertEquals("30.0", upload.getStringExtra("max_speed"));
		assertEquals("12", upload.getStringExtra("elevation_gain"));
		assertEquals(7, upload.getIntExtra("elevation_loss", 0));
	}
}
