// Stand-in for Crashlytics' com.crashlytics.android.answers.StartCheckoutEvent: the "checkout
// started" analytics event, accepted and dropped by Answers.
package com.crashlytics.android.answers;

/**
 * Checkout started.
 */
public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {
}
