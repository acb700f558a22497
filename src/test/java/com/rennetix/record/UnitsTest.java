/*
 * Flips the distance, elevation and temperature settings before the ride starts. It then checks
 * that distance, speed, elevation, temperature and the notification title come out in miles, mph,
 * feet and Fahrenheit.
 */
package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Miles, feet and Fahrenheit chosen in the settings change what the ride shows. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void imperialUnits() throws Exception {
		// Each call toggles one setting, so the expected imperial values rely on DataSingleton
		// starting metric and in Celsius.
		DataSingleton.get().switchKilometers();
		DataSingleton.get().switchMeters();
		DataSingleton.get().switchCelsius();
		Ride ride = Ride.start();
		ride.click(R.id.imgRecord);
		ride.pass(600);

		// Ten flat fixes 0.005 degrees apart: nine steps of 556 m.
		for (int i = 1; i <= 10; i++) {
			ride.fix(45 + i * 0.005, 7, 5, 100, 8);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("3.1", ride.slot(1));    // 5004 m / 1610 m a mile
		assertEquals("18.0", ride.slot(3));   // 8 m/s in mph, as 3.6 / 1.6
		assertEquals("328", ride.slot(5));    // 100 m in feet

		// Celsius is truncated before converting and the result is truncated again. For example,
		// 10.6 becomes 10, then 50.0, then 50. The 2-degree allowance covers the rounding.
		int fahrenheit = (int) (32 + 1.8f * (int) Ride.serverCelsius(45 + 10 * 0.005, 7));
		AppTestSupport.waitFor(() -> Math.abs(Ride.degrees(ride.slot(0)) - fahrenheit) <= 2);

		ride.pass(200);
		NotificationManager nm = (NotificationManager) ride.app.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = shadowOf(nm).getNotification(9999).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
		// The title gives the distance to two decimals, 3.11, where the slot shows 3.1.
		assertTrue(title, title.endsWith(" · 3.11 mi"));
	}
}
