// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (app analytics events):
// there is no analytics service here, so every event is accepted and dropped; nothing is recorded
// or sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/**
 * Logger for app events. Events are dropped.
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        // Dropped: no analytics service.
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Dropped: no analytics service.
    }
}
