/*
 * Sends app-event analytics through the logger from RenneTix.get().getAppEventsLogger(), with one
 * static method per event. Only the premium-entry and purchase events carry a parameter bundle.
 */
package com.rennetix.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.rennetix.RenneTix;

public class FacebookEventsUtils {

    /**
     * Values a caller can pass as entryPoint to logPremiumEntryEvent, which sends them under the
     * "from" key.
     */
    public static final String FROM_KEEP_ME_SAFE = "keep me safe";
    public static final String FROM_PREMIUM_DEALS = "premium_deals";
    public static final String FROM_PERSONALIZATION = "personalization";
    public static final String FROM_SETTINGS = "settings";
    public static final String FROM_DARK_THEME = "dark_theme";

    public static void logAppEntryEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_activate_app");
    }

    public static void logPremiumEntryEvent(String entryPoint) {
        Bundle data = new Bundle();
        // A null or empty entryPoint sends the event with an empty bundle and no "from" key.
        if (!TextUtils.isEmpty(entryPoint)) {
            data.putString("from", entryPoint);
        }
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_add_to_cart", data);
    }

    public static void logPremiumExitEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_premium_exit");
    }

    public static void logFreeTrialEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_initiated_checkout");
    }

    public static void logFreeTrialExitEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_free_trial_exit");
    }

    public static void logNoPurchaseEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_no_purchase");
    }

    /**
     * Maps type the same way as the purchase table in FabricUtils: 0 is "monthly", 1 is "yearly",
     * and any other value, such as 2 or -1, is "lifetime". The label is sent under
     * fb_content_type.
     */
    public static void logPurchaseEvent(int type) {
        String subType;
        switch (type) {
            case 0:
                subType = "monthly";
                break;
            case 1:
                subType = "yearly";
                break;
            default:
                subType = "lifetime";
                break;
        }
        Bundle data = new Bundle();
        data.putString("fb_content_type", subType);
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_purchase", data);
    }

    public static void logFailedTrialEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_failed_trial");
    }

    public static void logSubscriptionExitEvent() {
        RenneTix.get().getAppEventsLogger().logEvent("fb_mobile_subscription_exit");
    }
}
