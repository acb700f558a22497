// Stand-in for anjlab's in-app billing com.anjlab.android.iab.v3.TransactionDetails: the details of
// a completed purchase. The stand-in BillingProcessor never completes a purchase, so none is ever
// created (the constructor is not public).
package com.anjlab.android.iab.v3;

import java.util.Date;

/**
 * A completed purchase: product, order and time.
 */
public class TransactionDetails {

    public final String productId;
    public final String orderId;
    public final Date purchaseTime;

    TransactionDetails(String productId, String orderId, Date purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }
}
