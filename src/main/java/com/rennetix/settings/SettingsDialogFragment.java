/*
 * Shows the app's settings as a dialog and writes each change to the shared DataSingleton store at
 * once. onCreateView inflates and binds the layout, applies fonts, and fills unit labels, switch
 * states and account buttons from the store before it attaches the switch listeners. Click
 * handlers then flip unit settings (refused during a ride), start sensor scanning activities, log
 * in or out, or open the about screen or an email client. The fragment is registered on the app's
 * event bus between onStart and onStop, and it posts events such as RefreshActivityFeed and
 * SensorsChanged so other parts of the app can react.
 */
package com.rennetix.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.FacebookLogOutEvent;
import com.rennetix.models.RefreshActivityFeed;
import com.rennetix.models.SensorsChanged;
import com.rennetix.models.events.LoginPopupEvent;
import com.rennetix.networking.TokenHandler;
import com.rennetix.sensors.DeviceListActivity;
import com.rennetix.sensors.ant.ActivityAsyncScanHeartRateSampler;
import com.rennetix.utils.AlertUtils;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.FontManager;
import com.rennetix.utils.Utils;

/**
 * Implements OnCheckedChangeListener itself, so both switches share one callback that branches on
 * the button id.
 */
public class SettingsDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The view fields are package-private because the binder assigns them directly. Each one stays
     * null until onCreateView binds the layout.
     */
    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtDisableScreenLock)
    TextView txtDisableScreenLock;
    @Bind(R.id.switchScreenLock)
    SwitchCompat switchScreenLock;
    @Bind(R.id.txtScreenLockDescription)
    TextView txtScreenLockDescription;
    @Bind(R.id.txtAutopause)
    TextView txtAutopause;
    @Bind(R.id.switchAutopause)
    SwitchCompat switchAutopause;
    @Bind(R.id.txtAutopauseDescription)
    TextView txtAutopauseDescription;
    @Bind(R.id.txtMeasurements)
    TextView txtMeasurements;
    @Bind(R.id.txtMeasurementDescription)
    TextView txtMeasurementDescription;
    @Bind(R.id.txtDistance)
    TextView txtDistance;
    @Bind(R.id.txtDistanceValue)
    TextView txtDistanceValue;
    @Bind(R.id.txtElevation)
    TextView txtElevation;
    @Bind(R.id.txtElevationValue)
    TextView txtElevationValue;
    @Bind(R.id.txtTemperature)
    TextView txtTemperature;
    @Bind(R.id.txtTemperatureValue)
    TextView txtTemperatureValue;
    @Bind(R.id.txtWeight)
    TextView txtWeight;
    @Bind(R.id.txtWeightValue)
    TextView txtWeightValue;
    @Bind(R.id.txtManageSensors)
    TextView txtManageSensors;
    @Bind(R.id.txtSensorsDescriptions)
    TextView txtSensorsDescriptions;
    @Bind(R.id.btnScanHrm)
    Button btnScanHrm;
    @Bind(R.id.btnAntHrm)
    Button btnAntHrm;
    @Bind(R.id.txtAccount)
    TextView txtAccount;
    @Bind(R.id.txtAccountDescription)
    TextView txtAccountDescription;
    @Bind(R.id.btnStrava)
    Button btnStrava;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.txtThings)
    TextView txtThings;
    @Bind(R.id.txtInterestDescription)
    TextView txtInterestDescription;
    @Bind(R.id.btnReportBug)
    Button btnReportBug;
    @Bind(R.id.btnWrite)
    Button btnWrite;
    @Bind(R.id.btnAbout)
    Button btnAbout;
    /**
     * The host activity, cached in onCreate and used as the Context for intents, string lookups
     * and alerts.
     */
    private Activity activity;
    /**
     * When true, the next switch change is consumed without touching any setting, and
     * onCheckedChanged resets the flag to false.
     */
    private boolean isKmsEventHandled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the window's title bar, and the dark dialog theme is applied to
        // the dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_DialogBlack);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_settings, container, false);
        // Binding must happen before initFonts and the init methods, because those methods
        // dereference the bound fields.
        ButterKnife.bind(this, view);
        initFonts();
        initAccountUI();
        initMetricsUI();
        // Switch states are restored before the listeners are attached below. This way, setting
        // the saved value does not fire onCheckedChanged and flip the stored setting back.
        switchAutopause.setChecked(DataSingleton.get().isAutoPause());
        switchScreenLock.setChecked(DataSingleton.get().isScreenLock());

        switchAutopause.setOnCheckedChangeListener(this);
        switchScreenLock.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so the fragment is on
        // the bus only while it is started.
        RenneTix.bus.register(this);
    }

    @Override
    public void onStop() {
        RenneTix.bus.unregister(this);
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // When the flag is set, exactly one change is swallowed and the flag is cleared, so the
        // second of two quick changes is applied normally.
        if (isKmsEventHandled) {
            isKmsEventHandled = false;
            return;
        }
        // Toggle the setting that belongs to the changed switch
        switch (compoundButton.getId()) {
            // switchAutoPause and switchScreenLock toggle the stored value rather than set it to
            // isChecked. The store matches the switch only while each user change reaches this
            // method exactly once. Ids other than these two are ignored.
            case R.id.switchAutopause:
                DataSingleton.get().switchAutoPause();
                break;
            case R.id.switchScreenLock:
                DataSingleton.get().switchScreenLock();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.relDistance, R.id.relElevation, R.id.relTemperature, R.id.relWeight})
    public void measurementsClick(View view) {
        // Each row follows the same steps. While RenneTix reports a ride in progress, the change
        // is refused with a toast. Otherwise the stored unit is flipped and the row's value label
        // is reread from the store.
        switch (view.getId()) {
            case R.id.relDistance:
                if (RenneTix.get().isInRide()) {
                    AlertUtils.longToast(R.string.err_metric_change);
                } else {
                    DataSingleton.get().switchKilometers();
                    // Distance and weight changes also post RefreshActivityFeed for bus listeners.
                    // Elevation and temperature changes post nothing.
                    RenneTix.bus.post(new RefreshActivityFeed());
                    txtDistanceValue.setText(DataSingleton.get().getKilometersOrMilesString(activity));
                }
                break;
            case R.id.relElevation:
                if (RenneTix.get().isInRide()) {
                    AlertUtils.longToast(R.string.err_metric_change);
                } else {
                    DataSingleton.get().switchMeters();
                    txtElevationValue.setText(DataSingleton.get().getMetersOrFeetString(activity));
                }
                break;
            case R.id.relTemperature:
                if (RenneTix.get().isInRide()) {
                    AlertUtils.longToast(R.string.err_metric_change);
                } else {
                    DataSingleton.get().switchCelsius();
                    txtTemperatureValue.setText(DataSingleton.get().getCelsiusOrFahrenheitString(activity));
                }
                break;
            case R.id.relWeight:
                if (RenneTix.get().isInRide()) {
                    AlertUtils.longToast(R.string.err_metric_change);
                } else {
                    DataSingleton.get().switchKilograms();
                    RenneTix.bus.post(new RefreshActivityFeed());
                    txtWeightValue.setText(DataSingleton.get().getKilogramsOrPoundsString(activity));
                }
                break;
        }
    }

    @OnClick({R.id.btnScanHrm, R.id.btnAntHrm})
    public void scan(View view) {
        // The BLE intent is built first but is used only on the btnScanHrm path. The ANT button
        // starts its own activity and returns before the BLE check.
        Intent goBluetooth = new Intent(activity, DeviceListActivity.class);
        switch (view.getId()){
            case R.id.btnScanHrm:
                goBluetooth.putExtra("SENSOR_TYPE", 0);
                break;
            case R.id.btnAntHrm:
                Intent goAnt = new Intent(activity, ActivityAsyncScanHeartRateSampler.class);
                goAnt.putExtra("SENSOR_TYPE", 0);
                startActivity(goAnt);
                return;
        }
        // BLE scanning needs both the hardware feature and API level 18 (JELLY_BEAN_MR2) or
        // higher; otherwise an alert is shown and nothing is launched. The request code 3456 must
        // match the case in onActivityResult.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startActivityForResult(goBluetooth, 3456);
        } else {
            AlertUtils.showOkAlert(activity, R.string.error, R.string.ble_not_supported);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the BLE device-list request is handled, and only when it returns RESULT_OK. A
        // missing SENSOR_TYPE extra reads as 0, which toggles the heart-rate setting, so two
        // successful results in a row flip it back. SensorsChanged is posted whatever the type.
        switch (requestCode) {
            case 3456:
                if (resultCode == Activity.RESULT_OK) {
                    int sensoryType = data.getIntExtra("SENSOR_TYPE", 0);
                    if (sensoryType == 0) {
                        DataSingleton.get().switchHeartRate();
                    }
                    RenneTix.bus.post(new SensorsChanged());
                }
                break;
        }
    }

    @OnClick({R.id.btnLogin, R.id.btnStrava})
    public void accountClick(View view) {
        switch (view.getId()){
            case R.id.btnLogin:
                // Logging out clears the stored user and the Strava and Facebook sessions in the
                // store, logs out of the Facebook SDK, clears the app token, posts
                // FacebookLogOutEvent and calls TokenHandler.getToken. It then relabels the
                // button, and the dialog stays open.
                if (DataSingleton.get().isUserLoggedIn()) {
                    // LOGOUT
                    DataSingleton.get().clearUser();
                    DataSingleton.get().logoutStrava();
                    DataSingleton.get().logoutFacebook();
                    LoginManager.getInstance().logOut();
                    RenneTix.get().clearToken();
                    RenneTix.bus.post(new FacebookLogOutEvent());
                    TokenHandler.getToken(null, false);
                    btnLogin.setText(R.string.login);
                } else {
                    // LOGIN
                    RenneTix.bus.post(new LoginPopupEvent());
                    // The login path posts LoginPopupEvent and then closes this dialog, leaving
                    // any login UI to whatever subscribes to that event.
                    dismiss();
                }
                break;
            case R.id.btnStrava:
                // The Strava button only disconnects Strava and hides itself. The next time the
                // dialog opens, initAccountUI shows the button again only if a non-empty access
                // token is stored.
                DataSingleton.get().logoutStrava();
                btnStrava.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.btnAbout, R.id.btnReportBug, R.id.btnWrite})
    public void interestClick(View view) {
        // About opens SubSettingsActivity. The other two buttons open an email client with a
        // subject taken from string resources and an empty body.
        switch (view.getId()){
            case R.id.btnAbout:
                goSubSettings("About");
                break;
            case R.id.btnReportBug:
                Utils.openEmailClient(
                        activity,
                        "support@mail.example",
                        getResources().getString(R.string.report_bug),
                        "");
                break;
            case R.id.btnWrite:
                Utils.openEmailClient(
                        activity,
                        "support@mail.example",
                        getResources().getString(R.string.feedback),
                        "");
                break;
        }
    }

    /**
     * Labels the login button Logout or Login from the stored login state. The Strava button is
     * shown only when getAccessToken returns a non-empty string; TextUtils.isEmpty treats null as
     * empty.
     */
    private void initAccountUI() {
        if (DataSingleton.get().isUserLoggedIn()) {
            btnLogin.setText(R.string.logout);
        } else {
            btnLogin.setText(R.string.login);
        }
        if (!TextUtils.isEmpty(DataSingleton.get().getAccessToken())) {
            btnStrava.setVisibility(View.VISIBLE);
        } else {
            btnStrava.setVisibility(View.GONE);
        }
    }

    /**
     * Fills each unit label from the stored setting. measurementsClick rereads the same getters
     * after a flip, so both paths show the same text for a given setting.
     */
    private void initMetricsUI() {
        txtDistanceValue.setText(DataSingleton.get().getKilometersOrMilesString(activity));
        txtElevationValue.setText(DataSingleton.get().getMetersOrFeetString(activity));
        txtTemperatureValue.setText(DataSingleton.get().getCelsiusOrFahrenheitString(activity));
        txtWeightValue.setText(DataSingleton.get().getKilogramsOrPoundsString(activity));
    }

    /**
     * The extra named fragment carries the screen name for SubSettingsActivity; interestClick
     * passes About.
     */
    private void goSubSettings(String fragment) {
        Intent intent = new Intent(activity, SubSettingsActivity.class);
        intent.putExtra("fragment", fragment);
        startActivity(intent);
    }

    /**
     * Applies the same FontManager typeface to every bound text view and button. A text view or
     * button added to the fields needs a matching line here to get the same font.
     */
    private void initFonts() {
        txtTitle.setTypeface(FontManager.get().gtRegular);

        txtDisableScreenLock.setTypeface(FontManager.get().gtRegular);
        txtScreenLockDescription.setTypeface(FontManager.get().gtRegular);
        txtAutopause.setTypeface(FontManager.get().gtRegular);
        txtAutopauseDescription.setTypeface(FontManager.get().gtRegular);

        txtMeasurements.setTypeface(FontManager.get().gtRegular);
        txtMeasurementDescription.setTypeface(FontManager.get().gtRegular);
        txtDistance.setTypeface(FontManager.get().gtRegular);
        txtDistanceValue.setTypeface(FontManager.get().gtRegular);
        txtElevation.setTypeface(FontManager.get().gtRegular);
        txtElevationValue.setTypeface(FontManager.get().gtRegular);
        txtTemperature.setTypeface(FontManager.get().gtRegular);
        txtTemperatureValue.setTypeface(FontManager.get().gtRegular);
        txtWeight.setTypeface(FontManager.get().gtRegular);
        txtWeightValue.setTypeface(FontManager.get().gtRegular);

        txtManageSensors.setTypeface(FontManager.get().gtRegular);
        txtSensorsDescriptions.setTypeface(FontManager.get().gtRegular);
        btnScanHrm.setTypeface(FontManager.get().gtRegular);
        btnAntHrm.setTypeface(FontManager.get().gtRegular);

        txtAccount.setTypeface(FontManager.get().gtRegular);
        txtAccountDescription.setTypeface(FontManager.get().gtRegular);
        btnLogin.setTypeface(FontManager.get().gtRegular);
        btnStrava.setTypeface(FontManager.get().gtRegular);

        txtThings.setTypeface(FontManager.get().gtRegular);
        txtInterestDescription.setTypeface(FontManager.get().gtRegular);
        btnReportBug.setTypeface(FontManager.get().gtRegular);
        btnWrite.setTypeface(FontManager.get().gtRegular);
        btnAbout.setTypeface(FontManager.get().gtRegular);
    }

}
