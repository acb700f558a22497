// Stand-in for Crashlytics' com.crashlytics.android.answers.CustomEvent: a named analytics event,
// accepted and dropped by Answers.
package com.crashlytics.android.answers;

/**
 * An event with a name of the app's choosing.
 */
public class CustomEvent extends AnswersEvent<CustomEvent> {

    public CustomEvent(String eventName) {
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
    }
}
