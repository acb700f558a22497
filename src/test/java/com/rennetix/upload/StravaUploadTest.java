/*
 * Follows Upload with the Strava switch on and no Strava session through StravaLoginActivity's
 * authorization-code sign-in against the test server. The test plays the browser: it reads the
 * authorize address the WebView loaded, requests it without following redirects to get the
 * Location header, and hands that address to the WebView's client, which must take it over. It
 * then checks the session is kept locally and linked on the server, feeds the sign-in result back
 * to the upload screen, and waits until the server lists the ride as also uploaded to Strava.
 */
package com.rennetix.upload;

import static com.rennetix.upload.Rides.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.utils.DataSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/** Upload with "Upload to Strava" on and no Strava session: sign in with Strava, then upload there too. */
@RunWith(RobolectricTestRunner.class)
public class StravaUploadTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void signsInWithStravaAndSendsTheRide() throws Exception {
		AppTestSupport.Rider rider = AppTestSupport.register("ann@example.com");
		AppTestSupport.signIn(rider);
		Rides r = Rides.start().recordAndFinish();
		UploadActivity upload = r.openUpload();
		((SwitchCompat) upload.findViewById(R.id.switchStrava)).setChecked(true);
		click(upload.findViewById(R.id.txtUpload));

		// Upload waits for the Strava sign-in screen.
		Intent signIn = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(StravaLoginActivity.class.getName(), signIn.getComponent().getClassName());
		StravaLoginActivity strava = Robolectric.buildActivity(StravaLoginActivity.class, signIn).setup().get();
		WebView web = strava.findViewById(R.id.webView);
		ShadowWebView shadowWeb = shadowOf(web);
		Uri authorize = Uri.parse(shadowWeb.getLastLoadedUrl());
		assertEquals("/strava/oauth/authorize", authorize.getPath());
		// The authorize address asks for an authorization code.
		assertEquals("code", authorize.getQueryParameter("response_type"));

		// The browser's part: Strava's page sends it back to the app's address with a code.
		HttpURLConnection c = (HttpURLConnection) new URL(authorize.toString()).openConnection();
		// Without following, the redirect's Location header stays readable; getHeaderField makes
		// the request.
		c.setInstanceFollowRedirects(false);
		String back = c.getHeaderField("Location");
		// The page sends the browser to the redirect_uri given in the authorize query.
		assertTrue(back.startsWith(authorize.getQueryParameter("redirect_uri")));
		// True means the client handles the redirect itself rather than letting the WebView load
		// it.
		assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, back));
		// Polled because the sign-in screen finishes only after its work completes.
		AppTestSupport.waitFor(strava::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(strava).getResultCode());

		// The session is kept and linked to the account.
		String stravaId = DataSingleton.get().getStravaId();
		assertTrue(DataSingleton.get().getAccessToken().length() > 0);
		JsonObject me = AppTestSupport.call("GET", "/api/v1/user/me", rider.token, null).getAsJsonObject();
		// The server's record of the account holds the same Strava id as the phone.
		assertEquals(stravaId, me.get("strava_id").getAsString());

		// Upload goes on; the ride reaches the feed and Strava.
		shadowOf(upload).receiveResult(signIn, Activity.RESULT_OK, null);
		Rides.idle();
		assertTrue(upload.isFinishing());
		// The current ride is marked for Strava.
		assertTrue(DataSingleton.get().getCurrentActivity().isStravaChecked());
		r.returnToMain();
		// Polled because both uploads run after the upload screen closes; it passes only with one
		// ride that is flagged as uploaded to Strava.
		AppTestSupport.waitFor(() -> {
			JsonObject page = AppTestSupport.call("GET", "/api/v1/activities/feed/myactivities?page=1", rider.token, null).getAsJsonObject();
			return page.getAsJsonArray("data").size() == 1
					&& page.getAsJsonArray("data").get(0).getAsJsonObject().get("strava_uploaded").getAsBoolean();
		});
	}
}
