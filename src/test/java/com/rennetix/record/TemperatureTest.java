/*
 * Runs a local HTTP server that answers every /forecast/ request with 503 and counts the requests.
 * The rennetix.server property is pointed at it before recording, and one fix is fed. The test
 * then checks four attempts, the error icon shown, the temperature slot hidden, no further
 * attempts on later ticks, and the explanatory text after tapping the icon.
 */
package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.MetricSwitchUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** A weather lookup that keeps failing: as many attempts as getTemperature allows, then the error. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void errorAfterFourFailedLookups() throws Exception {
		AtomicInteger lookups = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back when the property is set.
		HttpServer weather = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		weather.createContext("/forecast/", exchange -> {
			lookups.incrementAndGet();
			// A length of -1 sends the status with no response body.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		weather.start();
		try {
			Ride ride = Ride.start();
			// Ride.serverCelsius builds its forecast URL from this same property, under the
			// /forecast/ path this server answers.
			System.setProperty("rennetix.server", "http://127.0.0.1:" + weather.getAddress().getPort());
			ride.click(R.id.imgRecord);
			ride.pass(600);
			ride.fix(45, 7, 5, 100, 5);
			ride.pass(100);

			View error = ride.activity.findViewById(R.id.imgTemperatureError);
			// The test waits for the icon instead of asserting at once, and only then counts the
			// attempts.
			AppTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
			assertEquals(4, lookups.get());
			int temperatureSlot = MetricSwitchUtils.get().getIdForType(0);
			assertFalse(ride.shown(temperatureSlot));
			// No new lookup on the following ticks.
			ride.pass(1000);
			assertEquals(4, lookups.get());

			// Tapping the icon explains the error.
			ride.click(R.id.imgTemperatureError);
			assertTrue(hasText((ViewGroup) ride.activity.findViewById(R.id.relRoot),
					ride.activity.getString(R.string.tooltip_temperature)));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			weather.stop(0);
		}
	}

	private static boolean hasText(ViewGroup group, String text) {
		// Only direct children of the group are searched. contentEquals compares the text as
		// characters, whatever CharSequence type the view holds.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return true;
		}
		return false;
	}
}
