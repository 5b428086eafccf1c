package com.belvinia.ssms.utilities;

public class SSMSConstants {
	/**
	 * SSMSLogger reads this on every call, so setting it false silences all of its output.
	 */
	public static boolean DEBUGMODE = true; //Yes -> Show Logs, No -> Hide Logs

	public static String GOOGLE_ID = "YOUR_GA_TRACKING_ID";
}
