/*
 * Shows the about screen and records a screen view with the analytics tracker. It then sets up
 * three tap handlers. The email image opens a send intent addressed to an address taken from
 * string resources. The website image and the button open a web page only when Utilities.isOnline
 * reports a connection; otherwise they show a short toast. Choosing the home item goes back to
 * MainActivity.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.Utilities;

public class AboutActivity extends Activity {
	private Button websiteButton;
	private ImageView websiteImg;
	private static final String TAG = "Sxetika";
	private ImageView emailImg;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxetika_layout);

		// Get analytics instance
		mGaInstance = GoogleAnalytics.getInstance(this);
		// Get analytics tracker
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		// Send a screen view
		mGaTracker.sendView("About screen");

		emailImg = (ImageView) findViewById(R.id.email_img);
		emailImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent emailIntent =
						new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				emailIntent
						.putExtra(
								Intent.EXTRA_EMAIL,
								new String[] { AboutActivity.this
										.getResources().getString(
												R.string.sms_email_txt) });

				// With no installed app to handle this intent, the tap does nothing.
				try {
					AboutActivity.this.startActivity(emailIntent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		websiteImg = (ImageView) findViewById(R.id.website_img);
		websiteImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When a connection is reported, the URL from string resources is opened in a
				// viewer. Offline, a log line and the no_internet toast appear instead.
				if (Utilities.isOnline(AboutActivity.this)) {
					Uri uri =
							Uri.parse(AboutActivity.this.getResources()
									.getString(R.string.sms_link_txt));
					Intent intentWajee = new Intent(Intent.ACTION_VIEW, uri);
					AboutActivity.this.startActivity(intentWajee);
				} else {
					Log.d(TAG, "Δεν υπάρχει σύνδεση στο δίκτυο");
					Toast toast =
							Toast.makeText(
									AboutActivity.this,
									AboutActivity.this.getResources()
											.getString(R.string.no_internet),
									Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});

		websiteButton = (Button) findViewById(R.id.go_to_website);
		websiteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the image, this button uses a fixed URL and an inline message instead of
				// string resources, and when offline it shows the toast without writing a log
				// line.
				if (Utilities.isOnline(AboutActivity.this)) {
					Uri uri = Uri.parse("http://www.sms-vendor.example");
					Intent intentWajee = new Intent(Intent.ACTION_VIEW, uri);
					AboutActivity.this.startActivity(intentWajee);
				} else {
					Toast toast =
							Toast.makeText(AboutActivity.this,
									"Δεν υπάρχει σύνδεση στο δίκτυο",
									Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Asks for a 32-bit RGBA surface, with 8 bits per channel, once the window is attached.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns to MainActivity when the home item is selected.
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return the result of the base class handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean onOptionsItemSelected = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(this, MainActivity.class);
				// REORDER_TO_FRONT brings a MainActivity already in the task to the top instead of
				// creating a new one, and finish() then takes this screen off the stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
				// Even after handling home itself, this path returns whatever the base class
				// reports for the item.
				onOptionsItemSelected = super.onOptionsItemSelected(item);
				break;
			default:
				onOptionsItemSelected = super.onOptionsItemSelected(item);
				break;
		}
		return onOptionsItemSelected;
	}

}
