// Stand-in for Crashlytics' com.crashlytics.android.answers.AnswersEvent: base of the analytics
// events. Attributes are accepted and dropped, as Answers records nothing.
package com.crashlytics.android.answers;

/**
 * An analytics event; the setters return the event itself for chaining.
 */
public abstract class AnswersEvent<T extends AnswersEvent<T>> {

    /**
     * Accepts a custom attribute; it is dropped.
     */
    public T putCustomAttribute(String key, String value) {
        return self();
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }
}
