// Stand-in for Crashlytics' com.crashlytics.android.answers.Answers (analytics events): there is
// no analytics service here, so every event is accepted and dropped; nothing is recorded or sent.
package com.crashlytics.android.answers;

/**
 * Analytics kit. Every log call drops its event.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Dropped: no analytics service.
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        // Dropped: no analytics service.
    }

    public void logAddToCart(AddToCartEvent event) {
        // Dropped: no analytics service.
    }

    public void logPurchase(PurchaseEvent event) {
        // Dropped: no analytics service.
    }

    public void logShare(ShareEvent event) {
        // Dropped: no analytics service.
    }
}
