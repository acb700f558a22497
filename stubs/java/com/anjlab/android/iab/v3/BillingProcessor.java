// Stand-in for anjlab's in-app billing com.anjlab.android.iab.v3.BillingProcessor: there is no Play
// Store billing service here, so it answers unpaid. Nothing is ever purchased or subscribed: once
// built it reports, on the main looper, the "billing unavailable" error through the handler, as the
// library does when billing cannot be reached; it never calls onBillingInitialized or
// onProductPurchased. There is no way to make it report a purchase.
package com.anjlab.android.iab.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Client of the billing service, which is unavailable on this machine.
 */
public class BillingProcessor {

    /**
     * Play billing's response code for "billing unavailable".
     */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Receives the billing service's answers.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IBillingHandler eventHandler;

    private final Runnable reportUnavailable = new Runnable() {
        @Override
        public void run() {
            if (eventHandler != null) {
                eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        new IllegalStateException("Billing service unavailable on this device"));
            }
        }
    };

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.eventHandler = handler;
        mainHandler.post(reportUnavailable);
    }

    /**
     * Lets go of the handler; a pending report is dropped.
     */
    public void release() {
        mainHandler.removeCallbacks(reportUnavailable);
        eventHandler = null;
    }
}
