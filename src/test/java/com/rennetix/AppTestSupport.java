package com.rennetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennetix.location.LocationService;
import com.rennetix.models.v2.User;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.GpxUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import replacement.ReplacementServer;

/**
 * Test helpers: a JUnit rule that runs the replacement server on a free port and points the app
 * at it (the "rennetix.server" setting), and a wait that keeps the main looper turning until
 * asynchronous work (Retrofit callbacks, posted runnables) has produced a result, and requests
 * that a test sends to the replacement server itself, as another client than the app.
 */
public class AppTestSupport {

	/**
	 * Starts the replacement server before each test and stops it after. Before each test it also
	 * gives back the state that a new process would start with but that outlives a test in the
	 * sandbox (see {@link #resetStatics()}).
	 */
	public static class ServerRule extends ExternalResource {
		public ReplacementServer server;

		@Override
		protected void before() throws Exception {
			resetStatics();
			server = ReplacementServer.start(0);
			System.setProperty("rennetix.server", server.url());
		}

		@Override
		protected void after() {
			System.clearProperty("rennetix.server");
			server.stop();
		}
	}

	/**
	 * Gives back the statics that a new process starts with but that outlive a test in the
	 * sandbox, where every test gets a new Application but the classes stay loaded:
	 * <ul>
	 * <li>ButterKnife's debouncing click listener ignores every click until the runnable that it
	 * posts after a click has run; a test that ends before the main looper runs it (Robolectric
	 * drops the queue between tests) would leave every later @OnClick dead.</li>
	 * <li>The Facebook stand-in's current token: a new process has no one signed in.</li>
	 * <li>GpxUtils' count of uploads refused with 401, which only a token refresh puts back to 0.</li>
	 * </ul>
	 */
	public static void resetStatics() throws Exception {
		setStatic(DebouncingOnClickListener.class, "enabled", true);
		AccessToken.setCurrentAccessToken(null);
		setStatic(GpxUtils.class, "uploadRetries", 0);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static ServiceController<LocationService> locationService;

	/**
	 * LocationService created as Android creates it and handed to whoever binds it by its own
	 * intent (MainActivity binds it when it starts).
	 */
	public static LocationService bindLocationService() {
		Application app = RuntimeEnvironment.getApplication();
		locationService = Robolectric.buildService(LocationService.class).create();
		LocationService service = locationService.get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocationService.class),
				new ComponentName(app, LocationService.class), service.onBind(null));
		return service;
	}

	/** Android's part once an activity has started LocationService: its intent goes to onStartCommand. */
	public static void startLocationService() {
		Intent started;
		while ((started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (LocationService.class.getName().equals(started.getComponent().getClassName())) {
				locationService.withIntent(started).startCommand(0, 1);
				return;
			}
		}
	}

	/** A finger's tap at (x, y) in the view's coordinates, dispatched through the view as the screen delivers it. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
			Thread.sleep(10);
		}
	}

	/** A rider made on the replacement server over HTTP, as another device would have made one. */
	public static final class Rider {
		public int id;
		public String token;
		public JsonObject user;
	}

	public static Rider register(String email) throws Exception {
		JsonObject body = new JsonObject();
		body.addProperty("email", email);
		body.addProperty("password", "secret1");
		JsonObject answer = call("POST", "/api/v1/user/register", null, body.toString()).getAsJsonObject();
		Rider rider = new Rider();
		rider.token = answer.get("token").getAsString();
		rider.user = answer.getAsJsonObject("user");
		rider.id = rider.user.get("id").getAsInt();
		return rider;
	}

	/** What a login leaves on the device: the stored user and token. */
	public static void signIn(Rider rider) {
		DataSingleton.get().storeUser(new Gson().fromJson(rider.user, User.class));
		RenneTix.get().setToken(rider.token, false);
	}

	/** One request's JSON answer; see {@link #send}. */
	public static JsonElement call(String method, String path, String token, String body) throws Exception {
		return new JsonParser().parse(send(method, path, token, body));
	}

	/**
	 * Sends one request to the replacement server with the token as "authorization" and the body
	 * as JSON, or as a form where it is not a JSON object. Answers the body of a 200, or the
	 * location of a redirect; fails on any other status.
	 */
	public static String send(String method, String path, String token, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rennetix.server") + path).openConnection();
		c.setRequestMethod(method);
		c.setInstanceFollowRedirects(false);
		if (token != null) c.setRequestProperty("authorization", token);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (c.getResponseCode() == 302) return c.getHeaderField("Location");
		if (c.getResponseCode() != 200) throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString("UTF-8");
		}
	}
}
