// Stand-in for Crashlytics' com.crashlytics.android.answers.AddToCartEvent: the "added to cart"
// analytics event, accepted and dropped by Answers.
package com.crashlytics.android.answers;

/**
 * An item was added to the cart; the item's name is accepted and dropped.
 */
public class AddToCartEvent extends AnswersEvent<AddToCartEvent> {

    public AddToCartEvent putItemName(String itemName) {
        return this;
    }
}
