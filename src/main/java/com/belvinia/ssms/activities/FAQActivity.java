/*
 * Shows a fixed FAQ layout and sends one analytics screen view when created. Once the window is
 * attached, it asks for a 32-bit RGBA window format. onResume adds nothing beyond the base call.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;

public class FAQActivity extends Activity {

	private static final String TAG = "FAQ";

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_layout);

		// Get analytics instance
		mGaInstance = GoogleAnalytics.getInstance(this);
		// Get analytics tracker
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		// Send a screen view
		mGaTracker.sendView("FAQ screen");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Same window format request as the about screen, made once the window is attached.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

}
