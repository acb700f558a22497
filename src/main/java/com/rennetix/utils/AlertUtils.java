package com.rennetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.rennetix.R;
import com.rennetix.RenneTix;

/**
 * Toasts shown through the application context, so they can be called from any callback without
 * a screen at hand, and a plain alert with one OK button.
 */
public class AlertUtils {

    public static void shortToast(int messageRes) {
        Toast.makeText(RenneTix.get(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(String message) {
        Toast.makeText(RenneTix.get(), message, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(int messageRes) {
        Toast.makeText(RenneTix.get(), messageRes, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a dialog with the title, the message and an OK button that closes it. Nothing is shown
     * when the context is an activity that is already finishing.
     */
    public static void showOkAlert(Context context, int titleRes, int messageRes) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
