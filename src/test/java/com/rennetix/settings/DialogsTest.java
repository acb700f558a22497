/*
 * Exercises the smaller dialogs reachable from settings and the feed, plus the emergency SMS path,
 * each on a fresh App.start(). A dialog is either shown straight over MainActivity with App.show
 * or found by the tag its caller gave it. What reaches the server is read from the ServerRule's
 * records only after AppTestSupport.waitFor sees it, since it lands after the tap returns. The SMS
 * test first plants a proxy SMS service so SmsManager can send.
 */
package com.rennetix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.rennetix.AppTestSupport;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.FeedAdapter;
import com.rennetix.dialogs.BikeMountDialogFragment;
import com.rennetix.dialogs.BuyItemDialogFragment;
import com.rennetix.dialogs.InfoDialogFragment;
import com.rennetix.models.feed.AdItem;
import com.rennetix.models.feed.BaseFeedItem;
import com.rennetix.utils.KmsUtils;
import com.rennetix.utils.SharedPreferencesHelper;
import com.rennetix.widgets.PagerIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** The settings dialogs and the emergency text. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Rule public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

	@Test
	public void unsubscribeNeedsAReasonThenOpensSubscriptionsAndSendsIt() throws Exception {
		App app = App.start();
		View view = app.show(new UnsubscribeDialogFragment()).getView();
		// Submitting with no reason chosen only shows a toast; the null next intent shows nothing
		// was started.
		App.click(view, R.id.btnSubmit);
		assertEquals(RenneTix.get().getString(R.string.err_option_not_selected), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app.activity).getNextStartedActivity());

		((RadioButton) view.findViewById(R.id.radio5)).setChecked(true);
		((EditText) view.findViewById(R.id.etMessage)).setText("Too few rides this winter");
		// With a reason and a message, submit both opens the store's subscriptions page and posts
		// the feedback.
		App.click(view, R.id.btnSubmit);
		assertEquals("https://play.google.com/store/account/subscriptions",
				shadowOf(app.activity).getNextStartedActivity().getDataString());
		AppTestSupport.waitFor(() -> server.server.records("feedback").size() == 1);
		JsonObject sent = server.server.records("feedback").get(0);
		// The checked radio button goes out as choice_id 0, and the typed message is sent as it
		// was entered.
		assertEquals(0, sent.get("choice_id").getAsInt());
		assertEquals("Too few rides this winter", sent.get("message").getAsString());
	}

	@Test
	public void buyItemFromAFeedAdShowsItsTextAndRecordsInterest() throws Exception {
		App app = App.start();
		app.click(R.id.imgFeed);
		RecyclerView feed = app.activity.findViewById(R.id.rvFeed);
		((FeedAdapter) feed.getAdapter()).getItems().add(0, new AdItem(BaseFeedItem.TYPE_POWER_BANK));
		feed.getAdapter().notifyDataSetChanged();
		App.idle();
		App.click(feed.findViewHolderForAdapterPosition(0).itemView, R.id.txtButton);

		// The ad's button shows the buy dialog under this tag, which is how the test reaches it.
		BuyItemDialogFragment buy = (BuyItemDialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("Buy Power Bank");
		View view = buy.getView();
		assertEquals(RenneTix.get().getString(R.string.power_bank_dialog_title), SettingsTest.text(view, R.id.txtTitle));
		assertEquals(RenneTix.get().getString(R.string.power_bank_dialog_text), SettingsTest.text(view, R.id.txtMessage));
		assertEquals(RenneTix.get().getString(R.string.power_bank_dialog_button), SettingsTest.text(view, R.id.txtButtonBuy));
		assertEquals(3, ((ViewPager) view.findViewById(R.id.pager)).getAdapter().getCount());
		// Three pages, and the indicator has one child per page.
		assertEquals(3, ((PagerIndicator) view.findViewById(R.id.pagerIndicator)).getChildCount());

		App.click(view, R.id.txtButtonBuy);
		// Buying sets this stored flag and opens an out-of-stock info dialog.
		assertTrue(SharedPreferencesHelper.getSharedPreferencesBoolean(app.app, "buy_bike_mount_pressed", false));
		InfoDialogFragment outOfStock = (InfoDialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("Out Of Stock");
		// Its button records interest of type powerbank on the server and dismisses the dialog,
		// hence isAdded is false afterwards.
		App.click(outOfStock.getView(), R.id.txtButton);
		AppTestSupport.waitFor(() -> server.server.records("interest").size() == 1);
		assertEquals("powerbank", server.server.records("interest").get(0).get("type").getAsString());
		assertFalse(outOfStock.isAdded());
	}

	@Test
	public void bikeMountPagesClaimsAndRemembersTheBox() {
		App app = App.start();
		View view = app.show(new BikeMountDialogFragment()).getView();
		assertEquals(3, ((ViewPager) view.findViewById(R.id.pagerImages)).getAdapter().getCount());
		App.click(view, R.id.btnClaim);
		assertTrue(shadowOf(app.activity).getNextStartedActivity().getDataString().startsWith("https://shop.example/"));
		// The checkbox toggles the stored flag; the second read defaults to true, so only a stored
		// false passes, not a missing key.
		App.click(view, R.id.chkDoNotShow);
		assertTrue(SharedPreferencesHelper.getSharedPreferencesBoolean(app.app, "dont_bike_mount", false));
		App.click(view, R.id.chkDoNotShow);
		assertFalse(SharedPreferencesHelper.getSharedPreferencesBoolean(app.app, "dont_bike_mount", true));
	}

	/** The phone's part: the SMS service that SmsManager asks which subscription to send with. */
	private static void phoneCanText() throws Exception {
		// ISms is a hidden platform interface, so it is loaded by name.
		Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
		// Every int-returning call answers 1, every boolean one false, and all others null.
		Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[] {sms}, (proxy, method, args) ->
				method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
		// Setting the static sISms field by reflection puts the proxy where the SMS lookup finds
		// it; the field is private, hence setAccessible.
		Field cached = TelephonyManager.class.getDeclaredField("sISms");
		cached.setAccessible(true);
		cached.set(null, service);
	}

	@Test
	public void emergencyTextGoesBySmsAndThroughTheServer() throws Exception {
		App.start();
		phoneCanText();
		// The true flag asks for the simulated text: it must begin with simulation_text, a space
		// and the emergency message, and end with a map link for the same coordinates.
		KmsUtils.sendSms("+3861234567", 46.05, 14.5, true);
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("+3861234567", sms.getDestinationAddress());
		// A long text goes out in parts, so the parts are joined before checking.
		String text = String.join("", sms.getParts());
		assertTrue(text.startsWith(RenneTix.get().getString(R.string.simulation_text) + " "
				+ RenneTix.get().getString(R.string.emergency_message_sms)));
		assertTrue(text.endsWith("https://maps.google.com/?q=46.05,14.5"));

		Location where = new Location("gps");
		where.setLatitude(46.05);
		where.setLongitude(14.5);
		List<String> numbers = Arrays.asList("+3861234567", "+3867654321");
		// With false the alert goes to both numbers through the server as type real; the speed
		// 23.456 appears rounded to one decimal, 23.5 km/h.
		KmsUtils.sendSmsViaBackend(where, false, numbers, RenneTix.get(), 23.456f);
		AppTestSupport.waitFor(() -> server.server.records("kms").size() == 1);
		JsonObject sent = server.server.records("kms").get(0);
		assertEquals("real", sent.get("type").getAsString());
		assertEquals(2, sent.getAsJsonArray("numbers").size());
		assertEquals(46.05, sent.get("latitude").getAsDouble(), 0.001);
		String content = sent.get("content").getAsString();
		assertTrue(content.contains("23.5 km/h"));
		assertTrue(content.endsWith("https://maps.google.com/?q=46.05,14.5"));
	}
}
