/*
 * Sends an emergency alert with the rider's location to a list of phone numbers. sendSmsViaBackend
 * builds the text and posts it to the backend as a KmsMessage. Only when that call fails outright
 * does a real alert fall back to sendSms, which texts each number directly from the device.
 */
package com.rennetix.utils;

import android.content.Context;
import android.location.Location;
import android.telephony.SmsManager;
import android.util.Log;

import com.rennetix.R;
import com.rennetix.RenneTix;
import com.rennetix.models.v2.KmsMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KmsUtils {

    /**
     * Builds the text from an optional simulation prefix, the stored emergency_message (or the SMS
     * default resource), and the location text with the coordinates in Java's default double
     * format. divideMessage splits text longer than one SMS, and all parts go out as one multipart
     * message with no sent or delivery intents.
     */
    public static void sendSms(String phoneNumber, double latitude, double longitude, boolean simulation) {
        String message;
        String locationUrl = String.format(RenneTix.get().getString(R.string.my_current_location), latitude + "", longitude + "");

        if (simulation) {
            message = RenneTix.get().getString(R.string.simulation_text) + " ";
        } else {
            message = "";
        }

        message = message + SharedPreferencesHelper.getSharedPreferencesString(RenneTix.get(),
                "emergency_message", RenneTix.get().getString(R.string.emergency_message_sms));

        message = message + locationUrl;

        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(message);
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
    }

    /**
     * In simulation only the test message is sent, with no coordinates and the type simulation. A
     * real alert uses the stored message or a default naming the Facebook user and appends the
     * location. It then replaces {speed} with maxSpeed to one decimal in US format plus the speed
     * unit, so 23.46 gives 23.5 followed by the unit.
     */
    public static void sendSmsViaBackend(Location currentLocation, boolean simulation, List<String> phoneNumbers,
                Context context, float maxSpeed) {
        String message = "";
        if (simulation) {
            message = context.getString(R.string.test_message);
        } else {
            message = SharedPreferencesHelper.getSharedPreferencesString(context,
                    "emergency_message",
                    String.format(context.getString(R.string.emergency_message),
                    DataSingleton.get().getFacebookName()));
            if (message != null) {
                message += String.format(context.getString(R.string.my_current_location),
                        currentLocation.getLatitude() + "", currentLocation.getLongitude() + "");
            }
            message = message.replace("{speed}", String.format(Locale.US, "%.1f",
                    maxSpeed) + DataSingleton.get().getSpeedMetric());
        }
        KmsMessage request = new KmsMessage();
        request.setNumbers(phoneNumbers);
        if (!simulation) {
            request.setLatitude((float) currentLocation.getLatitude());
            request.setLongitude((float) currentLocation.getLongitude());
        }
        request.setType(simulation ? "simulation" : "real");
        request.setContent(message);
        RenneTix.get().getApi().createKmsMessage(request).enqueue(new Callback<Object>() {
            // Any reply from the backend, whatever its status, ends here and nothing further is
            // done.
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The backend could not be reached, so a real alert goes out as direct SMS.
                if (!simulation) {
                    // Each number is tried on its own, so a SecurityException for one is logged
                    // and the rest are still tried. The text is rebuilt by sendSms, so it carries
                    // no {speed} replacement.
                    for (String phoneNumber : phoneNumbers) {
                        try {
                            sendSms(phoneNumber, currentLocation.getLatitude(),
                                    currentLocation.getLongitude(), false);
                        } catch (SecurityException e) {
                            Log.e("KmsUtils", "SMS could not be sent", e);
                        }
                    }
                }
            }
        });
    }
}
