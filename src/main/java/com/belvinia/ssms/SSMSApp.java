/*
 * Stores the application context in a static field when the app starts, so code with no context of
 * its own can read resources through getAppContext.
 */
package com.belvinia.ssms;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps its context so that classes without one (LetterView) can look up
 * resources.
 */
public class SSMSApp extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		SSMSApp.context = getApplicationContext();
	}

	/**
	 * Returns null if it is called before onCreate has run.
	 */
	public static Context getAppContext() {
		return SSMSApp.context;
	}
}
