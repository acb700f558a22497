/*
 * Receives billing results, either a purchased product with its transaction details or an error
 * code with its cause.
 */
package com.rennetix.interfaces;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface IBillingCallback {

    void onProductPurchased(String productId, TransactionDetails details);

    void onBillingError(int errorCode, Throwable error);
}
