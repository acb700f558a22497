// Stand-in for Crashlytics' com.crashlytics.android.answers.PurchaseEvent: the "purchase" analytics
// event, accepted and dropped by Answers.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A purchase; its price, currency, item name and outcome are accepted and dropped.
 */
public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return this;
    }

    public PurchaseEvent putItemName(String itemName) {
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        return this;
    }
}
