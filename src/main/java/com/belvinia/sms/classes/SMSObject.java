/*
 * Holds one message as four strings: sender name, sender address, body text and formatted date. It
 * logs all four when created and offers a getter and setter for each.
 */
package com.belvinia.sms.classes;

import com.belvinia.ssms.utilities.SSMSLogger;

public class SMSObject {
	
	private static final String TAG = "SMSObject"; 
	
	String smsSender  = "";
	String smsText    = "";
	String dateText   = "";
	String smsSenderName = "";
	
	/**
	 * The arguments come in the order name, address, text, date, so the display name comes before
	 * the sender address.
	 */
	public SMSObject(String smsSenderName ,String smsSender , String smsText, String dateText) {
		this.smsSender  = smsSender;
		this.smsText    = smsText;
		this.dateText   = dateText;
		this.smsSenderName = smsSenderName;
		SSMSLogger.Debug(TAG, "New SMSObject with smsSenderName: " + smsSenderName +
				" smsSender: " + smsSender + " and smsText: " + smsText + " and dateText: " + dateText); 
 		
	}

	public String getSmsSender() {
		return smsSender;
	}

	public void setSmsSender(String smsSender) {
		this.smsSender = smsSender;
	}

	public String getSmsText() {
		return smsText;
	}

	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public String getSmsSenderName() {
		return smsSenderName;
	}

	public void setSmsSenderName(String smsSenderName) {
		this.smsSenderName = smsSenderName;
	}

	

}
