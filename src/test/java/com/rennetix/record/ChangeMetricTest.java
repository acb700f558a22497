/*
 * Checks that choosing a metric for a display slot sticks: the test taps slot 3 on the ride
 * screen, picks the eighth entry from the metric dialog hosted by the main display fragment, then
 * checks the slot's label, its value and the slot mapping in MetricSwitchUtils. It then destroys
 * the activity, reloads MetricSwitchUtils and relaunches to show that the choice was persisted
 * rather than only held in memory.
 */
package com.rennetix.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.bikemonitor.MainDisplayFragment;
import com.rennetix.pro.ChangeMetricDialogFragment;
import com.rennetix.utils.MetricSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a slot opens the metric list; the chosen metric takes the slot and keeps it after a restart. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMetricTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void chosenMetricStaysInItsSlot() {
		Ride ride = Ride.start();
		// Slot 3 starts out showing distance.
		assertEquals(ride.activity.getString(R.string.distance), ride.text(R.id.lblPosition3));

		ride.click(R.id.relPosition3);
		ChangeMetricDialogFragment dialog = (ChangeMetricDialogFragment) mainDisplay(ride)
				.getChildFragmentManager().findFragmentByTag("change_metric_df");
		RecyclerView list = dialog.getView().findViewById(R.id.rvMetrics);
		assertEquals(10, list.getAdapter().getItemCount());
		// The dialog's list is measured and laid out by hand so that it has view holders to click.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		// The eighth entry is elevation gain.
		list.findViewHolderForAdapterPosition(7).itemView.performClick();
		Ride.idle();

		assertNull(mainDisplay(ride).getChildFragmentManager().findFragmentByTag("change_metric_df"));
		assertEquals(ride.activity.getString(R.string.elevation_gain), ride.text(R.id.lblPosition3));
		assertEquals("0", ride.text(R.id.txtPosition3));
		// Type 7 is now mapped to slot 3.
		assertEquals(3, MetricSwitchUtils.get().getPositionForType(7));

		// A restart reads the slots back from the stored settings.
		ride.controller.pause().stop().destroy();
		// init reloads the slots, so the checks after the relaunch read what was stored.
		MetricSwitchUtils.get().init();
		ride.launch();
		assertEquals(ride.activity.getString(R.string.elevation_gain), ride.text(R.id.lblPosition3));
		// Type 1 no longer has a slot, shown by a negative position.
		assertTrue(MetricSwitchUtils.get().getPositionForType(1) < 0);
	}

	private static MainDisplayFragment mainDisplay(Ride ride) {
		for (Fragment f : ride.activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof MainDisplayFragment) return (MainDisplayFragment) f;
		}
		// Fails the test if no MainDisplayFragment is attached.
		throw new AssertionError("no main display");
	}
}
