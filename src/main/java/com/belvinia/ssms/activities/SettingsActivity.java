/*
 * Shows the preference screen from the pref_general resource and records a view with the analytics
 * tracker. The tests set keys such as language_list, theme_list and speed_list directly in the
 * default shared preferences to drive the other screens.
 */
package com.belvinia.ssms.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;

/**
 * Settings screen. Its preferences are stored in the default shared preferences, under the keys
 * that the other screens read on resume.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * addPreferencesFromResource is deprecated on PreferenceActivity, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);

		GoogleAnalytics.getInstance(this).getTracker(SSMSConstants.GOOGLE_ID)
				.sendView("Settings screen");
	}
}
