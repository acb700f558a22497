/*
 * Drives the About screen that SubSettingsActivity shows for the "About" fragment extra, checking
 * all seven rows, the toolbar title and the back button in one pass. Each tap is checked against
 * the next intent Robolectric recorded, which that call also consumes, so the rows must be tapped
 * in order and each intent read before the next tap.
 */
package com.rennetix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennetix.AppTestSupport;
import com.rennetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About screen as settings' About button opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void rowsOpenTheirLinksAndShowTheVersion() {
		// The same extra the settings dialog's About button puts on its intent, as SettingsTest
		// checks.
		Intent intent = new Intent().putExtra("fragment", "About");
		SubSettingsActivity activity = Robolectric.buildActivity(SubSettingsActivity.class, intent).setup().visible().get();
		App.idle();
		RecyclerView rows = activity.findViewById(R.id.rvAbout);
		assertEquals(7, rows.getAdapter().getItemCount());
		assertEquals(activity.getString(R.string.about), SettingsTest.text(activity.findViewById(R.id.toolbar), R.id.txtTitle));

		// Row 0 shares the app: a chooser wraps an intent whose text is the share_content string.
		row(rows, 0).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(activity.getString(R.string.share_content),
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		row(rows, 1).performClick();
		assertEquals("https://app.example/privacypolicy.html", shadowOf(activity).getNextStartedActivity().getDataString());
		row(rows, 2).performClick();
		assertEquals("https://app.example/", shadowOf(activity).getNextStartedActivity().getDataString());

		// Row 3 is a heading with the social-media title and no lock image, so it is not tapped;
		// rows 4 and 5 below it each open a view intent.
		assertEquals(activity.getString(R.string.social_media), SettingsTest.text(row(rows, 3), R.id.txtTitle));
		assertEquals(View.GONE, row(rows, 3).findViewById(R.id.imgLocker).getVisibility());
		for (int i = 4; i <= 5; i++) {
			row(rows, i).performClick();
			assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		}

		assertEquals(activity.getString(R.string.version), SettingsTest.text(row(rows, 6), R.id.txtTitle));
		assertEquals("1.0", SettingsTest.text(row(rows, 6), R.id.txtValue));

		// The toolbar's back button finishes the activity.
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Only rows the RecyclerView has laid out have view holders; for any other position this
	 * returns null and the caller fails.
	 */
	private static View row(RecyclerView rows, int position) {
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}
}
