// Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: the CallbackManager
// that CallbackManager.Factory creates; keeps one callback per request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of request code to callback. A later registration for the same code replaces the earlier
 * one.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /**
     * A callback for one request code.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
