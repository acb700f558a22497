/*
 * Tests SharingActivity, which puts a data overlay or a sticker over a ride's photo and shares the
 * result. It is opened either the way the details page's Share button opens it, through RideWorld
 * and the test server, or straight from an intent carrying a ride parsed from JSON. The helpers
 * keep the activity in the sharing field, lay views out so list rows exist, and run the looper
 * after each tap. Overlay figures are looked up inside a given overlay container because the
 * containers reuse some child ids.
 */
package com.rennetix.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.details.DetailsActivity;
import com.rennetix.details.RideWorld;
import com.rennetix.models.v2.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Sharing a ride's photo with a data overlay or a sticker. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	/**
	 * Set by open; every helper below reads it, so open must run first.
	 */
	private SharingActivity sharing;

	/** Opens the ride from the feed and taps Share on its details page. */
	private void openFromDetails() throws Exception {
		RideWorld world = RideWorld.start();
		final DetailsActivity details = world.openFromFeed().get();
		// The details page shows its contents only once loaded, so the test waits for that before
		// laying it out and tapping Share.
		AppTestSupport.waitFor(() -> details.findViewById(R.id.svContents).getVisibility() == View.VISIBLE);
		RideWorld.layout(details.getWindow().getDecorView());
		RideWorld.idle();
		details.findViewById(R.id.imgShare).performClick();
		// Robolectric only records the intent Share started, so it is replayed here into a new
		// SharingActivity.
		open(shadowOf(details).getNextStartedActivity());
	}

	private void open(Intent intent) {
		sharing = Robolectric.buildActivity(SharingActivity.class, intent).setup().get();
		// Laying out the window lets the sticker list create the row views that pick taps.
		RideWorld.layout(sharing.getWindow().getDecorView());
		RideWorld.idle();
	}

	/** Taps the list's row at position, scrolled into view first. */
	private void pick(int position) {
		RecyclerView list = sharing.findViewById(R.id.rvStickers);
		// A RecyclerView has view holders only for rows it has laid out, so the row is scrolled to
		// and laid out first; otherwise the lookup below returns null.
		list.scrollToPosition(position);
		RideWorld.layout(list);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		RideWorld.idle();
	}

	private void click(int id) {
		sharing.findViewById(id).performClick();
		RideWorld.idle();
	}

	private String text(int overlay, int id) {
		return ((TextView) sharing.findViewById(overlay).findViewById(id)).getText().toString();
	}

	private int shown(int overlay, int id) {
		return sharing.findViewById(overlay).findViewById(id).getVisibility();
	}

	@Test
	public void sharesTheRidePhotoWithOverlayAndSticker() throws Exception {
		openFromDetails();
		final ImageView photo = sharing.findViewById(R.id.imgPhoto);
		// The photo arrives after the activity is set up, so the test waits for it; no overlay
		// shows until a row is picked.
		AppTestSupport.waitFor(() -> photo.getDrawable() != null);
		assertEquals(View.GONE, sharing.findViewById(R.id.relOverlay).getVisibility());

		pick(0);
		assertEquals(View.VISIBLE, sharing.findViewById(R.id.relOverlay).getVisibility());
		assertEquals(View.VISIBLE, sharing.findViewById(R.id.relOverlayType1).getVisibility());
		// Overlay row 0 of the ride loaded through RideWorld shows its distance as 1.2.
		assertEquals("1.2", text(R.id.relOverlayType1, R.id.txtT1Distance));
		// Switching to stickers shows a sticker at once, the all-you-need one.
		click(R.id.txtStickers);
		ImageView sticker = sharing.findViewById(R.id.imgSticker);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		assertEquals(R.mipmap.sticker_all_you_need, shadowOf(sticker.getDrawable()).getCreatedFromResId());

		// A phone has a Pictures folder; the sandbox's storage starts empty.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
		// The action button saves the image as a JPEG and offers it through a chooser; by then the
		// spinner overlay is gone.
		click(R.id.txtAction);
		Intent send = RideWorld.started(sharing, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(View.GONE, sharing.findViewById(R.id.relSpinnerOverlay).getVisibility());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared stream is a file Uri, so its path names the saved image, which must be
		// non-empty and decodable.
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(image.length() > 0);
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));

		// With no gallery photo picked, Back finishes at once without asking.
		sharing.onBackPressed();
		assertTrue(sharing.isFinishing());
	}

	@Test
	public void galleryPhotoThenLeavingBeforeSharingAsksToDiscard() throws Exception {
		openFromDetails();
		final ImageView photo = sharing.findViewById(R.id.imgPhoto);
		AppTestSupport.waitFor(() -> photo.getDrawable() != null);
		// Storage permission and the Pictures folder are set up before the pick so the activity
		// can use storage.
		shadowOf(sharing.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		click(R.id.imgPickPhoto);
		Intent pick = RideWorld.started(sharing, Intent.ACTION_PICK);
		File picked = new File(pictures, "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A 40 by 40 PNG is written so the returned Uri points at a real, decodable file.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answering the pick request with that file's Uri swaps the photo: the pick button hides
		// and the show-route button appears.
		shadowOf(sharing).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		RideWorld.idle();
		assertEquals(View.GONE, sharing.findViewById(R.id.imgPickPhoto).getVisibility());
		assertEquals(View.VISIBLE, sharing.findViewById(R.id.imgShowRoute).getVisibility());
		// Picasso's drawable of the ride's picture gave way to the picked bitmap.
		assertEquals(BitmapDrawable.class, photo.getDrawable().getClass());

		// After a gallery pick, Back shows a DiscardPhotoDialog instead of finishing, and No keeps
		// the activity open.
		sharing.onBackPressed();
		RideWorld.idle();
		DialogFragment ask = (DialogFragment) sharing.getSupportFragmentManager().findFragmentByTag("DiscardPhotoDialog");
		ask.getDialog().findViewById(R.id.txtButtonNo).performClick();
		RideWorld.idle();
		assertFalse(sharing.isFinishing());
		sharing.onBackPressed();
		RideWorld.idle();
		// The dialog is looked up again by tag for the second Back press; Yes finishes the
		// activity.
		ask = (DialogFragment) sharing.getSupportFragmentManager().findFragmentByTag("DiscardPhotoDialog");
		ask.getDialog().findViewById(R.id.txtButtonYes).performClick();
		assertTrue(sharing.isFinishing());
	}

	/** Which overlay shows which of the ride's figures, in the units chosen (km, m, °C here). */
	@Test
	public void overlayArrangementsFollowTheRidesFigures() {
		// The figures trace the formatting: 42.25 shows as 42.3, and 5025 s of moving time, 1 h 23
		// min 45 s, shows as 01:23:45.
		Activity ride = new Gson().fromJson("{\"id\":5,\"title\":\"Col\",\"distance\":42.25,\"time_moving\":5025,"
				+ "\"elevation_gain\":812,\"speed_max\":61.3,\"speed_avg\":24.06,\"temperature_avg\":18}", Activity.class);
		// Opened straight from an intent with the ride, so no details page or feed is involved.
		open(new Intent().putExtra("activity", ride));

		// Row 1 fills all three slots of the first overlay: max speed with km/h on top, moving
		// time in the middle and elevation gain below.
		pick(1);
		assertEquals(View.VISIBLE, sharing.findViewById(R.id.relOverlayType1).getVisibility());
		assertEquals(View.GONE, sharing.findViewById(R.id.relOverlayType3).getVisibility());
		assertEquals("42.3", text(R.id.relOverlayType1, R.id.txtT1Distance));
		assertEquals("61.3", text(R.id.relOverlayType1, R.id.txtT1DataTop));
		assertEquals("km/h", text(R.id.relOverlayType1, R.id.txtT1MetricTop));
		assertEquals("01:23:45", text(R.id.relOverlayType1, R.id.txtT1DataMiddle));
		assertEquals("812", text(R.id.relOverlayType1, R.id.txtT1DataBottom));
		// Row 0 drops the bottom slot and moves the time to the top with no unit.
		pick(0);
		assertEquals(View.GONE, shown(R.id.relOverlayType1, R.id.linT1DataBottom));
		assertEquals("01:23:45", text(R.id.relOverlayType1, R.id.txtT1DataTop));
		assertEquals("", text(R.id.relOverlayType1, R.id.txtT1MetricTop));

		// Row 5 switches to the second overlay: the ride's title as the place and the average
		// temperature with a degree sign.
		pick(5);
		assertEquals(View.GONE, sharing.findViewById(R.id.relOverlayType1).getVisibility());
		assertEquals("Col", text(R.id.relOverlayType2, R.id.txtT2Place));
		assertEquals("18\u00B0", text(R.id.relOverlayType2, R.id.txtT2DataRight));

		// Row 8 uses the third overlay, whose big figure is the elevation gain; its top slot, with
		// the same id as in the first overlay, is hidden.
		pick(8);
		assertEquals(View.VISIBLE, shown(R.id.relOverlayType3, R.id.linT3BigData));
		assertEquals(View.GONE, shown(R.id.relOverlayType3, R.id.linT1DataTop));
		assertEquals("812", text(R.id.relOverlayType3, R.id.txtT3BigData));

		pick(10);
		// Row 10's fourth overlay marks its third slot and divider INVISIBLE, which keeps their
		// space, and shows average speed 24.06 as 24.1 in the fourth slot.
		assertEquals(View.INVISIBLE, shown(R.id.relOverlayType4, R.id.linT4Data3));
		assertEquals(View.INVISIBLE, shown(R.id.relOverlayType4, R.id.viewDivider3));
		assertEquals("24.1", text(R.id.relOverlayType4, R.id.txtT4Data4));
		// Tapping the chosen overlay again takes it off the photo.
		pick(10);
		assertEquals(View.GONE, sharing.findViewById(R.id.relOverlay).getVisibility());
	}
}
