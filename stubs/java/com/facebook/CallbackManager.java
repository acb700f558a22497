// Stand-in for the Facebook SDK's com.facebook.CallbackManager: routes results, by request code,
// to the callbacks registered on it (the login registers its callback here).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Holds the callbacks registered for SDK requests and hands each result to the one registered for
 * its request code. Activities and fragments forward their onActivityResult calls here.
 */
public interface CallbackManager {

    /**
     * @return true when a callback registered for requestCode took the result
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
