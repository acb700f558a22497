/*
 * Checks that MetricSwitchUtils maps display slots to metric types and view ids. A swap is written
 * as JSON under "control_positions" in the "velo_smart" preferences, and a second init() reads
 * that stored map back.
 */
package com.rennetix.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.utils.MetricSwitchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which metric each display slot shows, kept as JSON across restarts. */
@RunWith(RobolectricTestRunner.class)
public class MetricSwitchUtilsTest {

	@Test
	public void swappedSlotsAreKeptAsJsonAndRestored() {
		MetricSwitchUtils slots = MetricSwitchUtils.get();
		slots.init();
		// With no swap stored, slot 1 shows type 3, and type 3's value view is txtPosition1.
		assertEquals(3, slots.getTypeForPosition(1));
		assertEquals(R.id.txtPosition1, slots.getIdForType(3));

		// Putting type 1 into slot 1 sends type 3 to slot 3, so the two trade places.
		slots.changeControl(1, 1);
		assertEquals(1, slots.getTypeForPosition(1));
		assertEquals(3, slots.getTypeForPosition(3));

		String json = RenneTix.get().getSharedPreferences("velo_smart", Context.MODE_PRIVATE)
				.getString("control_positions", null);
		// The JSON is passed as the failure message, so a mismatch shows the stored text.
		assertTrue(json, json.contains("\"1\":1") && json.contains("\"3\":3"));

		// A second init must load the stored map rather than the defaults.
		slots.init();
		assertEquals(1, slots.getTypeForPosition(1));
		assertEquals(R.id.lblPosition3, slots.getLabelIdForType(3));
	}
}
