/*
 * Turns an incoming SMS broadcast into a reader screen. onReceive rebuilds the message from the
 * PDUs under the "pdus" extra and looks up a contact name for the sender. If the "open_checkbox"
 * preference is on, it then starts ReadActivity with sender, name, text and date as extras. When
 * the intent has no extras, the lookup and the launch still run, with all four values left as
 * empty strings. putSmsToDatabase builds a row from the column constants below and inserts it into
 * the SMS content provider.
 */
package com.belvinia.ssms.sms;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.belvinia.ssms.activities.ReadActivity;
import com.belvinia.ssms.utilities.SSMSLogger;

public class SSMSReceiver extends BroadcastReceiver {

	/**
	 * Base URI of the SMS content provider; putSmsToDatabase parses and inserts into it.
	 */
	public static final String SMS_URI = "content://sms";

	/**
	 * Column names, used as keys for the ContentValues of an inserted row.
	 */
	public static final String ADDRESS = "address";
	public static final String PERSON = "person";
	public static final String DATE = "date";
	public static final String READ = "read";
	public static final String STATUS = "status";
	public static final String TYPE = "type";
	public static final String BODY = "body";
	public static final String SEEN = "seen";


	/**
	 * Values written into the TYPE, READ and SEEN columns.
	 */
	public static final int MESSAGE_TYPE_INBOX = 1;
	public static final int MESSAGE_TYPE_SENT = 2;
	public static final String SMS_EXTRA_NAME = "pdus";
	public static final int MESSAGE_IS_NOT_READ = 0;
	public static final int MESSAGE_IS_READ = 1;

	public static final int MESSAGE_IS_NOT_SEEN = 0;
	public static final int MESSAGE_IS_SEEN = 1;
	private static final String TAG = "SSMSReceiver";
	/**
	 * Overwritten from preferences on each onReceive before it is read.
	 */
	boolean openChkbx = false;

	@Override
	public void onReceive(Context ctx, Intent intent) {

		Bundle bundle = intent.getExtras();
		String name="";
		String sender = "";
		String text_cont = "";
		String date="";

		if (bundle != null) {
			// ---retrieve the SMS message received---
			Object[] smsExtra = (Object[]) bundle.get(SMS_EXTRA_NAME);
			Log.d(TAG, "smsExtra.length:" + smsExtra.length);
			// A long SMS arrives as several PDUs. The bodies are joined in order, and sender and
			// date keep the last PDU's address and time.
			for (int i = 0; i < smsExtra.length; i++) {
				SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsExtra[i]);

				sender = sms.getOriginatingAddress();
				SSMSLogger.Debug(TAG, "sender:" + sender);

				text_cont += sms.getMessageBody().toString();
				SSMSLogger.Debug(TAG, "text_cont:" + text_cont);
				// Pattern gives day/month/four-digit year and 24-hour time, formatted in the
				// device's default time zone.
				date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(sms.getTimestampMillis()));

			}
			
		}
		// Appending the sender number to PhoneLookup's filter URI asks the contacts provider for
		// contacts whose number matches it.
		Uri personUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				sender);
		Cursor theCur = ctx.getContentResolver().query(personUri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		// Only the first matching contact's display name is used. With no cursor, name stays "".
		if (theCur != null && theCur.moveToFirst()) {

			int nameIndex = theCur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
			name = theCur.getString(nameIndex);

		}
		// Closed whether or not a row matched, so the cursor is released on both paths.
		if (theCur != null)
			theCur.close();
		SSMSLogger.Debug(TAG, "contact name: " + name);

		// Defaults to true, so the reader opens if the user has never set the preference.
		openChkbx = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getBoolean("open_checkbox", true);
		
		Log.d(TAG, "openChkbx: " +openChkbx);
		if (openChkbx) {
			Intent readerIntent = new Intent(ctx, ReadActivity.class);

			// A receiver's Context is not an Activity, so NEW_TASK is needed to start one.
			// CLEAR_TASK, which works only with NEW_TASK, clears any existing task for the
			// activity first.
			readerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			readerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			readerIntent.putExtra("sender", sender);
			readerIntent.putExtra("name", name);
			readerIntent.putExtra("text_cont", text_cont);
			readerIntent.putExtra("date", date);
			ctx.startActivity(readerIntent);
		}

	}

	private void putSmsToDatabase(ContentResolver contentResolver,
			SmsMessage sms) {
		SSMSLogger.Debug(TAG, "----putSmsToDatabase with ADDRESS: " + sms.getOriginatingAddress() + " STATUS: " + sms.getStatus());
		ContentValues values = new ContentValues();
		values.put(ADDRESS, sms.getOriginatingAddress());
		values.put(DATE, sms.getTimestampMillis());
		// The row is stored as an inbox message, already read and seen, with the PDU's timestamp
		// in milliseconds as its date.
		values.put(READ, MESSAGE_IS_READ);
		values.put(STATUS, sms.getStatus());
		values.put(TYPE, MESSAGE_TYPE_INBOX);
		values.put(SEEN, MESSAGE_IS_SEEN);
		contentResolver.insert(Uri.parse(SMS_URI), values);
	}
}
