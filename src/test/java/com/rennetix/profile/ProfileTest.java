/*
 * Robolectric tests that check the profile page against a live server: each test creates riders
 * over HTTP through Profiles, signs one in, launches the main activity on the profile page and
 * asserts on its views, dialogs and the server's copy of the user. The helpers in, type, row and
 * name find views inside dialog fragments and recycler rows, and row forces a layout first so that
 * view holders exist. Name, city, birthday, weight and height edits stay on the device until the
 * activity stops and are then sent together, while a new photo is uploaded at once. Asynchronous
 * answers are awaited with waitFor rather than by idling a fixed time.
 */
package com.rennetix.profile;

import static com.rennetix.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.activityfeed.FeedActivity;
import com.rennetix.dialogs.DeleteBikeDialogFragment;
import com.rennetix.dialogs.FeetInchesDialogFragment;
import com.rennetix.interfaces.IButtonClickCallback;
import com.rennetix.interfaces.IEditTextDialogCallback;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.models.ResultDisplayItem;
import com.rennetix.profile.adapters.StatisticsPagerAdapter;
import com.rennetix.settings.SettingsDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The profile's jobs, each from the app's start on page 4 with the replacement server running,
 * signed in with a rider who has uploaded rides.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	/** Jane, with two rides seconds ago and one 400 days ago. */
	private AppTestSupport.Rider jane() throws Exception {
		// Each test registers afresh; the server rule gives every test its own server, so the same
		// address can be reused.
		AppTestSupport.Rider rider = AppTestSupport.register("jane@example.com");
		Profiles.update(rider, "{\"name\":\"Jane Rider\",\"city\":\"Berlin\",\"country\":\"Germany\","
				+ "\"birthday\":\"1990-01-01\",\"weight\":72.4,\"height\":180}");
		Profiles.ride(rider, 1, 20.4f, 150, 3600);
		Profiles.ride(rider, 2, 12.5f, 80, 1800);
		// 400 * 24 * 3600 = 34,560,000 seconds still fits in an int, and 400 days always lies
		// before January 1 of the current year, so this ride counts only under all time.
		Profiles.ride(rider, 400 * 24 * 3600, 42.5f, 380, 7800);
		return rider;
	}

	private Profiles open(AppTestSupport.Rider rider) throws Exception {
		AppTestSupport.signIn(rider);
		final Profiles p = new Profiles().launch();
		// The header's distance comes with the statistics.
		waitFor(() -> !p.text(R.id.txtDistance).startsWith("0 "));
		return p;
	}

	private static View in(DialogFragment dialog, int id) {
		return dialog.getView().findViewById(id);
	}

	private static void type(DialogFragment dialog, int id, String text) {
		((EditText) in(dialog, id)).setText(text);
	}

	private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// A RecyclerView that has never been laid out has no view holders, so it is measured at an
		// exact 720 px width and unbounded height, which lets every row be bound before the
		// lookup.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
		// Returns null for a position that was not laid out, and callers dereference the result
		// without a check.
		return list.findViewHolderForAdapterPosition(position);
	}

	private static String name(RecyclerView list, int position) {
		return ((TextView) row(list, position).itemView.findViewById(R.id.txtName)).getText().toString();
	}

	@Test
	public void showsTheUser() throws Exception {
		Profiles p = open(jane());
		assertEquals("Jane Rider", p.text(R.id.txtUser));
		assertEquals("Germany, Berlin", p.text(R.id.txtCity));
		// The stored weight of 72.4 is shown without decimals.
		assertEquals("Weight: 72 kg", p.text(R.id.txtWeight));
		assertEquals("Height: 180cm", p.text(R.id.txtHeight));
		// With a January 1 birthday the birthday has always passed in the current year, so the age
		// is exactly the difference in years.
		assertEquals("Age: " + (Calendar.getInstance().get(Calendar.YEAR) - 1990), p.text(R.id.txtAge));
		// The server never makes a rider premium.
		assertEquals(View.GONE, p.view(R.id.imgPremium).getVisibility());
		// On the rider's own profile the header is tappable; the read-only test below checks the
		// opposite.
		assertTrue(p.view(R.id.txtUser).isEnabled());
	}

	@Test
	public void editsReachTheServerInOneUpdateWhenTheProfileStops() throws Exception {
		AppTestSupport.Rider rider = jane();
		// Granted before launch, since the photo step below expects the tap to start the gallery
		// pick straight away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final Profiles p = open(rider);

		Profiles.click(p.view(R.id.txtUser));
		DialogFragment dialog = p.dialog("NameDialog");
		type(dialog, R.id.etValue, "Jane Doe");
		Profiles.click(in(dialog, R.id.txtButtonPositive));
		assertEquals("Jane Doe", p.text(R.id.txtUser));

		Profiles.click(p.view(R.id.txtCity));
		final DialogFragment city = p.dialog("ChangeCityDialog");
		final TextView message = (TextView) in(city, R.id.txtMessage);
		// "Zzz" matches no city, so the lookup answers with an empty list and the message view
		// becomes visible.
		type(city, R.id.etValue, "Zzz");
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("No city matches what you typed.", message.getText().toString());
		type(city, R.id.etValue, "Par");
		final RecyclerView cities = (RecyclerView) in(city, R.id.rvItems);
		waitFor(() -> cities.getAdapter().getItemCount() > 0);
		// The first match for "Par" is Paris, and the header shows country first, then city.
		Profiles.click(row(cities, 0).itemView);
		assertFalse(city.isAdded());
		assertEquals("France, Paris", p.text(R.id.txtCity));

		Profiles.click(p.view(R.id.txtAge));
		// The date picker is a plain platform dialog with no fragment tag, so it is taken from the
		// shadow's latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1985, Calendar.JANUARY, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click so the header is updated before the assertion.
		Profiles.idle();
		assertEquals("Age: " + (Calendar.getInstance().get(Calendar.YEAR) - 1985), p.text(R.id.txtAge));

		Profiles.click(p.view(R.id.txtWeight));
		dialog = p.dialog("WeightDialog");
		type(dialog, R.id.etValue, "80");
		Profiles.click(in(dialog, R.id.txtButtonPositive));
		assertEquals("Weight: 80 kg", p.text(R.id.txtWeight));

		Profiles.click(p.view(R.id.txtHeight));
		dialog = p.dialog("HeightDialog");
		type(dialog, R.id.etValue, "175");
		Profiles.click(in(dialog, R.id.txtButtonPositive));
		assertEquals("Height: 175cm", p.text(R.id.txtHeight));

		// The photo, picked from the gallery, goes up at once.
		Profiles.click(p.view(R.id.imgUser));
		ShadowActivity.IntentForResult pick = shadowOf(p.activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The app reads the picked image through the content resolver, so real PNG bytes are
		// registered under the returned URI.
		shadowOf(p.app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
		// Delivers the pick result as the gallery would, using the same intent the activity
		// started.
		shadowOf(p.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(() -> "Profile photo changed".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Profiles.me(rider).get("profile_medium").getAsString().contains("/pictures/users/"));

		// Nothing else has reached the server yet.
		assertEquals("Jane Rider", Profiles.me(rider).get("name").getAsString());
		// The unchanged name on the server just above shows the edits were only local; pausing and
		// stopping the activity is what sends them.
		p.controller.pause().stop();
		waitFor(() -> Profiles.me(rider).get("name").getAsString().equals("Jane Doe"));
		JsonObject user = Profiles.me(rider);
		assertEquals("Paris", user.get("city").getAsString());
		assertEquals("France", user.get("country").getAsString());
		// The birthday comes back without zero padding, unlike the "1990-01-01" sent at
		// registration.
		assertEquals("1985-1-1", user.get("birthday").getAsString());
		assertEquals(80f, user.get("weight").getAsFloat(), 0.01f);
		assertEquals(175, user.get("height").getAsInt());
	}

	@Test
	public void aFailedCityLookupIsShown() throws Exception {
		final Profiles p = open(jane());
		Profiles.click(p.view(R.id.txtCity));
		DialogFragment city = p.dialog("ChangeCityDialog");
		final TextView message = (TextView) in(city, R.id.txtMessage);
		// The server stops after the dialog opens, so only the city lookup triggered by typing
		// fails.
		server.server.stop();
		type(city, R.id.etValue, "Par");
		waitFor(() -> message.getVisibility() == View.VISIBLE);
		assertEquals("Cities couldn't be loaded. Check your connection and try again.", message.getText().toString());
	}

	@Test
	public void statisticsShowTheServersSums() throws Exception {
		final Profiles p = open(jane());
		assertEquals("75 km biked", p.text(R.id.txtDistance));
		StatisticsPagerAdapter grid = (StatisticsPagerAdapter) ((RecyclerView) p.view(R.id.rvStatistics)).getAdapter();
		// This week holds the two recent rides: 20.4 + 12.5 = 32.9 shows as 33 km, 3600 + 1800 =
		// 5400 s (1 h 30 min) shows as 00:01:30, and the elevation gain is 150 + 80 = 230.
		assertGrid(grid, "33", "20.4", "00:01:30", "150", "2", "230");
		assertEquals(View.VISIBLE, p.view(R.id.weeklyStatisticsLayout).getVisibility());
		Profiles.click(p.view(R.id.txtAllTime));
		// All time adds the 400-day-old ride: 75.4 km shows as 75, 13200 s as 00:03:40, the
		// highest climb becomes 380, and the gain 610.
		assertGrid(grid, "75", "42.5", "00:03:40", "380", "3", "610");
		assertEquals(View.VISIBLE, p.view(R.id.allTimeStatisticsLayout).getVisibility());
		Profiles.click(p.view(R.id.txtThisYear));
		// This year matches this week, because the old ride falls in an earlier year.
		assertGrid(grid, "33", "20.4", "00:01:30", "150", "2", "230");
		assertEquals(View.VISIBLE, p.view(R.id.yearlyStatisticsLayout).getVisibility());
		assertEquals(View.GONE, p.view(R.id.weeklyStatisticsLayout).getVisibility());
	}

	@Test
	public void withNoDataTheTabsAreOffAndZerosShow() {
		// No rider is signed in here, so there are no statistics and the tabs stay disabled.
		final Profiles p = new Profiles().launch();
		assertFalse(p.view(R.id.txtThisWeek).isEnabled());
		assertFalse(p.view(R.id.txtAllTime).isEnabled());
		StatisticsPagerAdapter grid = (StatisticsPagerAdapter) ((RecyclerView) p.view(R.id.rvStatistics)).getAdapter();
		assertGrid(grid, "0", "0.0", "00:00:00", "0", "0", "0");
	}

	/** Signed out, the login overlay covers the profile, and a finger's tap on settings opens them. */
	@Test
	public void settingsOpenWhileSignedOut() {
		Profiles p = new Profiles().launch();
		// The first child fragment of the profile is the login overlay.
		assertTrue(p.fragment().getChildFragmentManager().getFragments().get(0) instanceof LoginRegisterDialogFragment);
		// The tap reaches the page where the finger is, through whatever lies on top there.
		View page = p.fragment().getView(), settings = p.view(R.id.btnSettings);
		int[] button = new int[2], origin = new int[2];
		settings.getLocationInWindow(button);
		page.getLocationInWindow(origin);
		// The tap point is the button's centre in page coordinates: with the button at (600, 40)
		// in the window, the page at (0, 24) and a 48 × 48 button, it becomes (624, 40).
		AppTestSupport.tap(page, button[0] - origin[0] + settings.getWidth() / 2f, button[1] - origin[1] + settings.getHeight() / 2f);
		assertTrue(p.dialog("settings_dialog") instanceof SettingsDialogFragment);
	}

	private static void assertGrid(StatisticsPagerAdapter grid, String... values) {
		String[] labels = {"Ride", "Longest ride", "Total time riding", "Highest climb", "Rides", "Elevation gain"};
		// The grid must hold exactly six cells, in the order of the labels.
		assertEquals(6, grid.getItemCount());
		for (int i = 0; i < 6; i++) {
			ResultDisplayItem item = grid.getItem(i);
			assertEquals(labels[i], item.getLabel());
			// The label is the failure message, so a mismatch names the cell.
			assertEquals(labels[i], values[i], item.getValue());
		}
	}

	@Test
	public void achievementsShowOneBadgePerCompletedChallenge() throws Exception {
		AppTestSupport.Rider rider = jane();
		Profiles.ride(rider, 3, 30f, 10, 3000);
		// 62.9 km this week completes "Weekly 50" but not "Monthly 200".
		Profiles.join(rider, 1);
		Profiles.join(rider, 2);
		Profiles p = open(rider);
		// Of the two joined challenges only one is complete, so there is one badge.
		assertEquals(1, ((RecyclerView) p.view(R.id.rvAchievements)).getAdapter().getItemCount());
	}

	@Test
	public void bikesAreAddedRenamedAndDeleted() throws Exception {
		final AppTestSupport.Rider rider = jane();
		final Profiles p = open(rider);
		final RecyclerView bikes = p.view(R.id.rvBikes);
		// With no bikes the list shows two rows: the add-bike placeholder first, then the
		// activity-count row.
		waitFor(() -> bikes.getAdapter().getItemCount() == 2);
		assertEquals("Tap to add a bike", name(bikes, 0));

		// Tapping the placeholder opens the add dialog; once a bike exists, the same row opens the
		// management dialog instead.
		Profiles.click(row(bikes, 0).itemView);
		DialogFragment dialog = p.dialog("AddBikeDialog");
		type(dialog, R.id.etValue, "Road bike");
		Profiles.click(in(dialog, R.id.txtButtonPositive));
		waitFor(() -> "Road bike".equals(name(bikes, 0)));
		assertEquals("Road bike", Profiles.bikes(rider));

		Profiles.click(row(bikes, 0).itemView);
		DialogFragment manage = p.dialog("BikeManagementDialog");
		Profiles.click(row((RecyclerView) in(manage, R.id.rvBikes), 0).itemView);
		dialog = p.dialog("EditBikeDialog");
		assertEquals("Road bike", ((EditText) in(dialog, R.id.etValue)).getText().toString());
		type(dialog, R.id.etValue, "Gravel bike");
		Profiles.click(in(dialog, R.id.txtButtonPositive));
		// The server stores the name before it answers: wait for the answer to reach the list.
		waitFor(() -> "Gravel bike".equals(name(bikes, 0)));
		assertEquals("Gravel bike", Profiles.bikes(rider));

		Profiles.click(row(bikes, 0).itemView);
		manage = p.dialog("BikeManagementDialog");
		Profiles.click(row((RecyclerView) in(manage, R.id.rvBikes), 0).itemView);
		// The neutral button of the edit dialog deletes the bike.
		Profiles.click(in(p.dialog("EditBikeDialog"), R.id.txtButtonNeutral));
		waitFor(() -> "Bike deleted".equals(ShadowToast.getTextOfLatestToast()));
		// bikes() joins names with ", ", so no bikes gives an empty string, and the placeholder
		// row comes back.
		assertEquals("", Profiles.bikes(rider));
		assertEquals("Tap to add a bike", name(bikes, 0));

		// The activity-count row opens the user's rides.
		Profiles.click(row(bikes, 1).itemView);
		Intent rides = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(FeedActivity.class.getName(), rides.getComponent().getClassName());
		// The feed is opened for the signed-in rider's own id.
		assertEquals(rider.id, rides.getIntExtra("userId", 0));
	}

	@Test
	public void settingsOpenFromTheSettingsButton() throws Exception {
		Profiles p = open(jane());
		Profiles.click(p.view(R.id.btnSettings));
		assertTrue(p.dialog("settings_dialog") instanceof SettingsDialogFragment);
		assertTrue(p.dialog("settings_dialog").getDialog().isShowing());
	}

	@Test
	public void tappingAUserInTheFeedOpensTheirProfileReadOnly() throws Exception {
		AppTestSupport.Rider jane = jane();
		AppTestSupport.Rider joe = AppTestSupport.register("joe@example.com");
		Profiles.update(joe, "{\"name\":\"Joe Rider\",\"city\":\"Lyon\",\"country\":\"France\"}");
		Profiles.ride(joe, 5, 10.2f, 50, 1200);
		Profiles.bike(joe, "Joe's bike");
		Profiles.facebook(jane, "fb-jane");
		Profiles.facebook(joe, "fb-joe");
		// Linking both Facebook ids and making Jane Joe's friend is what puts Joe's ride in Jane's
		// feed.
		Profiles.befriend(jane, "fb-joe");
		Profiles p = open(jane);
		// The feed button is on the main activity, outside the profile fragment.
		Profiles.click(p.activity.findViewById(R.id.imgFeed));
		final RecyclerView feed = p.activity.findViewById(R.id.rvFeed);
		waitFor(() -> userRow(feed, "Joe Rider") != null);
		Profiles.click(userRow(feed, "Joe Rider"));
		Intent intent = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());

		// The captured intent is used to build the other profile as Android would start it.
		final ProfileActivity other = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		final RecyclerView bikes = other.findViewById(R.id.rvBikes);
		// The user, the statistics and the bikes are three requests that may answer in any order.
		waitFor(() -> "10 km biked".equals(((TextView) other.findViewById(R.id.txtDistance)).getText().toString())
				&& bikes.getAdapter() != null
				&& ((TextView) other.findViewById(R.id.txtUser)).getText().length() > 0);
		// Joe's 10.2 km ride is shown as "10 km biked" in the wait above.
		assertEquals("Joe Rider", ((TextView) other.findViewById(R.id.txtUser)).getText().toString());
		assertEquals("France, Lyon", ((TextView) other.findViewById(R.id.txtCity)).getText().toString());
		assertEquals("Joe's bike", name(bikes, 0));
		// Read-only: the header does not take taps and there is a back button instead of settings.
		for (int id : new int[] {R.id.imgUser, R.id.txtUser, R.id.txtCity, R.id.txtAge, R.id.txtWeight, R.id.txtHeight}) {
			assertFalse(other.findViewById(id).isEnabled());
		}
		assertEquals(View.GONE, other.findViewById(R.id.btnSettings).getVisibility());
		Profiles.click(other.findViewById(R.id.btnBack));
		// Back finishes the read-only profile activity.
		assertTrue(other.isFinishing());
	}

	/** The name view of the feed row that shows name, or null. */
	private static View userRow(RecyclerView feed, String name) {
		// Each position is laid out through row; rows with no user name view are skipped.
		for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
			TextView user = row(feed, i).itemView.findViewById(R.id.txtUser);
			if (user != null && name.equals(user.getText().toString())) return user;
		}
		return null;
	}

	@Test
	public void deleteBikeAndFeetInchesDialogsAnswerThroughTheirCallbacks() {
		// A bare FragmentActivity is enough to host the dialogs, with no server data or sign-in.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final List<String> answers = new ArrayList<>();
		IButtonClickCallback callback = new IButtonClickCallback() {
			@Override
			public void onPositiveButtonClicked() {
				answers.add("yes");
			}

			@Override
			public void onNegativeButtonClicked(boolean checkboxChecked) {
				answers.add("no " + checkboxChecked);
			}
		};
		// No is pressed first, then Yes; a fresh dialog is shown each time because a click
		// dismisses it.
		for (int button : new int[] {R.id.txtButtonNo, R.id.txtButtonYes}) {
			DeleteBikeDialogFragment delete = DeleteBikeDialogFragment.newInstance("Road bike");
			delete.setButtonClickCallback(callback);
			delete.show(activity.getSupportFragmentManager(), "delete");
			// Runs the pending fragment transaction so that the dialog's view exists.
			Profiles.idle();
			assertEquals("Do you really want to delete Road bike?", ((TextView) in(delete, R.id.txtMessage)).getText().toString());
			Profiles.click(in(delete, button));
			assertFalse(delete.isAdded());
		}
		// The negative callback reports the unchecked checkbox as false.
		assertEquals(Arrays.asList("no false", "yes"), answers);

		FeetInchesDialogFragment feet = new FeetInchesDialogFragment();
		feet.setButtonClickCallback(new IEditTextDialogCallback() {
			@Override
			public void onPositiveButtonClicked(String text) {
				answers.add(text);
			}

			@Override
			public void onNeutralButtonClicked() {
			}

			@Override
			public void onNegativeButtonClicked() {
			}
		});
		feet.show(activity.getSupportFragmentManager(), "feet");
		Profiles.idle();
		Spinner spinFeet = (Spinner) in(feet, R.id.spinFeet);
		assertEquals(5, spinFeet.getCount());
		assertEquals(12, ((Spinner) in(feet, R.id.spinInches)).getCount());
		// Spinner positions 2 and 11 come back through the callback as the text "179".
		spinFeet.setSelection(2);
		((Spinner) in(feet, R.id.spinInches)).setSelection(11);
		Profiles.click(in(feet, R.id.txtOk));
		assertEquals(Arrays.asList("no false", "yes", "179"), answers);
		assertFalse(feet.isAdded());
	}

	private static byte[] png() {
		// A solid 40 × 40 bitmap, compressed as PNG (a lossless format that ignores the quality
		// value), gives the upload real image bytes.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
