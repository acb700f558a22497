/*
 * Holds a single flag telling whether the paywall has finished, set and read through its two
 * accessors.
 */
package com.rennetix.models.events;

public class PaywallEvent {

	private boolean isPaywallFinished;

	public boolean isPaywallFinished() {
		return isPaywallFinished;
	}

	public void setPaywallFinished(boolean paywallFinished) {
		isPaywallFinished = paywallFinished;
	}
}
