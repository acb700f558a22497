/*
 * Records a ride as an Android service that is both started and bound, merging fused GPS fixes,
 * barometric pressure, heart rate from an ANT+ strap or a Bluetooth LE device, and a periodic
 * weather temperature into running totals. onLocationChanged does most of the per-fix work: it
 * filters fixes, smooths elevation, adds distance, saves one FitnessItem per accepted fix and
 * tracks speed and auto-pause. A 100 ms Handler tick advances moving time, refreshes the ongoing
 * notification and copies every total into a DisplayValues stored in DataSingleton, from which
 * onCreate restores them when a ride is already in progress. A MainActivity registered through
 * registerClient gets its updates through textChanged with numbered field ids. recordingState (0
 * idle, 1 recording, 2 paused) gates most of this, and setRecordingState starts or stops the timer
 * and location updates; the values -1000 and Integer.MIN_VALUE mark a reading not yet taken.
 */
package com.rennetix.location;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AsyncScanController;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.johnhiott.darkskyandroidlib.RequestBuilder;
import com.johnhiott.darkskyandroidlib.models.Request;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;
import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.bikemonitor.MainActivity;
import com.rennetix.interfaces.IServiceCommunication;
import com.rennetix.models.DisplayValues;
import com.rennetix.models.FitnessItem;
import com.rennetix.models.elevation.ElevationResponseWrapper;
import com.rennetix.models.v2.UpdateUser;
import com.rennetix.networking.AsyncGetLocation;
import com.rennetix.networking.IAsyncCallback;
import com.rennetix.sensors.BluetoothLeService;
import com.rennetix.sensors.SampleGattAttributes;
import com.rennetix.utils.DataSingleton;
import com.rennetix.utils.MetricUtils;
import com.rennetix.utils.RetrofitUtils;
import com.rennetix.utils.Utils;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Because onStartCommand is overridden without calling super, started intents are not queued to
 * onHandleIntent; all work runs on the main thread from onStartCommand, the timer and the listener
 * callbacks.
 */
public class LocationService extends IntentService  implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SensorEventListener, LocationListener {

    /**
     * One id is shared by startForeground, notify and cancel, so every update replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 9999;
    /**
     * Notification channel id used only on API 26 and above.
     */
    private static final String CHANNEL_ID = "skitracker_01";

    /**
     * The timer tick: startTimer replaces both handler and runnable, and stopTimer removes the
     * pending callback.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * The registered client, or null when none is registered; every callback checks it before
     * sending updates.
     */
    private IServiceCommunication activity;
    /**
     * Returned from every onBind call, so all bound clients reach this same instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Set in onStartCommand; when true, elevation comes from the barometer and GPS altitude is
     * used only to calibrate it.
     */
    private boolean hasPressureSensor = false;
    /**
     * Makes the elevation calibration lookup run once per ride; only resetValues clears it.
     */
    private boolean pressureRequestSent = false;
    private int recordingState = 0; //0 - idle, 1 - recording, 2 - paused
    /**
     * Also serves as the "notification shown" flag: showNotification and showNotificationOreo
     * build a notification only while this is null.
     */
    private NotificationManager notificationManager;
    /**
     * Written by calculateElevationGain after each ten-sample block.
     */
    private boolean isDescending;
    /**
     * Only one builder is set, chosen by API level; updateNotificationText edits whichever matches
     * the running device.
     */
    private NotificationCompat.Builder builder;
    private Notification.Builder builderOreo;

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;

    /**
     * Represents a geographical location.
     */
    protected Location currentLocation;

    /**
     * Both fields hold the same system SensorManager; onDestroy unregisters this listener through
     * each.
     */
    private SensorManager senSensorManager;
    private SensorManager aprSensorManager;



    //vars

    private DisplayValues displayValues;

    /**
     * Grows by the wall-clock time between ticks, except while auto-paused.
     */
    private long totalMilliseconds;
    /**
     * Sum of distances between accepted fixes, in the units MetricUtils.distance returns; the
     * notification shows it divided by 1000.
     */
    private double totalDistance;
    /**
     * Wall-clock time of the previous tick; startTimer resets it so time before the timer started
     * is not counted.
     */
    private long prevTime;

    /**
     * currentSpeed is the converted speed of the latest fix; lastSpeed holds the previous fix's
     * value for the zero-speed display filter and auto-pause.
     */
    private float currentSpeed = 0f;
    private float lastSpeed = 0f;
    /**
     * True while auto-pause holds the timer; only the stop check in onLocationChanged changes it
     * during a ride.
     */
    private boolean autoPaused;
    /**
     * Kept in converted speed units, the same units as currentSpeed.
     */
    private float maxSpeed = 0;



    /**
     * Gain and loss totals; elevationSum and elevationCount gather a ten-sample block, and
     * lastElevation holds the previous block's average, Integer.MIN_VALUE until the first block
     * starts.
     */
    private int elevationGain = 0;
    private int elevationLoss = 0;
    private int elevationSum = 0;
    private int elevationCount = 0;
    private int lastElevation = Integer.MIN_VALUE;




    /**
     * Counts only nonzero heart rate readings, the same ones added to totalHeartRate.
     */
    private int heartCount;




    /**
     * 900,000 ms; the timer divides by 1000 and refreshes temperature whenever the elapsed seconds
     * are a multiple of 900.
     */
    private final static int OBSERVATION_DURATION = 1000 * 60 * 15; //15 min



    /**
     * The name passed to super names the IntentService worker thread.
     */
    public LocationService() {
        super("LocationService");
    }

    /**
     * Left empty: nothing is handled per intent.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // The client and location request exist from creation on, so onStartCommand and
        // setRecordingState can use them without null checks.
        buildGoogleApiClient();


        // A service recreated mid-ride (for example after a START_STICKY restart) picks up its
        // totals from the last snapshot the timer stored.
        if (Utils.isRideInProgress()) {

            // The same DisplayValues object is kept, so later setters update the instance held by
            // DataSingleton.
            displayValues = DataSingleton.get().getDisplayValues();

            //values
            maxSpeed = displayValues.getMaxSpeed();

            totalMilliseconds = displayValues.getTotalMilliseconds();
            totalDistance = displayValues.getTotalDistance();

            elevationGain = displayValues.getElevationGain();
            elevationLoss = displayValues.getElevationLoss();

            currentElevation = displayValues.getCurrentElevation();

            totalHeartRate = displayValues.getTotalHeartRate();
            heartCount = displayValues.getHeartCount();
            minHeartRate = displayValues.getMinHeartRate();
            maxHeartRate = displayValues.getMaxHeartRate();

            minElevation = displayValues.getMinElevation();
            maxElevation = displayValues.getMaxElevation();

            minTemperature = displayValues.getMinTemperature();
            maxTemperature = displayValues.getMaxTemperature();
            totalTemperature = displayValues.getTotalTemperature();
            currentTemperature = displayValues.getCurrentTemperature();
            tempCount = displayValues.getTempCount();



            //state
            recordingState = DataSingleton.get().getRecordState();

        }

    }

    /**
     * Starts an ANT+ connection only when no scan is running and a device has been saved;
     * otherwise it does nothing.
     */
    public void initAntSensor() {

        if (hrScanCtrl == null) {

            //Reset the state
            handleAntReset();


            if (DataSingleton.get().getAntHrDevice() != null) {
                requestConnectToANT(DataSingleton.get().getAntHrDevice());
            }

        }
    }

    /**
     * Clears both scan controller and access handle, so the null checks in onSearchResult allow a
     * fresh access request.
     */
    protected void handleAntReset() {

        if (hrScanCtrl != null) {
            hrScanCtrl.closeScanController();
            hrScanCtrl = null;
        }
        if (releaseHandle != null) {
            releaseHandle.close();
            releaseHandle = null;
        }
    }

    /**
     * Needs hrPcc to be set, so it is only called from the access receiver on SUCCESS; readings
     * update the statistics in every state but are shown (field id 2) only while recording.
     */
    public void subscribeToHrEvents() {

        hrPcc.subscribeHeartRateDataEvent(new AntPlusHeartRatePcc.IHeartRateDataReceiver() {
            @Override
            public void onNewHeartRateData(final long estTimestamp, EnumSet<EventFlag> eventFlags,
                                           final int computedHeartRate, final long heartBeatCount,
                                           final BigDecimal heartBeatEventTime, final AntPlusHeartRatePcc.DataState dataState) {

                final String heartRate = String.valueOf(computedHeartRate);
                handleHeartRate(computedHeartRate);

                if (recordingState == 1) {
                    if (activity != null) {
                        activity.textChanged(2, heartRate);
                    }
                }

            }

        });
    }

    /**
     * Non-null while a scan runs; cleared after any access result other than a timeout, and
     * onDestroy closes it.
     */
    AsyncScanController<AntPlusHeartRatePcc> hrScanCtrl;

    /**
     * Starts an asynchronous scan and, on any search result, asks for access to the saved device;
     * both search stops and final access results end in base_IPluginAccessResultReceiver.
     */
    protected void requestConnectToANT(final AsyncScanController.AsyncScanResultDeviceInfo deviceInfo) {

        hrScanCtrl = AntPlusHeartRatePcc.requestAsyncScanController(this, 0,
                new AsyncScanController.IAsyncScanResultReceiver() {
                    public void onSearchStopped(RequestAccessResult reasonStopped)
                    {
                        // A stopped search is forwarded with a null plugin, so only
                        // ADAPTER_NOT_DETECTED has a visible effect there.
                        base_IPluginAccessResultReceiver.onResultReceived(null, reasonStopped,
                                DeviceState.DEAD);
                    }

                    public void onSearchResult(AsyncScanController.AsyncScanResultDeviceInfo deviceFound)
                    {
                        // The null checks stop further access requests once a non-timeout result
                        // has cleared hrScanCtrl, or while a request is still pending.
                        if (hrScanCtrl != null && releaseHandle == null) {
                            // Connects to the saved device, not the one just found
                            releaseHandle = hrScanCtrl.requestDeviceAccess(deviceInfo,
                                    new AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>() {
                                        @Override
                                        public void onResultReceived(AntPlusHeartRatePcc result, RequestAccessResult resultCode,
                                                                     DeviceState initialDeviceState) {
                                            // report a timeout, otherwise pass the result on
                                            if(resultCode == RequestAccessResult.SEARCH_TIMEOUT)
                                            {
                                                // After a timeout the handle is closed and cleared
                                                // while hrScanCtrl stays set, so the next search
                                                // result can try again.
                                                Toast.makeText(LocationService.this, "Timed out attempting to connect, try again",
                                                        Toast.LENGTH_LONG).show();
                                                if (releaseHandle != null) {
                                                    releaseHandle.close();
                                                    releaseHandle = null;
                                                }
                                            }
                                            else
                                            {

                                                // Both success and failure codes go to the shared
                                                // receiver, which acts only on SUCCESS and
                                                // ADAPTER_NOT_DETECTED.
                                                base_IPluginAccessResultReceiver.onResultReceived(result, resultCode, initialDeviceState);
                                                hrScanCtrl = null; // release the scan controller
                                            }
                                        }
                                    },
                                    base_IDeviceStateChangeReceiver);
                        }

                    }
                });
    }

    // Device state changes are ignored
    protected AntPluginPcc.IDeviceStateChangeReceiver base_IDeviceStateChangeReceiver =
            new AntPluginPcc.IDeviceStateChangeReceiver() {

                @Override
                public void onDeviceStateChange(final DeviceState newDeviceState) {
                }
            };

    // Called when the plugin has been connected
    AntPlusHeartRatePcc hrPcc = null;

    /**
     * Shared end point for access results and stopped searches; SUCCESS keeps the plugin and
     * subscribes to heart rate events, and other codes than a missing adapter are dropped.
     */
    AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> base_IPluginAccessResultReceiver =
            new AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc>() {
                @Override
                public void onResultReceived(AntPlusHeartRatePcc result, RequestAccessResult resultCode,
                                             DeviceState initialDeviceState) {
                    switch (resultCode) {
                        case SUCCESS:
                            hrPcc = result;
                            subscribeToHrEvents();
                            break;
                        case ADAPTER_NOT_DETECTED:
                            Toast.makeText(LocationService.this, "ANT Adapter Not Available. Built-in ANT hardware or external adapter required.",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Non-null while an access request is pending or a device is held; onDestroy closes it.
     */
    protected PccReleaseHandle<AntPlusHeartRatePcc> releaseHandle = null;

    /**
     * Every start connects the location client if needed, registers the sensor listeners, starts
     * ANT+ and the BLE binding, shows the notification, registers the GATT receiver and restarts
     * the timer, in that order.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.connect();
        }


        senSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor senAccelerometer = senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        senSensorManager.registerListener(this, senAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        aprSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A device without a barometer keeps hasPressureSensor false, and onLocationChanged then
        // takes elevation from GPS altitude.
        if (aprSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
            hasPressureSensor = true;
            aprSensorManager.registerListener(this,
                    aprSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        // ant+ sensor
        initAntSensor();

        try {
            // The BLE heart rate service is bound only on API 18+ with Bluetooth LE; any exception
            // from binding is ignored.
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && android.os.Build.VERSION.SDK_INT >= 18) {
                Intent gattServiceIntentHeartRate = new Intent(this, BluetoothLeService.class);
                bindService(gattServiceIntentHeartRate, mServiceConnectionHeartRate, BIND_AUTO_CREATE);
            }
        } catch (Exception e) {

        }


        // API 26+ needs a channel and a foreground start; older versions only post the
        // notification.
        if (Build.VERSION.SDK_INT >= 26) {
            showNotificationOreo();
        } else {
            showNotification();
        }
        // Registers the GATT broadcast receiver when a heart rate device is configured.
        initSensors();

        startTimer();

        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // restores ride values from DataSingleton.
        return START_STICKY;
    }

    /**
     * Tears down the location updates, sensor listeners, ANT+ scan and handle, GATT receiver and
     * BLE binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Location updates can only be removed through a connected client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }

        // unregister listener
        if (senSensorManager != null) {
            senSensorManager.unregisterListener(this);
        }

        if (aprSensorManager != null) {
            aprSensorManager.unregisterListener(this);
        }

        //close ant+ hr sensor
        if(hrScanCtrl != null) {
            hrScanCtrl.closeScanController();
            hrScanCtrl = null;
        }
        // release handle to access
        if (releaseHandle != null) {releaseHandle.close();}

        // The receiver is registered only when heart rate is configured, and unregistering one
        // that is not registered throws, so exceptions here are ignored.
        try {
            unregisterReceiver(mGattUpdateReceiver);
        } catch (Exception e) {}

        // Unbinding a service that was never bound throws, which happens when BLE binding was
        // skipped.
        try {
            unbindService(mServiceConnectionHeartRate);
        } catch (Exception e) {}
    }

    // sensors

    private int minTemperature = -1000;
    /**
     * -1000 marks no temperature yet; the first successful reading seeds both min and max.
     */
    private int maxTemperature = -1000;
    private int totalTemperature;
    private int currentTemperature = -1000;
    /**
     * temperatureRequested switches the timer from asking on every tick to asking every 15
     * minutes; temperatureRequestCount counts attempts since the last success.
     */
    private boolean temperatureRequested = false;
    private int temperatureRequestCount = 0;


    /**
     * currentHeartRate is written into each saved FitnessItem; min and max use -1000 until the
     * first reading.
     */
    private int totalHeartRate = 0;
    private int currentHeartRate = 0;
    private int minHeartRate = -1000;
    private int maxHeartRate = -1000;

    private int minElevation = -1000;
    private int maxElevation = -1000;
    /**
     * Integer.MIN_VALUE marks no elevation yet; prevElevations is the three-slot window for the
     * moving average in onLocationChanged.
     */
    private double currentElevation = Integer.MIN_VALUE;
    private double[] prevElevations = new double[]{Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * Reference elevation for the barometer, from the elevation lookup or GPS; with no barometer
     * it is the first GPS altitude.
     */
    private double correctElevation = Integer.MIN_VALUE; //Set to no elevation value

    /**
     * Offset between barometric altitude and correctElevation, fixed once at the first pressure
     * reading after correctElevation is known.
     */
    private int elevationDiff = Integer.MIN_VALUE;
    private int tempCount;


    /**
     * Acts only on pressure events while recording; the barometric altitude is shifted by a
     * one-time offset so it matches the reference elevation.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor mySensor = sensorEvent.sensor;

        //elevation
        if (mySensor.getType() == Sensor.TYPE_PRESSURE && recordingState == 1) {

            final float pressureValue = sensorEvent.values[0];
            // Example: reference 480 and a first barometric altitude of 520 give elevationDiff 40,
            // so a later reading of 530 becomes elevation 490.
            if (correctElevation > Integer.MIN_VALUE && elevationDiff == Integer.MIN_VALUE) {
                elevationDiff = (int) (SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE,
                        pressureValue) - correctElevation);
            }

            // Until calibration finishes, pressure readings are dropped and currentElevation keeps
            // its previous value.
            if (elevationDiff > Integer.MIN_VALUE) {
                currentElevation = SensorManager.getAltitude(
                        SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressureValue);
                currentElevation -= elevationDiff;
                // The -1000 sentinel makes the first calibrated value seed both min and max.
                if (minElevation == -1000) {
                    minElevation = (int) currentElevation;
                }
                if ((int) currentElevation < minElevation) {
                    minElevation = (int) currentElevation;
                }
                if (maxElevation == -1000) {
                    maxElevation = (int) currentElevation;
                }
                if ((int) currentElevation > maxElevation) {
                    maxElevation = (int) currentElevation;
                }

            }

        }


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Seeds currentLocation with the last known fix only when there is none yet and fine
        // location permission is granted.
        int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (currentLocation == null && permissionState == PackageManager.PERMISSION_GRANTED) {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
        }
        // Reached on every connect, including reconnects after a suspension, so updates are
        // requested again each time.
        startLocationUpdates();


        // Only a user without a stored city triggers the lookup; currentLocation may still be null
        // when passed to AsyncGetLocation.
        if (DataSingleton.get().getUser() != null && TextUtils.isEmpty(DataSingleton.get().getUser().getCity())) {
            new AsyncGetLocation(this, new IAsyncCallback<String>() {
                @Override
                public void onPostExecute(String object) {
                    // The callback does not use its string argument; city and country are read
                    // back from the stored user.
                    UpdateUser user = new UpdateUser();
                    user.setCity(DataSingleton.get().getUser().getCity());
                    user.setCountry(DataSingleton.get().getUser().getCountry());

                    RenneTix.get().getApi().updateUserProfile(user).enqueue(new retrofit2.Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            // The user is saved locally only after the profile update response
                            // passes RetrofitUtils.checkResponse; failures are dropped.
                            if (!RetrofitUtils.checkResponse(response)) {
                                return;
                            }
                            DataSingleton.get().saveUser();
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {

                        }
                    });
                }
            }).execute(currentLocation);
        }
    }


    /**
     * Every non-null fix goes to the client, but statistics change only while recording and only
     * for fixes with accuracy under 30.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {

            if (activity != null) {
                activity.locationChange(location);
            }

            if (recordingState == 1) {

                if (displayValues == null) {
                    displayValues = new DisplayValues();
                }
                // getAccuracy is in meters: a fix at 35 m only sends lowGpsSignal and changes no
                // total.
                if (location.getAccuracy() >= 30) {
                    if (activity != null) {
                        activity.lowGpsSignal(location.getAccuracy());
                    }
                } else {
                    if (activity != null) {
                        activity.goodGpsSignal();
                    }
                    // While heart rate is enabled but not connected, each good fix tries the BLE
                    // connection again.
                    if (DataSingleton.get().isHeartRate()
                            && !heartRateConnected
                            && mBluetoothLeServiceHeartRate != null
                            && DataSingleton.get().getHeartRateDeviceAddress() != null) {
                        mBluetoothLeServiceHeartRate.connect(DataSingleton.get().getHeartRateDeviceAddress(), 0);
                    }


                    // The first accepted fix becomes its own reference, so its distance is 0.
                    if (currentLocation == null) {
                        currentLocation = location;
                    }

                    // Distance from the previous accepted fix to this one.
                    double distance = MetricUtils.distance(location.getLatitude(), location.getLongitude(),
                            currentLocation.getLatitude(), currentLocation.getLongitude());
                    // A jump of 1000 or more moves the reference point without adding distance,
                    // saving a point or updating speed.
                    if (distance >= 1000) {
                        currentLocation = location;
                    } else {

                        currentLocation = location;

                        // Without a barometer, GPS altitude is used directly, and the first one
                        // also becomes correctElevation.
                        if (!hasPressureSensor && location.hasAltitude()) {
                            currentElevation = location.getAltitude();
                            if (correctElevation == Integer.MIN_VALUE) correctElevation = location.getAltitude();

                            // The same min and max seeding as in onSensorChanged, applied to GPS
                            // altitude.
                            if (minElevation == -1000) {
                                minElevation = (int) currentElevation;
                            }
                            if ((int) currentElevation < minElevation) {
                                minElevation = (int) currentElevation;
                            }
                            if (maxElevation == -1000) {
                                maxElevation = (int) currentElevation;
                            }
                            if ((int) currentElevation > maxElevation) {
                                maxElevation = (int) currentElevation;
                            }
                        }

                        // A three-sample moving average: once all three slots hold values, the
                        // truncated mean replaces both currentElevation and the newest slot, so
                        // each output feeds the next average. Example: 100, 103 and 109 give 104,
                        // and the window becomes 100, 103, 104.
                        if (currentElevation > Integer.MIN_VALUE) {
                            prevElevations[0] = prevElevations[1];
                            prevElevations[1] = prevElevations[2];
                            prevElevations[2] = currentElevation;
                            if (prevElevations[0] > Integer.MIN_VALUE
                                    && prevElevations[1] > Integer.MIN_VALUE
                                    && prevElevations[2] > Integer.MIN_VALUE) {
                                currentElevation = (int) ((prevElevations[0]
                                        + prevElevations[1]
                                        + currentElevation) / 3);
                                prevElevations[2] = currentElevation;
                            }
                        }

                        if (currentElevation > Integer.MIN_VALUE) {
                            // A lastElevation at or below -500 means no block average yet, so the
                            // first value becomes the base for the first block's difference.
                            if (lastElevation <= -500) {
                                lastElevation = (int) currentElevation;
                            }
                            // The smoothed value is passed on; values at or below -500 are ignored
                            // there.
                            calculateElevationGain((int) currentElevation);
                            if (activity != null) {
                                // Field ids 7, 8 and 5 carry gain, loss and current elevation,
                                // each converted by MetricUtils.calculateElevation.
                                activity.textChanged(7, String.valueOf(MetricUtils.calculateElevation(elevationGain)));
                                activity.textChanged(8, String.valueOf(MetricUtils.calculateElevation(elevationLoss)));
                                activity.textChanged(5, String.valueOf(MetricUtils.calculateElevation((int) currentElevation)));
                            }

                            displayValues.setElevationGain(elevationGain);
                            displayValues.setElevationLoss(elevationLoss);
                        }


                        // Each accepted fix adds its distance, climbing or not.
                        totalDistance += distance;
                        // The snapshot gets the distance at once; the timer also copies it on
                        // every tick.
                        displayValues.setTotalDistance(totalDistance);
                        // Field id 1 carries the formatted total distance.
                        String dist = MetricUtils.calculateDistance(totalDistance);
                        if (activity != null) {
                            activity.textChanged(1, dist);
                        }

                        // One FitnessItem is saved per accepted fix; -500 stands in for elevation
                        // when none is known, and temperature may still hold -1000.
                        FitnessItem item = new FitnessItem();
                        if (currentElevation > -500) {
                            item.setElevation((int) currentElevation);
                        } else {
                            item.setElevation(-500);
                        }
                        item.setLatitude(currentLocation.getLatitude());
                        item.setLongitude(currentLocation.getLongitude());
                        item.setSpeed(location.getSpeed());
                        item.setTime(MetricUtils.getUtcTimeInFormat());

                        item.setTemperature(currentTemperature);

                        item.setHeartRate(currentHeartRate);
                        item.setCadence(0);
                        // save returns the stored row id, which is copied back onto the item.
                        long id = item.save();
                        item.setId(id);

                        // The snapshot keeps the raw speed from the fix, while currentSpeed is
                        // converted by MetricUtils.convertSpeed.
                        displayValues.setCurrentSpeed(location.getSpeed());
                        currentSpeed = MetricUtils.convertSpeed(location.getSpeed());

                        // A single zero reading while moving is skipped; repeated zeros are shown
                        if (currentSpeed != 0 || lastSpeed == 0) {
                            // Example: lastSpeed 12 and a reading of 0 is not shown; a second 0
                            // with lastSpeed 0 is.
                            if (activity != null) {
                                activity.animateSpeedValue(currentSpeed, lastSpeed);
                            }
                        }


                        // Field id 13 shows the new maximum with one decimal, in US number format.
                        if (currentSpeed > maxSpeed) {
                            maxSpeed = currentSpeed;
                            displayValues.setMaxSpeed(maxSpeed);
                            if (activity != null) {
                                activity.textChanged(13, String.format(Locale.US, "%.1f", maxSpeed));
                            }
                        }


                        // Sends the current elevation even on fixes where the smoothing block
                        // above did not run.
                        if (currentElevation != Integer.MIN_VALUE) {
                            if (activity != null) {
                                activity.textChanged(5, String.valueOf(MetricUtils.calculateElevation((int) currentElevation)));
                            }
                        }


                        // With auto-pause on, a stop (a second zero in a row, as the display
                        // check tells it) holds the ride's time until the next moving fix.
                        boolean stopped = DataSingleton.get().isAutoPause() && currentSpeed == 0 && lastSpeed == 0;
                        // The client hears only changes of the auto-pause state, not every fix.
                        if (stopped != autoPaused) {
                            autoPaused = stopped;
                            if (activity != null) {
                                activity.autoPause(stopped);
                            }
                        }

                        // Updated after both zero-speed checks, so they compare with the previous
                        // fix's speed.
                        lastSpeed = currentSpeed;


                        // With a barometer, the first good fix that has an altitude starts the
                        // calibration lookup, once per ride.
                        if (recordingState == 1 && hasPressureSensor && !pressureRequestSent) {
                            if (location.hasAltitude()) {
                                getCorrectElevation(location.getLatitude(), location.getLongitude(), location.getAltitude());
                                pressureRequestSent = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        // Registers this service for both connection callbacks and failures, and asks only for the
        // location API.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request is built here so it exists before onConnected calls startLocationUpdates.
        createLocationRequest();
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(1000);

        // Set the fastest rate for active location updates, in milliseconds. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(1000);

        // Sets the priority of the request. Use with setInterval(long). It will decide which sources it will
        // use to get the location. If this method is not called the least power will be used. But we need high
        // accuracy.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        // The final argument to {@code requestLocationUpdates()} is a LocationListener.

        int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location permission nothing is requested; if the client is not connected,
        // connecting leads to onConnected, which calls this again.
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient.isConnected() ) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);
            } else {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Returns every accumulator and sentinel to its start value, including the barometer
     * calibration, so the next ride recalibrates; recordingState, displayValues and
     * currentLocation are kept.
     */
    public void resetValues() {

        heartCount = 0;

        totalHeartRate = 0;
        currentHeartRate = 0;
        maxHeartRate = -1000;
        minHeartRate = -1000;
        maxTemperature = -1000;
        minTemperature = -1000;
        currentTemperature = -1000;
        temperatureRequestCount = 0;
        tempCount = 0;
        totalTemperature = 0;
        temperatureRequested = false;
        maxElevation = -1000;
        minElevation = -1000;
        lastElevation = Integer.MIN_VALUE;
        elevationDiff = Integer.MIN_VALUE;
        // Clearing correctElevation together with elevationDiff makes onSensorChanged wait for a
        // new reference before using pressure readings.
        currentElevation = correctElevation = Integer.MIN_VALUE;
        prevElevations = new double[]{Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        elevationCount = 0;
        elevationSum = 0;
        elevationLoss = 0;
        elevationGain = 0;
        maxSpeed = 0;
        lastSpeed = 0f;
        autoPaused = false;
        currentSpeed = 0f;

        totalMilliseconds = 0;
        totalDistance = 0;

        pressureRequestSent = false;


    }

    /**
     * Asks the elevation API for the ground elevation at the fix and stores it as
     * correctElevation; an empty answer or a failed call falls back to the GPS altitude, so
     * calibration completes once the call returns either way.
     */
    private void getCorrectElevation(final double latitude,
                                     final double longitude,
                                     final double altitude) {
        String elevationApikey = getResources().getString(R.string.elevation_api_key);
        // The location is sent as "latitude,longitude" built by string concatenation.
        RenneTix.get().getApiElevation().getElevation(latitude + "," + longitude, elevationApikey)
            .enqueue(new Callback<ElevationResponseWrapper>() {
                @Override
                public void onResponse(Call<ElevationResponseWrapper> call, Response<ElevationResponseWrapper> response) {
                    if (response.body() != null
                            && response.body().getResults() != null
                            && response.body().getResults().size() > 0) {
                        // Only the first result is used.
                        correctElevation = response.body().getResults().get(0).getElevation();
                    } else {
                        correctElevation = altitude;
                    }
                }

                @Override
                public void onFailure(Call<ElevationResponseWrapper> call, Throwable t) {
                    correctElevation = altitude;
                }
            });
    }

    /**
     * Removes any pending tick first so that two loops cannot run, and restarts prevTime so the
     * time before the start is not counted.
     */
    private void startTimer() {

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }

        prevTime = System.currentTimeMillis();

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Time passes only when not auto-paused; prevTime still advances, so the paused
                // span is dropped rather than added later.
                if (!autoPaused) totalMilliseconds += (currentTime - prevTime);
                prevTime = currentTime;
                // Rounded to whole seconds: 14,560 ms gives 15.
                int seconds = Math.round(totalMilliseconds / 1000f);
                // The tick posts itself again only while recording, so in the paused state this
                // run updates the notification and the loop ends.
                if (recordingState == 2) { //paused
                    updateNotificationText(seconds, true);
                }
                if (recordingState == 1) { //recording

                    if (activity != null) {
                        // Field id 4 carries the elapsed time as h:mm:ss.
                        activity.textChanged(4, MetricUtils.convertSecondsToHMmSs(seconds));
                    }
                    updateNotificationText(seconds, false);

                    // Every 15 seconds once at least 100 of distance is covered; example: 600 over
                    // 120 s gives 5.0 before MetricUtils.convertSpeed. Since ticks are 100 ms
                    // apart, the check holds on each tick that rounds to that second.
                    if (seconds % 15 == 0 && seconds != 0 && totalDistance >= 100) {

                        float avgSpeed = (float) (totalDistance / seconds);
                        //Send AVG_SPEED
                        avgSpeed = MetricUtils.convertSpeed(avgSpeed);

                        if (activity != null) {
                            activity.textChanged(6, String.format(Locale.US, "%.1f", avgSpeed));
                        }

                    }



                    // Until a request has started, temperature is asked for on every tick
                    // (getTemperature needs a location first); afterwards on ticks whose seconds
                    // are a multiple of 900.
                    if (!temperatureRequested) {
                        getTemperature();
                    } else if (seconds % (OBSERVATION_DURATION / 1000) == 0) {
                        getTemperature();
                    }


                    // Snapshot of every total, stored in DataSingleton so a recreated service or
                    // the client can read it.
                    if (displayValues == null) {
                        displayValues = new DisplayValues();
                    }

                    displayValues.setTotalMilliseconds(totalMilliseconds);
                    displayValues.setMaxSpeed(maxSpeed);
                    displayValues.setCurrentElevation((int) currentElevation);
                    displayValues.setMinElevation(minElevation);
                    displayValues.setMaxElevation(maxElevation);
                    displayValues.setTotalHeartRate(totalHeartRate);
                    displayValues.setHeartCount(heartCount);
                    displayValues.setCurrentTemperature(currentTemperature);
                    displayValues.setMinTemperature(minTemperature);
                    displayValues.setMaxTemperature(maxTemperature);
                    displayValues.setTempCount(tempCount);
                    displayValues.setTotalTemperature(totalTemperature);
                    displayValues.setTotalDistance(totalDistance);
                    displayValues.setElevationGain(elevationGain);
                    displayValues.setElevationLoss(elevationLoss);
                    displayValues.setCurrentHeartRate(currentHeartRate);
                    displayValues.setMinHeartRate(minHeartRate);
                    displayValues.setMaxHeartRate(maxHeartRate);


                    DataSingleton.get().storeDisplayValues(displayValues);

                    // Reposts the tick 100 ms later, only in the recording branch.
                    handler.postDelayed(this, 100);
                }
            }
        };
        // The first tick runs 100 ms after start.
        handler.postDelayed(runnable, 100);
    }

    /**
     * handler is cleared so a later startTimer builds a new one.
     */
    private void stopTimer() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    /**
     * The parameter shadows the field: this.lastElevation is the previous block's average. Every
     * ten samples the truncated average is compared with it; a rise under 200 adds to gain and a
     * drop under 200 adds to loss, and larger jumps are not counted but still become the new base.
     */
    private void calculateElevationGain(int lastElevation) {

        // Values at or below -500 are the no-elevation markers and are skipped.
        if (lastElevation > -500) {

            elevationSum += lastElevation;
            elevationCount++;


            if (elevationCount == 10) {
                // Example: a previous average of 1000 and a block average of 1012 add 12 to gain;
                // a block average of 1250 adds nothing and becomes the new base.
                int avgElevation = elevationSum / elevationCount;

                int difference = Math.max(0, avgElevation - this.lastElevation);
                int difference2 = Math.min(0, avgElevation - this.lastElevation);
                if (difference < 200) {
                    elevationGain += difference;
                }
                if (difference2 > -200) {
                    elevationLoss += Math.abs(difference2);
                }

                this.lastElevation = avgElevation;
                elevationSum = 0;
                elevationCount = 0;

                // A flat block, where both differences are 0, counts as descending.
                if (Math.abs(difference2) >= difference) {
                    isDescending = true;
                } else {
                    isDescending = false;
                }
            }
        }



    }

    /**
     * Fetches the current apparent temperature at currentLocation; without a location it returns
     * without counting an attempt. A failed or empty answer retries while the attempt count is 3
     * or less, so one cycle makes up to four attempts before temperatureError; only a success or
     * resetValues resets the count.
     */
    private void getTemperature() {
        if (currentLocation != null) {

            temperatureRequestCount++;
            temperatureRequested = true;

            RequestBuilder weather = new RequestBuilder();

            Request request = new Request();

            // If building the request throws, the attempt is counted but no callback arrives.
            try {
                request.setLat(String.valueOf(currentLocation.getLatitude()));
                request.setLng(String.valueOf(currentLocation.getLongitude()));
                request.setUnits(Request.Units.SI);
                request.setLanguage(Request.Language.ENGLISH);
            } catch (Exception e) {
                return;
            }

            weather.getWeather(request, new retrofit.Callback<WeatherResponse>() {
                @Override
                public void success(WeatherResponse weatherResponse, retrofit.client.Response response) {

                    if (weatherResponse != null && weatherResponse.getCurrently() != null) {
                        // SI units give Celsius, truncated to an int before conversion; example:
                        // 10 becomes 32 + 18 = 50 in Fahrenheit.
                        int temp = (int) (weatherResponse.getCurrently().getApparentTemperature());
                        //Convert to fahrenheit
                        if (!DataSingleton.get().isCelsius()) {
                            temp = (int) (32 + 1.8f * temp);
                        }
                        // The -1000 sentinel makes the first reading seed both min and max.
                        if (minTemperature == -1000) {
                            minTemperature = temp;
                        }
                        if (maxTemperature == -1000) {
                            maxTemperature = temp;
                        }
                        if (temp < minTemperature) {
                            minTemperature = temp;
                        }
                        if (temp > maxTemperature) {
                            maxTemperature = temp;
                        }

                        // The total and count allow an average; field id 0 shows the latest value.
                        totalTemperature += temp;
                        tempCount += 1;
                        currentTemperature = temp;

                        if (activity != null) {
                            activity.textChanged(0, String.valueOf(temp));
                        }
                        temperatureRequested = true;
                        temperatureRequestCount = 0;
                    } else {
                        if (temperatureRequestCount <= 3) {
                            getTemperature();
                        } else {
                            if (activity != null) {
                                activity.temperatureError();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (temperatureRequestCount <= 3) {
                        getTemperature();
                    } else {
                        if (activity != null) {
                            activity.temperatureError();
                        }
                    }
                }
            });
        }
    }

    //Heart rate
    private BluetoothLeService mBluetoothLeServiceHeartRate;
    /**
     * mHeartRateCharacteristic is found during service discovery; mNotifyCharacteristicHeartRate
     * is the one whose notifications are switched on.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristicHeartRate;
    private BluetoothGattCharacteristic mHeartRateCharacteristic;

    /**
     * Set by GATT connect and disconnect broadcasts; onLocationChanged retries the connection
     * while it is false.
     */
    private boolean heartRateConnected = false;

    /**
     * Registers the GATT receiver and, if the BLE service is already bound, connects to the saved
     * device; runs on each start and each switch to recording, and exceptions are ignored.
     */
    public void initSensors() {
        if (DataSingleton.get().isHeartRate() && DataSingleton.get().getHeartRateDeviceAddress() != null) {
            try {

                registerReceiver(mGattUpdateReceiver, Utils.makeGattUpdateIntentFilter());
                if (mBluetoothLeServiceHeartRate != null) {
                    mBluetoothLeServiceHeartRate.connect(DataSingleton.get().getHeartRateDeviceAddress(), 0);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Min and max include zero readings, while the total and count skip them; example: readings 0
     * then 72 give min 0, max 72, total 72, count 1.
     */
    private void handleHeartRate(int temp_heart_rate) {
        currentHeartRate = temp_heart_rate;

        if (minHeartRate == -1000) {
            minHeartRate = temp_heart_rate;
        }
        if (temp_heart_rate < minHeartRate) {
            minHeartRate = temp_heart_rate;
        }
        if (maxHeartRate == -1000) {
            maxHeartRate  = temp_heart_rate;
        }
        if (temp_heart_rate > maxHeartRate) {
            maxHeartRate = temp_heart_rate;
        }

        if (temp_heart_rate != 0) {
            totalHeartRate += temp_heart_rate;
            heartCount++;
        }

    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnectionHeartRate = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to BluetoothLeService's local binder, so the bound service must
            // run in this process.
            mBluetoothLeServiceHeartRate = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeServiceHeartRate.initialize()) {

            }
            // Connects to the saved heart rate device.
            mBluetoothLeServiceHeartRate.connect(DataSingleton.get().getHeartRateDeviceAddress(), 0);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks in onLocationChanged and initSensors
            // skip the BLE calls.
            mBluetoothLeServiceHeartRate = null;
        }
    };

    /**
     * Follows the BLE service broadcasts: connect and disconnect set heartRateConnected, service
     * discovery finds the measurement characteristic and starts reading, and data broadcasts feed
     * handleHeartRate only while recording.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sensor type 0 is the heart rate sensor; an intent without the extra is treated as
            // type 0.
            final int sensorType = intent.getIntExtra("co.bikecomputer.bluetooth.le.SENSOR_TYPE", 0);
            final String action = intent.getAction();
            if ("co.bikecomputer.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                if (sensorType == 0) {
                    heartRateConnected = true;
                }
            } else if ("co.bikecomputer.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                if (sensorType == 0) {
                    heartRateConnected = false;
                }
            } else if ("co.bikecomputer.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                if (sensorType == 0) {
                    displayGattServices(mBluetoothLeServiceHeartRate.getSupportedGattServices(sensorType));
                }
                startReadingData(sensorType);
            } else if ("co.bikecomputer.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action) && recordingState == 1) {
                if (sensorType == 0) {
                    try {
                        // The reading arrives as a string; a missing or non-numeric value throws
                        // and is ignored.
                        final int temp_heart_rate = Integer.parseInt(intent.getStringExtra("co.bikecomputer.bluetooth.le.EXTRA_DATA"));
                        handleHeartRate(temp_heart_rate);
                        if (activity != null) {
                            activity.textChanged(2, String.valueOf(temp_heart_rate));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    };

    /**
     * Walks every characteristic of every service and keeps the last one whose UUID string matches
     * the heart rate measurement constant exactly; a null list leaves the previous choice in
     * place.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        for (BluetoothGattService gattService : gattServices) {

            List<BluetoothGattCharacteristic> gattCharacteristics =
                    gattService.getCharacteristics();

            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                final String uuid = gattCharacteristic.getUuid().toString();
                if (uuid.equals(SampleGattAttributes.HEART_RATE_MEASUREMENT)) {
                    mHeartRateCharacteristic = gattCharacteristic;
                }
            }
        }
    }

    /**
     * Uses both properties: if readable, any earlier notification is switched off and one read is
     * issued; if notifiable, notifications are switched on for it. Returns early until discovery
     * has found the characteristic.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startReadingData(int sensorType) {

        final int charaProp;
        if (sensorType == 0) {
            if (mHeartRateCharacteristic == null) return;
            charaProp = mHeartRateCharacteristic.getProperties();


            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (mNotifyCharacteristicHeartRate != null) {
                    mBluetoothLeServiceHeartRate.setCharacteristicNotification(
                            mNotifyCharacteristicHeartRate, false);
                    mNotifyCharacteristicHeartRate = null;
                }
                mBluetoothLeServiceHeartRate.readCharacteristic(mHeartRateCharacteristic);
            }



            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                mNotifyCharacteristicHeartRate = mHeartRateCharacteristic;
                mBluetoothLeServiceHeartRate.setCharacteristicNotification(
                        mHeartRateCharacteristic, true);
            }
        }
    }



    /**
     * Pausing removes location updates, shows the paused text while keeping the title, and stops
     * the timer. Switching to recording from another state restarts sensors, timer, updates and
     * notification; state 0 or a repeated 1 only stores the state, which DataSingleton keeps for
     * onCreate.
     */
    public void setRecordingState(int state) {
        if (state == 2) { //paused
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                // -1 tells updateNotificationText to keep the current title.
                updateNotificationText(-1, true);
            }
            stopTimer();
        } else if (state == 1 && recordingState != 1) {//recording
            initSensors();
            startTimer();
            startLocationUpdates();
            // Has no effect when a notification is already shown, because both methods build only
            // while notificationManager is null.
            if (Build.VERSION.SDK_INT >= 26) {
                showNotificationOreo();
            } else {
                showNotification();
            }

        }

        recordingState = state;
        DataSingleton.get().setRecordState(recordingState);
    }

    /**
     * Rewrites the title from elapsed seconds and distance divided by 1000 unless totalTimer is
     * -1, and sets the content text to the paused string or empty; does nothing until a builder
     * exists.
     */
    private void updateNotificationText(int totalTimer, boolean isPaused) {

        if (Build.VERSION.SDK_INT >= 26) {
            if (builderOreo != null) {
                if (totalTimer != -1)
                    builderOreo.setContentTitle(String.format(getResources().getString(R.string.notification_text),
                            MetricUtils.convertSecondsToHMmSs(totalTimer),
                            MetricUtils.getDistanceValue((float) totalDistance / 1000f),
                            MetricUtils.getDistanceUnitSymbol()));
                if (isPaused) {
                    builderOreo.setContentText(getResources().getString(R.string.paused));
                } else {
                    builderOreo.setContentText("");
                }
                notificationManager.notify(NOTIFICATION_ID, builderOreo.build());
            }
        } else {
            if (builder != null) {
                if (totalTimer != -1)
                    builder.setContentTitle(String.format(getResources().getString(R.string.notification_text),
                            MetricUtils.convertSecondsToHMmSs(totalTimer),
                            MetricUtils.getDistanceValue((float) totalDistance / 1000f),
                            MetricUtils.getDistanceUnitSymbol()));
                if (isPaused) {
                    builder.setContentText(getResources().getString(R.string.paused));
                } else {
                    builder.setContentText("");
                }
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        }
    }

    /**
     * Builds and posts the notification once, on API levels below 26, where it is only posted and
     * the service is not made foreground.
     */
    public void showNotification() {

        if (notificationManager == null) {

            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(this, MainActivity.class);
            // A timestamp action makes this intent differ from earlier ones, so its PendingIntent
            // is not matched with an older one.
            notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
            builder = new NotificationCompat.Builder(RenneTix.get())
                    .setContentTitle(String.format(getResources().getString(R.string.notification_text),
                            MetricUtils.convertSecondsToHMmSs(Math.round(totalMilliseconds / 1000f)),
                            MetricUtils.getDistanceValue((float) totalDistance / 1000f),
                            MetricUtils.getDistanceUnitSymbol()))
                    .setSmallIcon(R.mipmap.icn_notification)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                            .setVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * On API 26+, creates the channel at high importance, builds the notification once and starts
     * the service in the foreground with it.
     */
    public void showNotificationOreo() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {

                notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setAction(Long.toString(System.currentTimeMillis()));


                String channelName = getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);

                notificationManager.createNotificationChannel(notificationChannel);

                builderOreo = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setContentTitle(String.format(getResources().getString(R.string.notification_text),
                                MetricUtils.convertSecondsToHMmSs(Math.round(totalMilliseconds / 1000f)),
                                MetricUtils.getDistanceValue((float) totalDistance / 1000f),
                                MetricUtils.getDistanceUnitSymbol()))
                        .setSmallIcon(R.mipmap.icn_notification)
                        .setAutoCancel(true)
                        .setOngoing(true)
                        .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0))
                        .setOnlyAlertOnce(true)
                        .setVisibility(Notification.VISIBILITY_PUBLIC);

                // startForeground posts the notification; the following notify posts the same id
                // again.
                startForeground(NOTIFICATION_ID, builderOreo.build());
                notificationManager.notify(NOTIFICATION_ID, builderOreo.build());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads back to onConnected, which requests location updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only passed to the client; nothing retries here.
        if (activity != null) {
            activity.connectionFailureGps(connectionResult);
        }
    }

    /**
     * Binder that gives clients direct access to this service.
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a bound client call the public methods of this instance directly.
         */
        public LocationService getServiceInstance() {
            return LocationService.this;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }


    /**
     * Cancels the notification and, on API 26+, also leaves the foreground and stops the service;
     * exceptions are ignored.
     */
    public void hideNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);

            if (Build.VERSION.SDK_INT >= 26) {
                stopServiceAndNotification();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the notification only, without stopping the service.
     */
    public void hideNotificationOnDestroy() {
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {

        }
    }

    public void stopServiceAndNotification() {

        // stopForeground(true) removes the notification and stopSelf ends the started state; the
        // service keeps running while clients stay bound.
        stopForeground(true);
        stopSelf();
    }



    /**
     * Replaces any earlier client; all later updates go to this activity.
     */
    public void registerClient(MainActivity activity) {
        this.activity = activity;
    }

    public boolean isHasPressureSensor() {
        return hasPressureSensor;
    }

    /**
     * In the converted units of MetricUtils.convertSpeed.
     */
    public float getCurrentSpeed() {
        return currentSpeed;
    }
}
