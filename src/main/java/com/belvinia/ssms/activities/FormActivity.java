/*
 * Shows the feedback form and records a screen view with the analytics tracker. The send button
 * builds a mail intent from the form's fields and hands it to a mail app, then records a button
 * event. The tracker is created in onCreate and the click handler reuses it. sendFeedback reads
 * the views found in onCreate, so it depends on onCreate having run.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;

/**
 * Feedback form; its button hands the filled-in feedback to an email app.
 */
public class FormActivity extends Activity {

	private EditText nameField;
	private EditText emailField;
	private Spinner feedbackSpinner;
	private EditText feedbackField;
	private CheckBox responseCheckbox;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);

		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		mGaTracker.sendView("Feedback form");

		nameField = (EditText) findViewById(R.id.EditTextName);
		emailField = (EditText) findViewById(R.id.EditTextEmail);
		feedbackSpinner = (Spinner) findViewById(R.id.SpinnerFeedbackType);
		feedbackField = (EditText) findViewById(R.id.EditTextFeedbackBody);
		responseCheckbox = (CheckBox) findViewById(R.id.CheckBoxResponse);

		Button sendButton = (Button) findViewById(R.id.ButtonSendFeedback);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mail is started before the analytics event is recorded.
				sendFeedback();
				mGaTracker.sendEvent("Send Feedback", "pressed", "Send Feedback", 0L);
			}
		});
	}

	/**
	 * Builds the subject from the feedback type and the body from the form's fields, and starts
	 * an email to the support address.
	 */
	public void sendFeedback() {
		// String.valueOf turns a missing selection into the text "null" instead of throwing.
		String feedbackType = String.valueOf(feedbackSpinner.getSelectedItem());
		String response = getResources().getString(responseCheckbox.isChecked()
				? R.string.feedbackmessagebody_responseyes
				: R.string.feedbackmessagebody_responseno);

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type makes the chooser offer mail apps instead of every app that can send
		// text.
		emailIntent.setType("message/rfc822");
		// EXTRA_EMAIL expects an array of addresses; this one holds only the support address from
		// the resources.
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { getResources().getString(R.string.sms_email_txt) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
				R.string.feedbackmessagesubject_format, feedbackType));
		// The format's placeholders take, in order, name, email, type, body and the reply choice.
		// ScreensTest shows the result: Name, Email and Type lines, a blank line, the body,
		// another blank line, then the reply text.
		emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
				R.string.feedbackmessagebody_format, nameField.getText(), emailField.getText(),
				feedbackType, feedbackField.getText(), response));
		startActivity(emailIntent);
	}
}
