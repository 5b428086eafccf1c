package com.belvinia.ssms.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.Utilities;

/**
 * Shows the terms text in the shared about layout and reports a screen view.
 */
public class TermsActivity extends Activity {

	  private TextView aboutTermsText;
	  private GoogleAnalytics mGaInstance;
	  private Tracker mGaTracker;

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Setup content view
	    setContentView(R.layout.about);

	    aboutTermsText = (TextView) findViewById(R.id.about_content);

	    // The text comes entirely from Utilities.readTxt.
	    aboutTermsText.setText( Utilities.readTxt(this));

	    /* Setup the Google Analytics instance and tracker */
	    mGaInstance = GoogleAnalytics.getInstance(this);
	    mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);

	    // Tell the tracker to send a screenview hit for the Terms screen.
	    mGaTracker.sendView("Terms of Conditions");
	  }
}
