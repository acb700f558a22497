// Stand-in for Crashlytics' com.crashlytics.android.answers.ShareEvent: the "content shared"
// analytics event, accepted and dropped by Answers.
package com.crashlytics.android.answers;

/**
 * Content was shared.
 */
public class ShareEvent extends AnswersEvent<ShareEvent> {
}
