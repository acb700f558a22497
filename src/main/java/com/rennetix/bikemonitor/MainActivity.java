/*
 * Runs the app's main screen: a view pager with pages 0 to 4 reached from a navigation bar, plus
 * record, pause and finish buttons that drive ride recording in LocationService. onCreate starts
 * the service and onResume binds it; once connected, the service calls back through the
 * IServiceCommunication methods, which forward to IViewChange, IFeedChange and ILocationChange
 * listeners supplied through the setters. Recording moves the service between state 1 (recording),
 * 2 (paused or finished) and 0 (reset), and finishing opens UploadActivity under request 2345.
 * Otto bus events and network changes are mostly routed to the feed page at position 3.
 */
package com.rennetix.bikemonitor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.common.ConnectionResult;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.activityfeed.ActivityFeedFragment;
import com.rennetix.base.BaseActivity;
import com.rennetix.databinding.ActivityMainBinding;
import com.rennetix.interfaces.IFeedChange;
import com.rennetix.interfaces.ILocationChange;
import com.rennetix.interfaces.IServiceCommunication;
import com.rennetix.interfaces.IViewChange;
import com.rennetix.interfaces.RetryUpload;
import com.rennetix.lce.LceFragment;
import com.rennetix.location.LocationService;
import com.rennetix.map.MapFragment;
import com.rennetix.map.MapViewPager;
import com.rennetix.models.AntSensorConnected;
import com.rennetix.models.DeleteActivity;
import com.rennetix.models.DisplayValues;
import com.rennetix.models.FacebookLogOutEvent;
import com.rennetix.models.FacebookLoggedEvent;
import com.rennetix.models.NewTokenEvent;
import com.rennetix.models.RefreshActivityFeed;
import com.rennetix.models.SensorsChanged;
import com.rennetix.models.events.ActivityPending;
import com.rennetix.models.v2.response.ActivityDetailsResponse;
import com.rennetix.networking.ConnectivityChangeReceiver;
import com.rennetix.pro.Theme;
import com.rennetix.upload.UploadActivity;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricSwitchUtils;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, IServiceCommunication,
		ConnectivityChangeReceiver.ConnectivityChangeListener {

	/**
	 * Listeners supplied through the setters; each stays null until set, which is why most
	 * forwarding methods test for null first.
	 */
	private IViewChange viewChange;
	private IFeedChange feedChange;
	private ILocationChange locationChange;

	private MainPagerAdapter adapter;
	private BillingProcessor bp;

	@Bind(R.id.relMainDisplay) RelativeLayout relMainDisplay;
	@Bind(R.id.imgMainDisplay) ImageView imgMainDisplay;
	@Bind(R.id.viewPager) MapViewPager viewPager;

	@Bind(R.id.imgRecord) ImageView imgRecord;
	@Bind(R.id.imgStop) ImageView imgStop;
	@Bind(R.id.imgFinish) ImageView imgFinish;

	@Bind(R.id.navigationBar) RelativeLayout navigationBar;
	@Bind(R.id.imgLce) ImageView imgLce;
	@Bind(R.id.imgMap) ImageView imgMap;
	@Bind(R.id.imgFeed) ImageView imgFeed;
	@Bind(R.id.imgProfile) ImageView imgProfile;

	/**
	 * serviceBound mirrors the connection callbacks; startRecording holds a record request made
	 * before the service connected; freshStart is true from onCreate until the first onStop and is
	 * set again in onDestroy.
	 */
	private boolean serviceBound, recording = false, freshStart = false, startRecording = false;
	private LocationService locationService;
	private Intent serviceIntent;
	private Bus bus;
	private ConnectivityChangeReceiver connectivityChangeReceiver;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before ButterKnife.bind, because binding looks up every
		// @Bind view in it and fails on a missing one.
		final ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		binding.setTheme(Theme.get());
		ButterKnife.bind(this);

		connectivityChangeReceiver = new ConnectivityChangeReceiver();
		connectivityChangeReceiver.setListener(this);
		registerReceiver(connectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		serviceIntent = new Intent(this, LocationService.class);
		// API 26 and later restrict starting background services, so there the service is started
		// as a foreground service instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(serviceIntent);
		} else {
			startService(serviceIntent);
		}

		bus = RenneTix.bus;
		// Any exception from registration is swallowed; without registration none of the
		// @Subscribe methods below receive events.
		try { bus.register(this);
		} catch (Exception e) {}
		freshStart = true;

		navigationBar.setBackgroundResource(Theme.get().navigationBackground);

		adapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of 4 keeps pages up to four positions away alive, so pages 0 to 4 all stay
		// created while any one of them is shown.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setCurrentItem(2);
		// The listener is attached after the initial setCurrentItem(2), so onPageSelected and
		// setNavigation do not run for that first page.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {

		try{
			super.onResume();
			RenneTix.get().setMainDisplayVisible(true);

			// Restores the buttons from the stored record state: state 1 (recording) shows only
			// stop, state 2 (paused) shows record and finish; both mark the app as in a ride.
			if (Utils.isRideInProgress() && DataSingleton.get().getRecordState() == 1) {
				imgStop.setVisibility(View.VISIBLE);
				imgRecord.setVisibility(View.GONE);
				imgMainDisplay.setVisibility(View.GONE);
				imgFinish.setVisibility(View.GONE);
				RenneTix.get().setInRide(true);
			}

			if (Utils.isRideInProgress() && DataSingleton.get().getRecordState() == 2) {
				imgStop.setVisibility(View.GONE);
				imgRecord.setVisibility(View.VISIBLE);
				if(viewPager.getCurrentItem() == 1) imgMainDisplay.setVisibility(View.GONE);
				imgFinish.setVisibility(View.VISIBLE);
				RenneTix.get().setInRide(true);
			}

			// Binds on every resume until onServiceConnected sets serviceBound; BIND_AUTO_CREATE
			// creates the service if it is not running.
			if (!serviceBound) {
				bindService(serviceIntent, connection, BIND_AUTO_CREATE);
			}

			// The screen is kept on only when the screen-lock setting is on; otherwise the flag is
			// cleared so the display may sleep.
			if (DataSingleton.get().isScreenLock()) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
			}

		} catch (Exception e) {}
	}

	@Override
	public void onBackPressed() {
		// Back first returns to the main display page 2 from any other page; only from page 2, or
		// with no pager bound, does it leave the activity.
		if (viewPager == null || viewPager.getCurrentItem() == 2) {
			super.onBackPressed();
		} else {
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The map fragment at page 1 is told it is hidden whenever the activity pauses, matching
		// the visibility flag set in onPageSelected.
		final MapFragment map = (MapFragment) adapter.instantiateItem(viewPager, 1);
		map.onFragmentVisibilityChanged(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		freshStart = false;
	}

	@Override
	protected void onDestroy() {
		if (bp != null) { bp.release(); }
		super.onDestroy();
		freshStart = true;
		bus.unregister(this);

		// A service that is both started and bound keeps running until it is unbound as well as
		// stopped, so unbinding here lets the stopService below end it.
		if (serviceBound) {
			unbindService(connection);
		}

		// While a ride is actively recording (state 1), the service is left running, so
		// tracking can outlive the activity.
		if (DataSingleton.get().getRecordState() != 1) {

			if (locationService != null) { locationService.hideNotificationOnDestroy(); }

			if (serviceIntent != null) {
				stopService(serviceIntent);
			}
		}

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(connectivityChangeReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2345 is the request code prepareUpload uses; deleted resets everything to idle, while
		// uploaded jumps to the feed page 3 and marks an activity as pending there.
		if (resultCode == RESULT_OK && requestCode == 2345) {

			if (data.getBooleanExtra("deleted", false)) {
				RenneTix.get().setInRide(false);
				viewChange.hideGPSSignalUI();
				resetUI();
				if (locationService != null) { locationService.hideNotification();}
			}

			if (data.getBooleanExtra("uploaded", false)) {
				RenneTix.get().setInRide(false);
				viewPager.setCurrentItem(3);
				feedChange.activityPending();
				if (locationService != null) { locationService.hideNotification(); }
			}
		}
	}

	/**
	 * Maps each navigation button to its page, for example imgMap to 1 and imgProfile to 4;
	 * unknown ids fall back to the main display page 2, and the page change then reaches
	 * onPageSelected.
	 */
	@OnClick({ R.id.imgMainDisplay, R.id.imgLce, R.id.imgMap, R.id.imgFeed, R.id.imgProfile })
	public void navigation(View v) {
		int position;
		switch (v.getId()) {
			case R.id.imgLce:
				position = 0;
				break;
			case R.id.imgMap:
				position = 1;
				break;
			case R.id.imgMainDisplay:
				position = 2;
				break;
			case R.id.imgFeed:
				position = 3;
				break;
			case R.id.imgProfile:
				position = 4;
				break;
			default:
				position = 2;
				break;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * Finish first moves the service to state 2 via stopRecording, then opens the upload screen;
	 * the buttons are reset only when its result arrives or an upload event is posted.
	 */
	@OnClick({ R.id.imgRecord, R.id.imgStop, R.id.imgFinish })
	public void recordStop(View v) {
		switch (v.getId()) {
			case R.id.imgRecord:
				startRecording();
				break;
			case R.id.imgStop:
				pauseRecording();
				break;
			case R.id.imgFinish:
				stopRecording();
				prepareUpload();
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Runs on each page change after the first: updates the navigation icons, tells the map page
	 * whether it is shown, and on reaching the map recentres its camera and shows its toolbar, or
	 * on the feed page refreshes it when needed.
	 */
	@Override
	public void onPageSelected(int position) {
		setNavigation(position);

		final MapFragment map = (MapFragment) adapter.instantiateItem(viewPager, 1);
		map.onFragmentVisibilityChanged(position == 1);


		if (position == 1) {
			// Update map camera when switching to map fragment.
			final MapFragment mapFragment = (MapFragment) adapter.instantiateItem(viewPager, position);
			mapFragment.updateMapCamera(100);
			mapFragment.showLiveTrackingToolbar();
			// Prompts for location services each time the map page is opened while location is
			// off.
			if (!Utils.isLocationEnabled(this)) mapFragment.showLocationServicesDialog();
		} else if (position == 3) {
			final ActivityFeedFragment feedFragment = (ActivityFeedFragment) adapter.instantiateItem(viewPager, position);
			feedFragment.refreshLayoutIfNeeded();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Called after an activity has finished processing
	 */
	public void activityProcessed() {
		viewChange.resetDisplayValues();
	}

	/**
	 * Called by eventbus posting after an upload is successful.
	 *
	 * @param response Upload response to resend to the feed.
	 */
	@Subscribe
	public void activityUploaded(ActivityDetailsResponse response) {
		// Performs the same reset as resetUI, then also hands the uploaded activity to the feed
		// and clears the in-ride flag.
		if (viewChange != null) {
			viewChange.hideGPSSignalUI();
			viewChange.resetDisplayValues();
		}

		imgRecord.setVisibility(View.VISIBLE);
		imgStop.setVisibility(View.GONE);
		imgFinish.setVisibility(View.GONE);

		final ActivityPending act = DataSingleton.get().getCurrentActivity();
		if (act != null) {
			DataSingleton.get().clearCurrentRide();
		}

		if (feedChange != null) {
			feedChange.activityUploaded(Utils.getActivityFromResponse(response));
		}
		if (locationService != null) {
			locationService.setRecordingState(0);
			locationService.resetValues();
			}
		RenneTix.get().setInRide(false);
	}

	@Subscribe
	public void deleteActivity(DeleteActivity deleteActivity) {
		if (feedChange != null) {
			feedChange.activityDeleted(deleteActivity.getListPosition());
		}
	}

	@Subscribe
	public void sensorsChanged(SensorsChanged sensorsChanged) {
		viewChange.sensorsChanged();
	}

	@Subscribe
	public void refreshActivityFeed(RefreshActivityFeed refreshActivityFeed) {
		if (feedChange != null) {
			feedChange.refreshActivityFeed();
		}
	}

	@Subscribe
	public void facebookLoggedEvent(FacebookLoggedEvent facebookLoggedEvent) {
		if (feedChange != null) {
			feedChange.facebookLoggedEvent();
		}
	}

	@Subscribe
	public void facebookLogOutEvent(FacebookLogOutEvent facebookLogOutEvent) {
		// Logout is forwarded to both the location and the feed listeners.
		locationChange.onFacebookLogOut();
		feedChange.onFacebookLogOut();
	}


	@Subscribe
	public void newTokenRetrieved(NewTokenEvent newTokenEvent) {
		if (feedChange != null) {
			feedChange.facebookLoggedEvent();
		}
	}

	@Subscribe
	public void retryUpload(RetryUpload retryUpload) {
		// The feed page at position 3 carries out the retried upload.
		ActivityFeedFragment fragment = (ActivityFeedFragment) adapter.instantiateItem(viewPager, 3);
		fragment.uploadActivity(retryUpload.getActivity());
	}

	@Override
	public void locationChange(Location location) {
		if (locationChange != null) {
			locationChange.onLocationChanged(location);
		}
		// The leaderboard page takes its city from the location until one is stored.
		if (TextUtils.isEmpty(DataSingleton.get().getCityLeaderboard())) {
			((LceFragment) adapter.instantiateItem(viewPager, 0)).onLocationChanged(location);
		}
	}

	@Override
	public void textChanged(int id, String text) {

		if (viewChange != null) {
			// Type 0 is temperature
			if (id == 0) {

				// The text must be an integer; a minus sign becomes a hyphen glyph and a degree
				// sign is appended, so "-5" becomes "‐5°" and "12" becomes "12°", while
				// non-numeric text makes parseInt throw.
				int temperature = Integer.parseInt(text);
				String temperatureText = temperature < 0 ? "\u2010" : "";
				temperatureText += Math.abs(temperature) + "\u00B0";

				viewChange.textChangedType(0, temperatureText);
			} else {
				viewChange.textChangedType(id, text);
			}
		}
	}

	@Override
	public void animateSpeedValue(float from, float to) {
		if (viewChange != null) {
			// The speed value is animated in whichever display slot metric type 3 currently
			// occupies.
			viewChange.animateValue(MetricSwitchUtils.get().getIdForType(3), from, to);
		}
	}

	@Override
	public void temperatureError() {
		if (viewChange != null)
			viewChange.onTemperatureError();
	}

	@Override
	public void changeSpeedColor() {
		if (viewChange != null) {
			// Resets the label in slot 3 to its metric's name and the dark text colour; autoPause
			// calls this when auto-pause ends.
			viewChange.textChanged(R.id.lblPosition3, getString(
					MetricSwitchUtils.get().getTypeLabel(MetricSwitchUtils.get().getTypeForPosition(3))));
			viewChange.textColorChanged(R.id.lblPosition3, getResources().getColor(R.color.dark_text));
		}
	}

	@Override
	public void autoPause(boolean paused) {
		if (viewChange == null) return;
		// While auto-paused the speed slot animates; on resume the animation stops and slot 3's
		// label and colour are restored.
		if (paused) {
			viewChange.startAnimatingSpeedAutoPause();
		} else {
			viewChange.clearAnimatingSpeedAutoPause();
			changeSpeedColor();
		}
	}

	@Override
	public void connectionFailureGps(ConnectionResult result) {
		// The connection result is not inspected; Play Services are checked again and any
		// exception is ignored.
		try {
			Utils.checkPlayServices(this);
		} catch (Exception e) {

		}
	}

	@Override
	public void lowGpsSignal(float accuracy) {
		if (viewChange != null) {
			viewChange.lowGpsSignal();
		}
	}

	@Override
	public void goodGpsSignal() {
		if (viewChange != null) {
			viewChange.goodGpsSignal();
		}
	}

	/**
	 * Function in charge of starting recording of activity.
	 */
	public void startRecording() {

		// Returns without changing anything if either location check fails.
		if (!Utils.checkLocationEnabled(this)) {
			return;
		} else if (!Utils.checkHighAccuracyEnabled(this)) {
			return;
		}

		if (DataSingleton.get().isHeartRate()) {
			Utils.ensureDiscoverable(this);
		}

		viewChange.acquiringLocation();
		// If the service is not yet bound, the request is kept in startRecording and applied as
		// state 1 when onServiceConnected runs.
		if (locationService != null) {
			locationService.setRecordingState(1);
		} else {
			startRecording = true;
			bindService(serviceIntent, connection, BIND_AUTO_CREATE);
		}

		RenneTix.get().setInRide(true);
		((MainDisplayFragment) adapter.instantiateItem(viewPager, 2)).checkShowElevationInfoIcon();
		recording = true;

		// Only the stop button is visible while recording.
		imgRecord.setVisibility(View.GONE);
		imgStop.setVisibility(View.VISIBLE);
		imgFinish.setVisibility(View.GONE);

		Utils.sendOnlineStatus(this);
	}

	/**
	 * Method in charge of pause recording.
	 */
	public void pauseRecording() {
		if (locationService != null) {
			// State 2 pauses the service; the buttons then offer resume (record) and finish.
			locationService.setRecordingState(2);
		}

		if (viewChange != null) {
			viewChange.hideGPSSignalUI();
		}
		imgRecord.setVisibility(View.VISIBLE);
		imgFinish.setVisibility(View.VISIBLE);
		imgStop.setVisibility(View.GONE);
		imgMainDisplay.setVisibility(View.GONE);

		recording = false;
		Utils.sendOnlineStatus(this);
		((MainDisplayFragment) adapter.instantiateItem(viewPager, 2)).pauseRecording(true);
	}

	/**
	 * Function in charge of stopping recording activity.
	 */
	public void stopRecording() {
		if (locationService != null) {
			// Sets the same state 2 as pause but leaves the buttons alone, since prepareUpload
			// follows directly.
			locationService.setRecordingState(2);
		}
		recording = false;
		Utils.sendOnlineStatus(this);
	}

	/**
	 * Creates and sends the intent to launch the Upload activity.
	 */
	public void prepareUpload() {
		final DisplayValues dv = DataSingleton.get().getDisplayValues();
		final Intent goUploadActivity = new Intent(this, UploadActivity.class);

		// Max speed goes as a string with one decimal in US format, so 23.46 becomes "23.5" with a
		// dot whatever the device locale.
		goUploadActivity.putExtra("max_speed", String.format(Locale.US, "%.1f", dv.getMaxSpeed()));
		goUploadActivity.putExtra("avg_speed", dv.getAvgSpeed());
		// Milliseconds are rounded to whole seconds before formatting, for example 3599600 ms
		// gives 3599.6 and rounds to 3600.
		goUploadActivity.putExtra("time", MetricUtils.convertSecondsToHMmSs(
				Math.round(dv.getTotalMilliseconds() / 1000f)));
		goUploadActivity.putExtra("distance", MetricUtils.calculateDistance(dv.getTotalDistance()));

		goUploadActivity.putExtra("min_temperature", dv.getMinTemperature());
		goUploadActivity.putExtra("max_temperature", dv.getMaxTemperature());
		goUploadActivity.putExtra("avg_temperature", dv.getAvgTemperature());
		goUploadActivity.putExtra("min_elevation", dv.getMinElevation());
		goUploadActivity.putExtra("max_elevation", dv.getMaxElevation());
		// Elevation gain is sent as a string by concatenation, unlike elevation loss, so the
		// receiver must read the two extras with different typed getters.
		goUploadActivity.putExtra("elevation_gain", dv.getElevationGain() + "");
		goUploadActivity.putExtra("elevation_loss", dv.getElevationLoss());
		goUploadActivity.putExtra("min_heart_rate", dv.getMinHeartRate());
		goUploadActivity.putExtra("max_heart_rate", dv.getMaxHeartRate());
		goUploadActivity.putExtra("heart_rate", dv.getAvgHeartRate());

		goUploadActivity.putExtra("max_cadence", dv.getMaxCadence());
		goUploadActivity.putExtra("avg_cadence", dv.getAvgCadence());
		// The result returns to onActivityResult under request code 2345.
		startActivityForResult(goUploadActivity, 2345);
	}

	private void setNavigation(int position) {

		// Page 2 shows the main display area, hides the shortcut back to it and sets all four
		// icons to inactive; every other page hides that area, shows the shortcut, and the switch
		// below highlights only that page's icon.
		if (position == 2) {
			relMainDisplay.setVisibility(View.VISIBLE);
			imgMainDisplay.setVisibility(View.GONE);
			imgLce.setImageResource(R.mipmap.icn_ranking);
			imgMap.setImageResource(R.mipmap.icn_ride_map);
			imgFeed.setImageResource(R.mipmap.icn_activity_feed);
			imgProfile.setImageResource(R.mipmap.icn_profile);
		} else {
			relMainDisplay.setVisibility(View.GONE);
			imgMainDisplay.setVisibility(View.VISIBLE);
		}

		switch (position) {
			case 0:
				imgLce.setImageResource(R.mipmap.icn_ranking_active);
				imgMap.setImageResource(R.mipmap.icn_ride_map);
				imgFeed.setImageResource(R.mipmap.icn_activity_feed);
				imgProfile.setImageResource(R.mipmap.icn_profile);
				break;
			case 1:
				imgLce.setImageResource(R.mipmap.icn_ranking);
				imgMap.setImageResource(R.mipmap.icn_ride_map_active);
				imgFeed.setImageResource(R.mipmap.icn_activity_feed);
				imgProfile.setImageResource(R.mipmap.icn_profile);
				break;
			case 3:
				imgLce.setImageResource(R.mipmap.icn_ranking);
				imgMap.setImageResource(R.mipmap.icn_ride_map);
				imgFeed.setImageResource(R.mipmap.icn_activity_feed_active);
				imgProfile.setImageResource(R.mipmap.icn_profile);
				break;
			case 4:
				imgLce.setImageResource(R.mipmap.icn_ranking);
				imgMap.setImageResource(R.mipmap.icn_ride_map);
				imgFeed.setImageResource(R.mipmap.icn_activity_feed);
				imgProfile.setImageResource(R.mipmap.icn_profile_active);
				break;
		}
	}

	/**
	 * Once connected, the activity registers as the service's client so the callbacks above start
	 * arriving, and a record request held in startRecording is applied as state 1.
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			LocationService.LocalBinder localBinder = (LocationService.LocalBinder) binder;
			locationService = localBinder.getServiceInstance();
			locationService.registerClient(MainActivity.this);

			serviceBound = true;

			if (startRecording) {
				startRecording = false;
				locationService.setRecordingState(1);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only the flag is cleared, so the next onResume binds again.
			serviceBound = false;
		}
	};

	/**
	 * Returns to idle: record button only, current ride cleared, and the service set to state 0
	 * with its values reset.
	 */
	public void resetUI() {
		if (viewChange != null) {
			viewChange.hideGPSSignalUI();
			viewChange.resetDisplayValues();
		}

		imgRecord.setVisibility(View.VISIBLE);
		imgStop.setVisibility(View.GONE);
		imgFinish.setVisibility(View.GONE);

		final ActivityPending act = DataSingleton.get().getCurrentActivity();
		if (act != null) {
			DataSingleton.get().clearCurrentRide();
		}

		if (locationService != null) {
			locationService.setRecordingState(0);
			locationService.resetValues();
		}
	}

	public void setViewChange(IViewChange viewChange) {
		this.viewChange = viewChange;
	}

	public void setFeedChange(IFeedChange feedChange) {
		this.feedChange = feedChange;
	}

	public void setLocationChange(ILocationChange locationChange) {
		this.locationChange = locationChange;
	}

	public IFeedChange getFeedChange() {
		return feedChange;
	}

	public boolean isFreshStart() {
		return freshStart;
	}

	public boolean hasBarometerSensor() {
		// Reports true before the service connects.
		return locationService != null ? locationService.isHasPressureSensor() : true;
	}

	public float getCurrentSpeed() {
		// Reports 0 while no service is connected.
		return locationService != null ? locationService.getCurrentSpeed() : 0;
	}

	public boolean isRecording() {
		return recording;
	}

	public boolean isMapVisible() {
		// True only while the activity is not finishing, the main display is marked visible and
		// the map page 1 is current.
		return !isFinishing() &&
				RenneTix.get().isMainDisplayVisible() &&
				viewPager.getCurrentItem() == 1;
	}

	@Subscribe
	public void initAntSensor(AntSensorConnected antSensorConnected) {
		// Ignored while the service is not connected.
		if (locationService != null) {
			locationService.initAntSensor();
		}
	}

	@Override
	public void onNetworkAvailable() {

		// When the network returns, the feed page at 3 uploads the activities stored locally.
		ActivityFeedFragment fragment = (ActivityFeedFragment) adapter.instantiateItem(viewPager, 3);
		fragment.uploadLocalActivities();
	}

	@Override
	public void onNetworkUnavailable() {}
}
