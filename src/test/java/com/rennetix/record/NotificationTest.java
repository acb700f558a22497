/*
 * Starts a ride through Ride and reads the notification posted under id 9999 from Robolectric's
 * shadow NotificationManager. It checks the channel's name and importance. It then checks that the
 * title follows the ride-time slot and the distance while recording, and that the text turns to
 * the paused string on stop. Last, it checks that the notification is removed both when the upload
 * screen answers "deleted" and when it answers "uploaded".
 */
package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rennetix.AppTestSupport;
import com.rennetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ongoing-ride notification: its channel, its text following the ride, and its end. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void followsTheRideAndGoesWhenItEnds() throws Exception {
		Ride ride = Ride.start();
		NotificationManager nm = (NotificationManager) ride.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// getNotificationChannel gives null for an unknown id, so a channel missing under this id
		// fails the next line with a NullPointerException.
		NotificationChannel channel = nm.getNotificationChannel("skitracker_01");
		assertEquals(ride.app.getString(R.string.app_name), channel.getName().toString());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
		assertEquals("00:00:00 · 0.00 km", title(nm));

		ride.click(R.id.imgRecord);
		ride.pass(1600);
		// No fixes were fed, so the distance stays at 0.00 while the time part must equal the
		// ride-time slot.
		assertEquals(ride.slot(4) + " · 0.00 km", title(nm));
		ride.click(R.id.imgStop);
		assertEquals(ride.app.getString(R.string.paused), notification(nm).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Deleted on the upload screen: the notification goes.
		finishWith(ride, "deleted");
		assertEquals(0, shadowOf(nm).size());

		// The next ride brings it back; uploading that ride ends it again.
		ride.click(R.id.imgRecord);
		ride.pass(600);
		assertEquals(ride.slot(4) + " · 0.00 km", title(nm));
		ride.click(R.id.imgStop);
		finishWith(ride, "uploaded");
		assertNull(shadowOf(nm).getNotification(9999));
	}

	/**
	 * Taps finish and takes the upload screen that the main activity started for result. It
	 * answers that screen with RESULT_OK and a true boolean extra named by result, then idles the
	 * looper so the answer is handled before the caller asserts.
	 */
	private static void finishWith(Ride ride, String result) {
		ride.click(R.id.imgFinish);
		ShadowActivity.IntentForResult upload = shadowOf(ride.activity).getNextStartedActivityForResult();
		shadowOf(ride.activity).receiveResult(upload.intent, Activity.RESULT_OK, new Intent().putExtra(result, true));
		Ride.idle();
	}

	private static Notification notification(NotificationManager nm) {
		// This is null when nothing is posted under 9999, so title() throws in that case.
		return shadowOf(nm).getNotification(9999);
	}

	private static String title(NotificationManager nm) {
		return notification(nm).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}
}
