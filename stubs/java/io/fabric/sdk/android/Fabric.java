// Stand-in for Fabric's io.fabric.sdk.android.Fabric (the analytics/crash-report SDK). Fabric is
// started only by Fabric.with, and nothing in this app calls it (there is no analytics service
// here), so it is never initialised: the app's analytics calls, which check isInitialized() first,
// send nothing. See com.crashlytics.android.answers.Answers.
package io.fabric.sdk.android;

/**
 * Entry point of the analytics SDK; never started in this app.
 */
public class Fabric {

    private Fabric() {
    }

    /**
     * Whether Fabric.with has started the SDK in this process: it never has.
     */
    public static boolean isInitialized() {
        return false;
    }
}
