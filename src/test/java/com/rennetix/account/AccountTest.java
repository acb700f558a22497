package com.rennetix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.activityfeed.FeedAdapter;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.lce.LceFragment;
import com.rennetix.location.LocationService;
import com.rennetix.login.ForgotPasswordDialogFragment;
import com.rennetix.login.LoginDialogFragment;
import com.rennetix.login.LoginRegisterDialogFragment;
import com.rennetix.login.RegisterDialogFragment;
import com.rennetix.models.NewTokenEvent;
import com.rennetix.models.v2.Activity;
import com.rennetix.models.v2.User;
import com.rennetix.profile.ProfileFragment;
import com.rennetix.settings.SettingsDialogFragment;
import com.rennetix.utils.DataSingleton;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Register, log in, forgot password, Facebook sign-in, token and log out, each from the
 * app's start on the login overlay of the leaderboard page (the profile's settings for log out).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule public AppTestSupport.ServerRule rule = new AppTestSupport.ServerRule();

	private ActivityController<MainActivity> screen;
	private MainActivity activity;
	private LceFragment lce;
	private int newTokens;

	@After
	public void tearDown() {
		System.clearProperty("rennetix.facebook.user");
		AccessToken.setCurrentAccessToken(null);
	}

	@Test
	public void registerSignsInAndShowsTheLeaderboard() throws Exception {
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnRegister);
		RegisterDialogFragment register = child(RegisterDialogFragment.class);
		fill(register, "new.rider@example.com", "secret1", "secret1");
		click(register, R.id.btnRegister);

		AppTestSupport.waitFor(() -> DataSingleton.get().isUserLoggedIn() && child(LoginRegisterDialogFragment.class) == null);
		assertEquals("new.rider@example.com", DataSingleton.get().getUser().getEmail());
		assertFalse(RenneTix.get().isTokenEmpty());
		assertEquals(activity.getString(R.string.user_registered), ShadowToast.getTextOfLatestToast());
		assertNull(child(RegisterDialogFragment.class));
		assertEquals(View.VISIBLE, lce.getView().findViewById(R.id.relLeaderboard).getVisibility());
	}

	/** The form's checks run in order, and a refused form sends nothing. */
	@Test
	public void registerFormChecks() throws Exception {
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnRegister);
		RegisterDialogFragment register = child(RegisterDialogFragment.class);
		String[][] refused = {
				{"", "secret1", "secret1", activity.getString(R.string.validation_err_empty_field)},
				{"rider@", "secret1", "secret1", activity.getString(R.string.validation_err_invalid_email)},
				{"rider@example.com", "abcde", "abcde", activity.getString(R.string.validation_err_invalid_password)},
				{"rider@example.com", "abcdef", "abcdeF", activity.getString(R.string.validation_err_password_mismatch)}};
		for (String[] form : refused) {
			fill(register, form[0], form[1], form[2]);
			assertFalse(register.validate());
			assertEquals(form[3], ShadowToast.getTextOfLatestToast());
		}
		click(register, R.id.btnRegister);
		assertFalse(DataSingleton.get().isUserLoggedIn());
		fill(register, "rider@example.com", "abcdef", "abcdef");
		assertTrue(register.validate());
	}

	/** A refused login shows the server's message and keeps the dialog; the right one signs in. */
	@Test
	public void logInShowsTheServersErrorThenSignsIn() throws Exception {
		api("user/register", null, "{\"email\":\"joe@example.com\",\"password\":\"pedal42\"}");
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnLogin);
		LoginDialogFragment login = child(LoginDialogFragment.class);
		fill(login, "joe@example.com", "wrong-one");
		click(login, R.id.btnLogin);
		AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("These credentials do not match our records.", ShadowToast.getTextOfLatestToast());
		assertFalse(DataSingleton.get().isUserLoggedIn());

		fill(login, "joe@example.com", "pedal42");
		click(login, R.id.btnLogin);
		AppTestSupport.waitFor(() -> DataSingleton.get().isUserLoggedIn() && child(LoginDialogFragment.class) == null);
		assertEquals("joe@example.com", DataSingleton.get().getUser().getEmail());
		AppTestSupport.waitFor(() -> child(LoginRegisterDialogFragment.class) == null);
	}

	@Test
	public void forgotPasswordRefusesAnEmptyEmailThenSendsIt() throws Exception {
		ForgotPasswordDialogFragment forgot = openForgotPassword();
		click(forgot, R.id.btnRecover);
		assertEquals(activity.getString(R.string.validation_err_empty_field), ShadowToast.getTextOfLatestToast());

		fill(forgot, "ann@example.com");
		click(forgot, R.id.btnRecover);
		AppTestSupport.waitFor(() -> child(ForgotPasswordDialogFragment.class) == null);
		assertEquals(activity.getString(R.string.forgot_password_submitted), ShadowToast.getTextOfLatestToast());
		assertEquals("ann@example.com", rule.server.records("password_reset").get(0).get("email").getAsString());
	}

	/** The answer to a reset request may come after the app was left; the dialog still closes. */
	@Test
	public void forgotPasswordAnsweredAfterTheAppWasLeft() throws Exception {
		ForgotPasswordDialogFragment forgot = openForgotPassword();
		fill(forgot, "ann@example.com");
		forgot.getView().findViewById(R.id.btnRecover).performClick();
		screen.pause().saveInstanceState(new Bundle()).stop();

		AppTestSupport.waitFor(() -> activity.getString(R.string.forgot_password_submitted).equals(ShadowToast.getTextOfLatestToast()));
		screen.start().resume();
		assertNull(child(ForgotPasswordDialogFragment.class));
	}

	/**
	 * The Facebook user's friends come in pages of two: every page is followed, the profile is
	 * linked on the backend and the whole friend list reaches it.
	 */
	@Test
	public void facebookSignInLinksTheProfileAndAllFriends() throws Exception {
		for (String id : new String[] {"900001", "900002", "900003"}) {
			facebookUser(id);
		}
		System.setProperty("rennetix.facebook.user", "jane");
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnFacebook);

		AppTestSupport.waitFor(() -> child(LoginRegisterDialogFragment.class) == null);
		assertEquals("Jane", DataSingleton.get().getFacebookName());
		assertEquals(3, DataSingleton.get().getFriendData().size());
		AppTestSupport.waitFor(() -> api("user/friends", RenneTix.get().getToken(), null).startsWith("[{"));
		JsonArray friends = new JsonParser().parse(api("user/friends", RenneTix.get().getToken(), null)).getAsJsonArray();
		assertEquals(3, friends.size());
		assertEquals(View.VISIBLE, lce.getView().findViewById(R.id.relLeaderboard).getVisibility());
	}

	/**
	 * On a first start there is no token: the backend link answers 401, TokenHandler creates a
	 * user, posts NewTokenEvent and the link is sent again.
	 */
	@Test
	public void tokenIsCreatedOn401() throws Exception {
		System.setProperty("rennetix.facebook.user", "sam");
		openLoginOverlay();
		RenneTix.bus.register(this);
		assertTrue(RenneTix.get().isTokenEmpty());
		click(child(LoginRegisterDialogFragment.class), R.id.btnFacebook);
		AppTestSupport.waitFor(() -> DataSingleton.get().getUser() != null && DataSingleton.get().getFacebookId() != null);
		assertTrue(newTokens > 0);
		assertFalse(RenneTix.get().isTokenEmpty());
	}

	/**
	 * The stored user's token has expired when the app starts: the feed's first load answers 401,
	 * TokenHandler refreshes the token with the user's id, posts NewTokenEvent and stores the new
	 * token, and the load goes on and shows the user's ride.
	 */
	@Test
	public void anExpiredTokenIsRefreshedAndTheFeedLoads() throws Exception {
		JsonObject joe = new JsonParser().parse(api("user/register", null, "{\"email\":\"joe@example.com\",\"password\":\"pedal42\"}")).getAsJsonObject();
		String expired = joe.get("token").getAsString();
		api("activities/create_new", expired, "{\"start_time\":\"2024-05-01T08:00:00Z\",\"distance\":12,\"title\":\"Morning loop\"}");
		DataSingleton.get().storeUser(new Gson().fromJson(joe.get("user"), User.class));
		RenneTix.get().setToken(expired, false);
		rule.server.expireTokens();
		RenneTix.bus.register(this);

		startApp();
		ActivityFeedFragment feed = (ActivityFeedFragment) page(ActivityFeedFragment.class);
		FeedAdapter rides = (FeedAdapter) ((RecyclerView) feed.getView().findViewById(R.id.rvFeed)).getAdapter();
		AppTestSupport.waitFor(() -> rides.getItemCount() > 0);
		assertEquals("Morning loop", ((Activity) rides.getItems().get(0)).getTitle());
		assertEquals(1, newTokens);
		assertNotEquals(expired, RenneTix.get().getToken());
		assertFalse(RenneTix.get().isRefreshTokenRequestSent());
	}

	@Subscribe
	public void onNewToken(NewTokenEvent event) {
		newTokens++;
	}

	/** Log out in the profile's settings ends the user, Facebook and Strava sessions. */
	@Test
	public void logOutClearsTheSessionsAndShowsTheLoginOverlay() throws Exception {
		System.setProperty("rennetix.facebook.user", "jane");
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnFacebook);
		AppTestSupport.waitFor(() -> DataSingleton.get().isUserLoggedIn() && child(LoginRegisterDialogFragment.class) == null);
		DataSingleton.get().setStravaLogin("strava-token", "42");

		activity.findViewById(R.id.imgProfile).performClick();
		ProfileFragment profile = (ProfileFragment) page(ProfileFragment.class);
		AppTestSupport.waitFor(() -> profile.getView().findViewById(R.id.btnSettings).isShown());
		// The profile, made while signed out, now shows the rider's own activities row.
		RecyclerView bikes = profile.getView().findViewById(R.id.rvBikes);
		AppTestSupport.waitFor(() -> bikes.getChildCount() > 0 && activity.getString(R.string.view_my_activities).contentEquals(
				((TextView) bikes.getChildAt(bikes.getChildCount() - 1).findViewById(R.id.txtName)).getText()));
		click(profile, R.id.btnSettings);
		SettingsDialogFragment settings = (SettingsDialogFragment) profile.getChildFragmentManager().findFragmentByTag("settings_dialog");
		settings.getDialog().findViewById(R.id.btnLogin).performClick();
		AppTestSupport.waitFor(() -> !RenneTix.get().isTokenEmpty());

		assertFalse(DataSingleton.get().isUserLoggedIn());
		assertNull(DataSingleton.get().getFacebookId());
		assertNull(DataSingleton.get().getAccessToken());
		assertNull(AccessToken.getCurrentAccessToken());
		assertEquals(View.GONE, lce.getView().findViewById(R.id.relLeaderboard).getVisibility());
		assertTrue(child(LoginRegisterDialogFragment.class) != null);
	}

	// ------------------------------------------------------------------ helpers

	/** Starts the app as Android does and opens the leaderboard page, which offers the login. */
	private void openLoginOverlay() throws Exception {
		startApp();
		activity.findViewById(R.id.imgLce).performClick();
		lce = (LceFragment) page(LceFragment.class);
		AppTestSupport.waitFor(() -> child(LoginRegisterDialogFragment.class) != null);
	}

	/** Ann's account on the server, and the forgot password dialog opened from the login. */
	private ForgotPasswordDialogFragment openForgotPassword() throws Exception {
		api("user/register", null, "{\"email\":\"ann@example.com\",\"password\":\"pedal42\"}");
		openLoginOverlay();
		click(child(LoginRegisterDialogFragment.class), R.id.btnLogin);
		click(child(LoginDialogFragment.class), R.id.txtForgotPassword);
		return child(ForgotPasswordDialogFragment.class);
	}

	/** Starts the app as Android does: LocationService bound, then the launcher activity. */
	private void startApp() {
		AppTestSupport.bindLocationService();
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		activity = screen.get();
		AppTestSupport.startLocationService();
	}

	private Fragment page(Class<?> type) throws Exception {
		final Fragment[] found = new Fragment[1];
		AppTestSupport.waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) found[0] = f;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The overlay of that type on the leaderboard page, null when none is shown. */
	@SuppressWarnings("unchecked")
	private <T extends Fragment> T child(Class<T> type) {
		shadowOf(activity.getMainLooper()).idle();
		List<Fragment> fragments = lce.getChildFragmentManager().getFragments();
		for (Fragment f : fragments) {
			if (type.isInstance(f) && f.isAdded() && f.getView() != null) return (T) f;
		}
		return null;
	}

	private static void click(Fragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
		shadowOf(fragment.getActivity().getMainLooper()).idle();
	}

	private static void fill(Fragment fragment, String... values) {
		int[] ids = {R.id.etEmail, R.id.etPassword, R.id.etConfirmPassword};
		for (int i = 0; i < values.length; i++) {
			((EditText) fragment.getView().findViewById(ids[i])).setText(values[i]);
		}
	}

	/** A Facebook-linked user of the server, as another phone would make one. */
	private void facebookUser(String facebookId) throws Exception {
		JsonObject created = new JsonParser().parse(api("user/create", null, "")).getAsJsonObject();
		api("user/facebook/link", created.get("token").getAsString(), "{\"facebook_id\":\"" + facebookId + "\",\"name\":\"Friend " + facebookId + "\"}");
	}

	/** Calls the backend directly: a POST with a body, else a GET. */
	private String api(String path, String token, String json) throws Exception {
		Request.Builder request = new Request.Builder().url(rule.server.url() + "/api/v1/" + path);
		if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
		if (token != null) request.header("authorization", token);
		try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
			return response.body().string();
		}
	}
}
