package com.belvinia.ssms.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.sms.classes.SMSObject;
import com.belvinia.ssms.R;
import com.belvinia.ssms.adapters.SMSAdapter;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.SSMSLogger;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is the main class of the application, representing the activity
 * for the listing of the SMS messages. It is an OnItemClickListener which means
 * it has a method implemented for when the user taps on an item of the list
 * listing the SMS messages. This listener is set upon the list of the SMS
 * messages.
 * 
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final String TAG = "MainActivity";
	ListView messageList;

	Button btnCompose;

	/**
	 * Filled by LoadMsgsTask and used by SMSAdapter. onItemClick reads it by list position, so its
	 * order must match the adapter's.
	 */
	ArrayList<SMSObject> smsList = new ArrayList<SMSObject>();

	private ViewFlipper flipper;

	TextView txt_progr;
	ProgressBar progrsBar;

	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	final Runnable mUpdateResults = new Runnable() {
		@Override
		public void run() {
			updateResultsInUi();
		}
	};
	final Handler mHandler = new Handler();

	/**
	 * This is the overridden onCreate() method and it has the content of the
	 * activity. It is called upon the creation of the activity (in our case
	 * when the application is launched). Here we initialize our views , start
	 * the LoadMsgsTask which loads the messages from the inbox content provider,
	 * and set the onItemClickListener upon the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView(), or Android throws. The bar
		// stays hidden while loading and onPostExecute shows it.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();

		setContentView(R.layout.activity_main);
		// Get analytics instance
		mGaInstance = GoogleAnalytics.getInstance(this);
		// Get analytics tracker
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		// Send a screen view
		mGaTracker.sendView("SMS List");

		flipper = (ViewFlipper) findViewById(R.id.flipper2);

		// Child 0 is the loading view; onPostExecute switches to child 1, the message list.
		ChangeFlipper(0);

		progrsBar = (ProgressBar) findViewById(R.id.progressBar1);
		txt_progr = (TextView) findViewById(R.id.txt_progr);
		progrsBar.setProgress(0);
		txt_progr.setText("0%");

		// Eight radii are four x/y corner pairs, each rounded by 5 px.
		ShapeDrawable pgDrawable = new ShapeDrawable(
				new RoundRectShape(
						new float[] { 5, 5, 5, 5, 5, 5, 5, 5 }, null,
						null));
		pgDrawable.getPaint().setColor(Color.parseColor("#f2f800"));
		// The fill is clipped from the left in proportion to progress/max, so progress 40 of max
		// 80 fills half the width.
		ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		progrsBar.setProgressDrawable(progress);
		progrsBar.setBackgroundDrawable(getResources().getDrawable(
				android.R.drawable.progress_horizontal));

		// list that displays the SMS messages from the inbox
		messageList = (ListView) findViewById(R.id.message_list2);
		messageList.setOnItemClickListener(this);

		btnCompose = (Button) findViewById(R.id.button_compose);
		btnCompose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ComposeActivity.class);
				intent.putExtra("sender", "");
				startActivity(intent);

				mGaTracker.sendEvent("Compose Button", "pressed",
						"Compose Button", 0L);
			}
		});

		LoadMsgsTask loadMsgsTask = new LoadMsgsTask();
		loadMsgsTask.execute();
	}

	/**
	 * This method updates the Results in the UI
	 */
	public void updateResultsInUi() {
		Log.d(TAG, "Updating UI...");

		Log.d(TAG, "Updated UI..");

	}

	/**
	 * This method changes the ViewFlipper
	 * 
	 * @param chldIdx
	 *            - this is the index that defines which child of the
	 *            ViewFlipper will be displayed
	 */
	public void ChangeFlipper(int chldIdx) {
		Log.d(TAG, "-----ChangeFlipper : " + chldIdx + " ------");
		flipper.setDisplayedChild(chldIdx);

	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "----- onResume ------");
	}

	/**
	 * Inflates the options menu of the activity.
	 * 
	 * @param menu
	 *            The options menu in which you place your items.
	 * 
	 * @return true so that the menu is displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		return true;
	}

	/**
	 * Starts the activity that belongs to the selected menu item.
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return the result of the base class handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

			/*
			 * Starting SettingsActivity
			 */
			case R.id.settings:
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				startActivity(settingsIntent);
				break;

			/*
			 * Starting TermsActivity
			 */
			case R.id.terms:
				Intent termsIntent = new Intent(this, TermsActivity.class);
				startActivity(termsIntent);
				break;

			/*
			 * Starting AboutActivity
			 */
			case R.id.company:
				Intent aboutIntent = new Intent(this, AboutActivity.class);
				startActivity(aboutIntent);
				break;

			/*
			 * Starting FormActivity
			 */
			case R.id.contact:
				Intent contactIntent = new Intent(this, FormActivity.class);
				startActivity(contactIntent);
				break;

			/*
			 * Starting FAQActivity
			 */
			case R.id.faq:
				Intent faqIntent = new Intent(this, FAQActivity.class);
				startActivity(faqIntent);
				break;

			default:
				return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * This method is the implementation of the onItemClick() method of the
	 * OnItemClickListener class, and it will be called when the user taps on an
	 * item of the list item.
	 * 
	 * @param parent
	 *            - this is the AdapterView where the click occurred
	 * @param view
	 *            - the view within the adapter view that was clicked
	 * @param pos
	 *            - the position of the item to be clicked
	 * @param id
	 *            - the id of the item to be clicked
	 */
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		mGaTracker.sendEvent("Read SMS", "pressed",
				"Read SMS", 0L);

		// Perform the action
		Intent intent = new Intent(this, ReadActivity.class);
		// pos indexes smsList directly, which works because the adapter was built over this same
		// list.
		intent.putExtra("name", smsList.get(pos).getSmsSenderName());
		intent.putExtra("sender", smsList.get(pos).getSmsSender());
		intent.putExtra("text_cont", smsList.get(pos).getSmsText());
		intent.putExtra("date", smsList.get(pos).getDateText());
		startActivity(intent);
	}

	/**
	 * The <code>LoadMsgsTask</code> class is the class-extension of the
	 * AsyncTask that is used in order to publish the progress of the SMS
	 * loading, without making the content loading on the UI thread.
	 * AsyncTask-process gives the opportunity to pass a large amount of data
	 * process without blocking the UI thread, and it handles the main
	 * functionality of execution. When executed, it begins with a call to its
	 * onPreExecute() method, where preparation for background execution is
	 * performed. Afterwards, the doInBackground() is triggered, where
	 * background processing is performed. During this method execution,
	 * background publishing can be updated using the publishProgress() method.
	 * 
	 */
	private class LoadMsgsTask extends AsyncTask<Void, Integer, Void> {
		/**
		 * The cursor is opened in onPreExecute on the UI thread and read in doInBackground.
		 */
		Cursor cursor = null;
		SMSAdapter smsAdapter = null;
		
		/**
		 * The doInBackground method of the LoadMsgsTask Class is used to perform
		 * actual background computation that can take a long time. During the
		 * execution the onProgressUpdate method triggers to update the progress
		 * of the task.
		 * 
		 * @param (param) - <code>Void</code>
		 *              - The parameters of the task.
		 * @return null - An object holding the resulted data from the background computation.
		 */
		protected Void doInBackground(Void... params) {
			if (cursor != null) {
				// getColumnIndex returns -1 for a missing column; only the body column is checked
				// before reading.
				int indexBody = cursor.getColumnIndex("body");
				int indexAddr = cursor.getColumnIndex("address");
				int indexDate = cursor.getColumnIndex("date");
				if (indexBody >= 0 && cursor.moveToFirst()) {
					// Cleared before refilling so running the task again does not duplicate
					// entries.
					smsList.clear();
					int numSMS = 0;
					DateFormat formatter = new SimpleDateFormat(
							"dd/MM/yyyy HH:mm");

					// A single Calendar is reused for every row.
					Calendar calendar = Calendar.getInstance();

					/* Read each message from the cursor */
					do {
						String address = cursor.getString(indexAddr);
						String body = cursor.getString(indexBody);
						String dateValue = cursor.getString(indexDate);

						/* Getting contact name if available */
						String name = "";
						// Contact lookup by the sender address; name stays "" when no contact
						// matches.
						Uri personUri = Uri.withAppendedPath(
								ContactsContract.PhoneLookup.CONTENT_FILTER_URI, address);
						Cursor theCur = getContentResolver().query(
								personUri,
								new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null,
								null, null);
						if (theCur != null && theCur.moveToFirst()) {
							int nameIndex = theCur
									.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
							name = theCur.getString(nameIndex);
						}
						if (theCur != null)
							theCur.close();
						SSMSLogger.Debug(TAG, "contact name: " + name);

						/* Formatting text and date */
						long theDate = Long.parseLong(dateValue);
						calendar.setTimeInMillis(theDate);
						String dateText = formatter.format(calendar.getTime());
						Log.d(TAG, "dateText: " + dateText);

						byte[] utf8Bytes;
						String newBody = "";
						// A null body is caught here, so newBody stays "" for that message.
						try {
							utf8Bytes = body.getBytes("UTF8");
							newBody = new String(utf8Bytes, "UTF8");

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

						SSMSLogger.Debug(TAG, "newBody: " + newBody);

						SMSObject smsSMSObject = new SMSObject(name, address,
								newBody, dateText);
						smsList.add(smsSMSObject);

						numSMS++;
						
						// Sends the count read so far; onProgressUpdate puts it on the bar on the
						// UI thread.
						publishProgress(numSMS);
						

					} while (numSMS < 80 && cursor.moveToNext());
				}
				cursor.close();

			}
			// The adapter is created even when the cursor was null or empty, so onPostExecute
			// still switches to the list view.
			smsAdapter = new SMSAdapter(MainActivity.this, smsList);

			Log.d(TAG, "smsList length: " + smsList.size());

			return null;
		}
		
		/**
		 * The onPostExecute() method of the LoadMsgsTask Class is invoked on the
		 * UI-main thread after the background computation finishes.
		 * 
		 * @param (result) - <code> Void </code>
		 *         - The result of the background computation.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.d(TAG, "onPostExecute ");

			// smsAdapter is set by doInBackground, so this is null only if that method failed
			// before reaching it.
			if (smsAdapter != null) {
				Log.d(TAG, "smsAdapter != null");
				messageList.setAdapter(smsAdapter);
				ChangeFlipper(1);
				
				getActionBar().show();
				getActionBar().setTitle("SSMS");

				Log.d(TAG, "smsAdapter.getCount(): " + smsAdapter.getCount());

			}

		}
		
		/**
		 * The onPreExecute() method of the LoadMsgsTask Class is used to setup the
		 * progress-bar and the initially data loading process, which takes
		 * place on UI-main thread.
		 */
		protected void onPreExecute() {
			super.onPreExecute();

			ContentResolver cr = getContentResolver();
			// A null projection returns all columns. The cursor is null when the provider cannot
			// be queried, and doInBackground then skips reading.
			cursor = cr.query(Uri.parse("content://sms/inbox"), null, null,
					null, null);

			if (cursor != null) {
				progrsBar.setProgress(0);
				txt_progr.setText("0%");
				// Max is the smaller of the message count and 80: 30 messages gives 30, 200 gives
				// 80.
				if (cursor.getCount() < 80)
					progrsBar.setMax(cursor.getCount());
				else
					progrsBar.setMax(80);
			}

		}

		/**
		 * The onProgressUpdate() method of the LoadMsgsTask Class is giving the
		 * progress of the progress-bar.
		 * 
		 * @param (values) - <code>Integer</code>
		 *                 - The progress value for the progress-bar.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the count from publishProgress, bounded by the max set in onPreExecute.
			progrsBar.setProgress(values[0]);
			txt_progr.setText(values[0] * 100 / progrsBar.getMax() + "%");
			
			Log.d(TAG, "onProgressUpdate " + values[0].toString());
		}


	}
}
