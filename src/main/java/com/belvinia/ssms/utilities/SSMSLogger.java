package com.belvinia.ssms.utilities;

import android.util.Log;

/**
 * Normal logger wrapper which maps android's default one this wrapper will help
 * u to hide all log on one place, which is SSMSConstants
 * 
 * Example: SSMSLogger.Debug("Credo","Test String");
 * 
 * 
 */
public class SSMSLogger
{
	/**
	 * Help to log debug messages
	 * 
	 * @param TAG
	 *            class name
	 * @param Message
	 *            String message/s want to show
	 */
	public static void Debug(String TAG, String Message)
	{
		// The flag is checked at call time, so changing DEBUGMODE takes effect at once. Callers
		// still build the message string even when nothing is logged.
		if (SSMSConstants.DEBUGMODE)
		{
			Log.d(TAG, Message);
		}
	}

	/**
	 * Help to log error messages
	 * 
	 * @param TAG
	 *            class name
	 * @param Message
	 *            String message/s want to show
	 */
	public static void Error(String TAG, String Message)
	{
		// Errors are also hidden when DEBUGMODE is false.
		if (SSMSConstants.DEBUGMODE)
		{
			Log.e(TAG, Message);
		}
	}

	/**
	 * Help to log warning messages
	 * 
	 * @param TAG
	 *            class name
	 * @param Message
	 *            String message/s want to show
	 */
	public static void Warning(String TAG, String Message)
	{
		if (SSMSConstants.DEBUGMODE)
		{
			Log.w(TAG, Message);
		}
	}
}
