/*
 * Reports app events to the Answers analytics service through static methods, one per event. Every
 * method first checks Fabric.isInitialized(), so a call made while Fabric is not running sends
 * nothing instead of failing. Most methods send a named CustomEvent. Checkout, add-to-cart,
 * purchase and share use the matching built-in Answers event types.
 */
package com.rennetix.utils;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.rennetix.RenneTix;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.util.Currency;

public class FabricUtils {

    public static void sendDarkThemeActivatedEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("Dark Theme Activated"));
    }

    /**
     * Chooses the event name from uploaded and tags the event with the current theme and whether
     * keep-me-safe is active. Any exception while building or logging is caught and dropped, so
     * this method never throws to its caller.
     */
    public static void sendActivityUploadEvent(boolean uploaded, String errorMessage) {
        try {
            String eventName = uploaded
                    ? "Activity Uploaded Successfully"
                    : "Activity Upload Failure";

            if (Fabric.isInitialized()) {
                // A theme value of 0 is reported as "light"; every other value, such as 1, is
                // reported as "dark".
                CustomEvent event = new CustomEvent(eventName)
                        .putCustomAttribute("theme",
                                DataSingleton.get().getTheme() == 0 ? "light" : "dark")
                        .putCustomAttribute("keep me safe", RenneTix.get().isKeepMeSafeActive()
                                ? "activated"
                                : "not activated");
                // The error text is attached only to failures; on success, or when errorMessage is
                // null, the attribute is left off.
                if (!uploaded && errorMessage != null)
                    event.putCustomAttribute("error message", errorMessage);

                Answers.getInstance().logCustom(event);
            }
        } catch (Exception e) {
        }
    }

    public static void sendKeepMeSafeSimulation() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("Keep Me Safe Simulation"));
    }

    public static void sendKeepMeSafeReal() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("Keep Me Safe Real SMS"));
    }

    public static void sendKeepMeSafeCheckoutEvent(String title) {
        // A null title skips the event entirely.
        if (Fabric.isInitialized() && title != null)
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                    .putCustomAttribute("title", title));
    }

    public static void sendKeepMeSafeAddToCartEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemName("Keep Me Safe"));
    }

    /**
     * Maps type and tier to a product name and USD price. Type 0 is monthly, 1 is yearly and any
     * other value is lifetime. Tier counts as pro only when it equals "pro" exactly, so null or
     * any other text means Plus. For example, type 1 with "pro" logs "Pro Yearly Subscription" at
     * 19.99, and type 5 with null logs "Plus Lifetime Subscription" at 19.99.
     */
    public static void sendKeepMeSafePurchasedEvent(int type, String tier) {
        String title;
        double cost;
        switch (type) {
            case 0:
                title = "pro".equals(tier) ? "Pro Monthly Subscription" : "Plus Monthly Subscription";
                cost = "pro".equals(tier) ? 3.99 : 0.99;
                break;
            case 1:
                title = "pro".equals(tier) ? "Pro Yearly Subscription" : "Plus Yearly Subscription";
                cost = "pro".equals(tier) ? 19.99 : 7.99;
                break;
            default:
                title = "pro".equals(tier) ? "Pro Lifetime Subscription" : "Plus Lifetime Subscription";
                cost = "pro".equals(tier) ? 39.99 : 19.99;
                break;
        }

        try {
            // BigDecimal.valueOf goes through the double's string form, so 3.99 becomes exactly
            // 3.99.
            if (Fabric.isInitialized())
                Answers.getInstance().logPurchase(new PurchaseEvent()
                        .putItemPrice(BigDecimal.valueOf(cost))
                        .putCurrency(Currency.getInstance("USD"))
                        .putItemName(title)
                        .putCustomAttribute("app_version",
                                Utils.getAppVersion(RenneTix.get()))
                        .putSuccess(true));
        } catch (Exception e) {
            // If anything in the first attempt throws, the purchase is logged again with only
            // name, app version and success, leaving out price and currency.
            if (Fabric.isInitialized())
                Answers.getInstance().logPurchase(new PurchaseEvent()
                        .putItemName(title)
                        .putCustomAttribute("app_version", Utils.getAppVersion(RenneTix.get()))
                        .putSuccess(true));
        }
    }

    public static void sendShareEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logShare(new ShareEvent());
    }

    public static void sendAdClickedEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("Keep Me Safe Ad"));
    }

    public static void sendRegistrationEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("User Registered"));
    }

    public static void sendFacebookLinkedEvent() {
        if (Fabric.isInitialized())
            Answers.getInstance().logCustom(new CustomEvent("Facebook Linked"));
    }
}
