package com.rennetix.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rennetix.utils.Utils;

/**
 * Receives the connectivity broadcast and tells its listener whether the device is online now.
 * The receiver is registered by the listening activity itself, so it lives only as long as it.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Told of each connectivity change, with the state the device has after it.
     */
    public interface ConnectivityChangeListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }

    private ConnectivityChangeListener listener;

    public void setListener(ConnectivityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a receiver with no listener yet are ignored.
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        if (Utils.isNetworkAvailable(context)) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }
}
