/*
 * Each call only logs one line; nothing is queued, batched or sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the Google Analytics v2 tracker: each screen view and event is logged under the
 * tag "GAV2" with the tracking id, and nothing leaves the device.
 */
public class Tracker {

	private static final String TAG = "GAV2";

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screenName) {
		Log.i(TAG, trackingId + " view: " + screenName);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, trackingId + " event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
