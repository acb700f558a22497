/*
 * Runs page 0's jobs from the app's start. Riders are made on the test server, the app is launched
 * through Lce, and each test drives the page by taps and typed text. waitFor holds each test until
 * server answers reach the views. The tests cover the signed-out login overlay, the city
 * leaderboard with ranks, dots and the signed-in rider in red, the empty message, the period and
 * city filters, finding the city from a location fix, challenges, events and the tab colours.
 * CityGeocoder answers Geocoder.getFromLocation with the nearest of two fixed cities.
 */
package com.rennetix.lce;

import static com.rennetix.AppTestSupport.waitFor;
import static com.rennetix.lce.Lce.click;
import static com.rennetix.lce.Lce.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.pro.Theme;
import com.rennetix.profile.dialogs.ChangeCityDialogFragment;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Page 0's jobs, each from the app's start with riders on the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp", shadows = LceTest.CityGeocoder.class)
public class LceTest {

	/**
	 * Provides the server the riders are made on and that the app reads.
	 */
	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void signedOutLoginOverlayThenSigningInShowsLeaderboard() throws Exception {
		// Anna is made on the server, but nobody signs in on the device, so the page opens signed
		// out.
		Lce.rider("anna@example.com", "Amsterdam", 30, 0);
		Lce app = new Lce().launch();
		// The overlay covers the page, over the ten placeholder rows.
		LoginRegisterDialogFragment overlay = app.overlay(LoginRegisterDialogFragment.class);
		assertTrue(overlay.getView().isShown());
		assertTrue(((LeaderboardAdapter) app.list().getAdapter()).isFeedEmpty());
		// The overlay's login button replaces it with the login form, which is found next among
		// the page's child fragments.
		click(overlay.getView().findViewById(R.id.btnLogin));

		LoginDialogFragment login = app.overlay(LoginDialogFragment.class);
		((EditText) login.getView().findViewById(R.id.etEmail)).setText("anna@example.com");
		((EditText) login.getView().findViewById(R.id.etPassword)).setText("secret1");
		click(login.getView().findViewById(R.id.btnLogin));
		// Once the login answer arrives, the list is reloaded with anna as the only ranked rider
		// in place of the placeholders.
		waitFor(() -> app.row(0) != null && app.list().getAdapter().getItemCount() == 1);
		assertEquals("1. anna", text(app.row(0), R.id.txtUser));
		assertEquals("30.0 km", text(app.row(0), R.id.txtDistance));
		assertEquals(View.VISIBLE, app.view(R.id.relLeaderboard).getVisibility());
		assertNull(app.overlay(LoginRegisterDialogFragment.class));
	}

	@Test
	public void leaderboardRanksByDistanceWithDotsAndHighlightsMe() throws Exception {
		// Riders r01 to r12 in Berlin ride 120, 110, … 10 km, so each one's rank equals its
		// number.
		for (int i = 1; i <= 12; i++) Lce.rider("r" + (i < 10 ? "0" : "") + i + "@example.com", "Berlin", 130 - 10 * i, 0);
		// The signed-in rider rides 5 km, the least of all, and ranks 13th.
		AppTestSupport.signIn(Lce.rider("me@example.com", "Berlin", 5, 0));
		DataSingleton.get().setCityLeaderboard("Berlin");
		Lce app = new Lce().launch();
		// 13 ranked riders appear as 12 rows. Waiting for row 11 makes sure the last row is bound.
		waitFor(() -> app.list().getAdapter().getItemCount() == 12 && app.row(11) != null);

		// 13 ranked, me last: the top 5, dots, the 5 around me (9th to 13th), dots.
		String[] names = {"1. r01", "2. r02", "3. r03", "4. r04", "5. r05", null, "9. r09", "10. r10", "11. r11", "12. r12", "13. me", null};
		for (int i = 0; i < names.length; i++) {
			RecyclerView.ViewHolder holder = app.list().findViewHolderForAdapterPosition(i);
			if (names[i] == null) {
				assertTrue(holder instanceof DotsViewHolder);
			} else {
				assertEquals(names[i], text(holder.itemView, R.id.txtUser));
			}
		}
		// r01's 120 km shows with one decimal and the unit.
		assertEquals("120.0 km", text(app.row(0), R.id.txtDistance));
		int red = app.activity.getResources().getColor(R.color.red);
		// Row 10 is "13. me", shown in red. Row 9, "12. r12", keeps the theme's main colour.
		assertEquals(red, ((TextView) app.row(10).findViewById(R.id.txtUser)).getCurrentTextColor());
		assertEquals(Theme.get().valueColorsMain, ((TextView) app.row(9).findViewById(R.id.txtUser)).getCurrentTextColor());
		assertEquals("Berlin", text(app.fragment().getView(), R.id.txtCity));
		// The page starts on the this-week period.
		assertEquals("This week", text(app.fragment().getView(), R.id.txtPeriod));
	}

	@Test
	public void emptyLeaderboardShowsPlaceholdersAndMessage() throws Exception {
		// Nobody has ridden in Nowhere, so the leaderboard answer is empty.
		AppTestSupport.signIn(Lce.rider("me@example.com", "Nowhere", 0, 0));
		DataSingleton.get().setCityLeaderboard("Nowhere");
		Lce app = new Lce().launch();
		waitFor(() -> app.overlay(EmptyFeedDialogFragment.class) != null);

		assertEquals("This week: no rides recorded in Nowhere yet.",
				text(app.overlay(EmptyFeedDialogFragment.class).getView(), R.id.txtMessage));
		// The 10 placeholder rows remain, and the last of them uses the empty-row holder.
		assertEquals(10, app.list().getAdapter().getItemCount());
		assertTrue(app.list().findViewHolderForAdapterPosition(9) instanceof EmptyLeaderboardViewHolder);
	}

	@Test
	public void periodAndCityFiltersReloadTheLeaderboard() throws Exception {
		// old rode 400 days ago, so that ride counts only over all time. lisa's ride is in another
		// city.
		Lce.rider("old@example.com", "Paris", 50, 400);
		Lce.rider("fresh@example.com", "Paris", 20, 0);
		Lce.rider("lisa@example.com", "Lisbon", 10, 0);
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		DataSingleton.get().setCityLeaderboard("Paris");
		Lce app = new Lce().launch();
		// Under the this-week period only fresh's ride counts, so the list has one row.
		waitFor(() -> app.row(0) != null && "1. fresh".equals(text(app.row(0), R.id.txtUser)));
		assertEquals(1, app.list().getAdapter().getItemCount());

		click(app.view(R.id.txtPeriod));
		// The period dialog sits on the activity's fragment manager. The city dialog below uses
		// the page's child fragment manager.
		PeriodDialogFragment period = (PeriodDialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("period_dialog");
		RecyclerView periods = period.getView().findViewById(R.id.rvPeriod);
		assertEquals(4, periods.getAdapter().getItemCount());
		// Position 3 of the four periods is the one labelled "All time", as checked below.
		click(periods.findViewHolderForAdapterPosition(3).itemView);
		waitFor(() -> app.list().getAdapter().getItemCount() == 2 && app.row(1) != null);
		// Over all time, old's 50 km outranks fresh's 20 km.
		assertEquals("1. old", text(app.row(0), R.id.txtUser));
		assertEquals("2. fresh", text(app.row(1), R.id.txtUser));
		assertEquals("All time", text(app.fragment().getView(), R.id.txtPeriod));

		click(app.view(R.id.txtCity));
		ChangeCityDialogFragment city = (ChangeCityDialogFragment) app.fragment().getChildFragmentManager().findFragmentByTag("ChangeCityDialog");
		((EditText) city.getView().findViewById(R.id.etValue)).setText("Lisb");
		RecyclerView cities = city.getView().findViewById(R.id.rvItems);
		// The dialog opens searching the stored city (Paris): wait for the answer to "Lisb".
		waitFor(() -> cities.findViewHolderForAdapterPosition(0) != null
				&& text(cities.findViewHolderForAdapterPosition(0).itemView, R.id.txtCity).contains("Lisbon"));
		// Choosing the suggestion stores Lisbon as the leaderboard city and reloads the list,
		// leaving lisa alone.
		click(cities.findViewHolderForAdapterPosition(0).itemView);
		waitFor(() -> app.list().getAdapter().getItemCount() == 1 && app.row(0) != null);
		assertEquals("1. lisa", text(app.row(0), R.id.txtUser));
		assertEquals("Lisbon", text(app.fragment().getView(), R.id.txtCity));
		assertEquals("Lisbon", DataSingleton.get().getCityLeaderboard());
	}

	@Test
	public void currentCityIsFoundFromTheLocation() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		// With no leaderboard city stored, the label asks for a choice.
		assertEquals("Select city", text(app.fragment().getView(), R.id.txtCity));

		// These coordinates lie next to Berlin in CityGeocoder's table.
		Location fix = new Location("gps");
		fix.setLatitude(52.52);
		fix.setLongitude(13.40);
		// The page's ILocationChange entry, as the host activity hands it a fix.
		app.fragment().onLocationChanged(fix);
		// One fix updates the stored leaderboard city, the city label and the stored user's city.
		waitFor(() -> "Berlin".equals(DataSingleton.get().getCityLeaderboard()));
		assertEquals("Berlin", text(app.fragment().getView(), R.id.txtCity));
		assertEquals("Berlin", DataSingleton.get().getUser().getCity());
	}

	@Test
	public void challengesJoinViewProgressDescriptionAndCompleted() throws Exception {
		// This rider rides 60 km today and joins challenge 1 before the app starts.
		AppTestSupport.Rider me = Lce.rider("me@example.com", "Paris", 60, 0);
		Lce.join(me, 1);
		AppTestSupport.signIn(me);
		Lce app = new Lce().launch();
		click(app.view(R.id.txtChallenges));
		// Waiting for row 3 makes sure all four challenges are bound before any are read.
		waitFor(() -> app.list().getAdapter() instanceof ChallengesAdapter && ((ChallengesAdapter) app.list().getAdapter()).hasData() && app.row(3) != null);
		assertEquals(4, app.list().getAdapter().getItemCount());
		assertEquals("Weekly 50", text(app.row(0), R.id.txtTitle));
		assertEquals("Completed", text(app.row(0), R.id.txtJoin));

		View monthly = app.row(1);
		assertEquals("Join", text(monthly, R.id.txtJoin));
		// The first tap joins. Once the label reads "View progress", the second tap opens the
		// progress dialog.
		click(monthly.findViewById(R.id.txtJoin));
		waitFor(() -> "View progress".equals(text(monthly, R.id.txtJoin)));
		click(monthly.findViewById(R.id.txtJoin));
		waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("challenge_progress") != null);
		View progress = app.activity.getSupportFragmentManager().findFragmentByTag("challenge_progress").getView();
		// 60 of 200 km is 30%.
		assertEquals("30.0%", text(progress, R.id.txtPercentage));
		assertEquals("60.0/200.0 km", text(progress, R.id.txtValue));

		// Tapping the description opens a dialog holding the challenge's full text.
		click(monthly.findViewById(R.id.txtDescription));
		View description = app.activity.getSupportFragmentManager().findFragmentByTag("challenge_description").getView();
		assertEquals("Ride 200 km in this calendar month.", text(description, R.id.txtDescription));
	}

	@Test
	public void eventsTabShowsFivePlaceholderRows() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		click(app.view(R.id.txtEvents));
		assertTrue(app.list().getAdapter() instanceof EventsAdapter);
		assertEquals(5, app.list().getAdapter().getItemCount());
		// All five placeholder rows are bound, and the leaderboard header is hidden on this tab.
		assertTrue(app.row(4) != null);
		assertEquals(View.GONE, app.view(R.id.relLeaderboard).getVisibility());
		assertEquals("There are no events right now. Check back soon!",
				text(app.overlay(EmptyFeedDialogFragment.class).getView(), R.id.txtMessage));
	}

	@Test
	public void tabsSwitchTheListInTheThemeColours() throws Exception {
		AppTestSupport.signIn(Lce.rider("me@example.com", "Paris", 0, 0));
		Lce app = new Lce().launch();
		int[] tabs = {R.id.txtLeaderboard, R.id.txtChallenges, R.id.txtEvents};
		Class<?>[] adapters = {LeaderboardAdapter.class, ChallengesAdapter.class, EventsAdapter.class};
		int red = app.activity.getResources().getColor(R.color.red);
		// For each tab in turn, the list takes that tab's adapter, and the leaderboard header
		// shows only on the first tab. The selected tab is white on red, and the others use the
		// theme colour on transparent.
		for (int selected = 0; selected < 3; selected++) {
			click(app.view(tabs[selected]));
			assertTrue(adapters[selected].isInstance(app.list().getAdapter()));
			assertEquals(selected == 0 ? View.VISIBLE : View.GONE, app.view(R.id.relLeaderboard).getVisibility());
			for (int i = 0; i < 3; i++) {
				TextView tab = app.view(tabs[i]);
				assertEquals(i == selected ? Color.WHITE : Theme.get().valueColorsMain, tab.getCurrentTextColor());
				assertEquals(i == selected ? red : Color.TRANSPARENT, ((ColorDrawable) tab.getBackground()).getColor());
			}
		}
	}

	/** The phone's geocoder service for these tests: a fix is in the nearest of a few cities. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Each entry holds city, country, latitude and longitude.
		 */
		private static final Object[][] CITIES = {{"Berlin", "Germany", 52.52, 13.405}, {"Lisbon", "Portugal", 38.72, -9.14}};

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Berlin is the starting guess, and a strict comparison means a tie keeps the earlier
			// city.
			Object[] nearest = CITIES[0];
			for (Object[] c : CITIES) {
				if (distance(c, latitude, longitude) < distance(nearest, latitude, longitude)) nearest = c;
			}
			// Only locality and country name are set on the address.
			Address address = new Address(Locale.US);
			address.setLocality((String) nearest[0]);
			address.setCountryName((String) nearest[1]);
			return Collections.singletonList(address);
		}

		private static double distance(Object[] c, double latitude, double longitude) {
			// Straight-line distance in degrees. For the fix at 52.52, 13.40 this gives about
			// 0.005 to Berlin and about 26 to Lisbon.
			return Math.hypot((double) c[2] - latitude, (double) c[3] - longitude);
		}
	}
}
