/*
 * Shows a message passed in through the launching Intent as a grid of sign images, one per
 * character, and can switch to the plain text. It also offers buttons to open the text in
 * MsgInMotionActivity or to reply through ComposeActivity. onCreate reads the extras, binds the
 * views and wires the buttons, but leaves the grid empty. onResume rereads the language, theme,
 * text size, sign size and learning preferences, restyles the views, rebuilds lettersArray from
 * lettersOnly and refreshes the adapter. CustomAdapter holds the same list object as the activity
 * and reads curSignSize and curTheme when it draws, so onResume must refill the list before
 * notifyDataSetChanged.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.sms.classes.LetterView;
import com.belvinia.sms.interfaces.ContentListener;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.SSMSLogger;
import com.belvinia.ssms.utilities.Utilities;

import java.util.ArrayList;

public class ReadActivity extends Activity {


	GridView text_content_lay;
	TextView text_content_lay_txt;
	private static final String TAG = "ReadActivity";
	Button msgMotionBtn;
	Button translateBtn;
	Button replyBtn;
	Button contact_field_btn;
	String phoneNumber;
	/**
	 * Holds one LetterView per character of lettersOnly that produced a view. The adapter holds
	 * this same instance, so it is cleared and refilled in place and never reassigned.
	 */
	ArrayList<LetterView> lettersArray;
	int currentView = 0;
	/**
	 * Raw text from the "text_cont" extra, and the source for both the sign grid and the
	 * plain-text view.
	 */
	String lettersOnly = "";
	RelativeLayout contact_lay;
	BaseAdapter mAdapter;
	String name;
	/**
	 * The initial values of these four settings equal the defaults onResume passes to getString:
	 * language 0, theme 0, text size 1 and sign size 1.
	 */
	int curLang = 0;
	int curTheme = 0;
	int curTextSize = 1;
	int curSignSize = 1;
	/**
	 * Stays false until onResume reads "learning_checkbox", so the adapter is built without
	 * captions and switched afterwards.
	 */
	boolean learningChkbx = false;
	boolean openChkbx = false;
	LinearLayout buttons_lay;
	LinearLayout father_lay;
	ContentListener contentListener;
	LinearLayout keyboard_layout;
	RelativeLayout scroll_rel_lay;
	LinearLayout empty_layout;
	/**
	 * Sender from the "sender" extra. It is shown on the contact button and passed unchanged to
	 * ComposeActivity.
	 */
	String senderData = "";
	 private GoogleAnalytics mGaInstance;
	  private Tracker mGaTracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR); // Must be done
																// before
																// setting
																// content view
		getActionBar().setTitle("SSMS");
		getActionBar().show();
		setContentView(R.layout.activity_read);
		Log.d(TAG, "----- onCreate ------");
		 // The launching Intent must carry extras, because getExtras() returns null otherwise and
		 // these calls would throw.
		 String nameData = getIntent().getExtras().getString("name");
		 senderData = getIntent().getExtras().getString("sender");
		 String msgData = getIntent().getExtras().getString("text_cont");
		 String dateData = getIntent().getExtras().getString("date");
		 SSMSLogger.Debug(TAG, "senderData: " + senderData);
		 SSMSLogger.Debug(TAG, "msgData: " + msgData);
		 Log.d(TAG, "dateData: " + dateData);
		 SSMSLogger.Debug(TAG, "nameData: " + nameData);
		  mGaInstance = GoogleAnalytics.getInstance(this);
		  mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		  mGaTracker.sendView("Read msg");
		  father_lay = (LinearLayout) findViewById(R.id.father_lay);
			contact_field_btn = (Button) findViewById(R.id.contact_field_btn);

			// This holds the contact name/number
			
			contact_field_btn.setText(senderData);
			contact_lay = (RelativeLayout) findViewById(R.id.contact_lay);
			buttons_lay = (LinearLayout) findViewById(R.id.buttons_lay);
			String languageList = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).getString("language_list", "");
			Log.d(TAG, "languageList: " + languageList);
			lettersArray = new ArrayList<LetterView>();
			text_content_lay_txt = (TextView) findViewById(R.id.text_content_lay_txt);
			scroll_rel_lay = (RelativeLayout) findViewById(R.id.scroll_rel_lay);
			// Only the final GONE takes effect, so the plain text starts hidden and takes no
			// space, and the grid shows first.
			text_content_lay_txt.setVisibility(View.INVISIBLE);
			text_content_lay_txt.setVisibility(View.GONE);
			keyboard_layout = (LinearLayout) findViewById(R.id.keyboard_layout);
			empty_layout = (LinearLayout) findViewById(R.id.empty_fake_lay);
			text_content_lay = (GridView) findViewById(R.id.text_content_lay);
			text_content_lay_txt.setText(msgData);
			lettersOnly = msgData;
			// The adapter starts over the still-empty list, and cells appear only after onResume
			// fills it.
			mAdapter = new CustomAdapter(lettersArray, learningChkbx);
			text_content_lay.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();		
			msgMotionBtn = (Button) findViewById(R.id.msg_motion_btn);
			msgMotionBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String mimText = (String) text_content_lay_txt.getText();
					// Only text that is not blank opens the motion screen. For example, "  " trims
					// to "", so the press does nothing and sends no analytics event.
					if (mimText.length() != 0
							&& !mimText.trim().equalsIgnoreCase("")) {
						Intent msgInMotionIntent = new Intent(
								ReadActivity.this, MsgInMotionActivity.class);
						msgInMotionIntent.putExtra("text_cont",
								text_content_lay_txt.getText());
						startActivity(msgInMotionIntent);
						 mGaTracker.sendEvent("MiM", "pressed", "MiM", 0L);
					}

				}

			});
			translateBtn = (Button) findViewById(R.id.translate_btn);
			translateBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This flips between the two views. If the plain text is showing, the grid is
					// shown instead. Otherwise the text is reset to lettersOnly and shown while
					// the grid is hidden. The analytics event is sent for either direction.
					if (text_content_lay_txt.getVisibility() == View.VISIBLE) {
						text_content_lay_txt.setVisibility(View.INVISIBLE);
						text_content_lay_txt.setVisibility(View.GONE);
						text_content_lay.setVisibility(View.VISIBLE);
					} else {
						text_content_lay_txt.setVisibility(View.VISIBLE);
						text_content_lay_txt.setText(lettersOnly);
						SSMSLogger.Debug(TAG, "lettersOnly : " + lettersOnly);
						text_content_lay.setVisibility(View.INVISIBLE);
						text_content_lay.setVisibility(View.GONE);
					}
					
					 
					 mGaTracker.sendEvent("Translate", "pressed", "Translate", 0L);
				}

			});

			

			replyBtn = (Button) findViewById(R.id.reply_btn);
			replyBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent composeIntent = new Intent(ReadActivity.this,
							ComposeActivity.class);
					// Forwards the same sender so the compose screen addresses the reply to it.
					composeIntent.putExtra("sender", senderData);
					startActivity(composeIntent);
					 mGaTracker.sendEvent("Reply SMS", "pressed", "Reply SMS", 0L);
				}

			});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "----- onResume ------");
		// Each setting falls back to a default when unset: language "0", theme "0", text size "1"
		// and sign size "1".
		String languageList = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.getString("language_list", "0");
		String themeList = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("theme_list", "0");
		String textSizeList = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("text_size_list", "1");
		String signSizeList = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("sign_size_list", "1");
		Log.d(TAG, "languageList: " + languageList);
		Log.d(TAG, "themeList: " + themeList);
		Log.d(TAG, "textSizeList: " + textSizeList);
		Log.d(TAG, "signeSizeList: " + signSizeList);
		Log.d(TAG, "learningChkbx: " + learningChkbx);
		// A stored value that is not a number throws NumberFormatException, and everything after
		// it in this block is skipped. For example, if theme_list is "x", curLang is updated but
		// the styling, grid rebuild and adapter refresh do not run.
		try {
			curLang = Integer.parseInt(languageList);
			curTheme = Integer.parseInt(themeList);
			curTextSize = Integer.parseInt(textSizeList);
			curSignSize = Integer.parseInt(signSizeList);
			// Text size 0, 1 and 2 map to 11, 14 and 17 sp. Any other value leaves the previous
			// size.
			if (curTextSize == 0) {
				text_content_lay_txt.setTextSize(11);
			} else if (curTextSize == 1) {
				text_content_lay_txt.setTextSize(14);
			} else if (curTextSize == 2) {
				text_content_lay_txt.setTextSize(17);
			}
			// A larger sign size gives fewer columns: 0 gives 12, 1 gives 10 and 2 gives 8. These
			// match the 23, 30 and 40 dp cells that CustomAdapter draws. Any other value keeps the
			// current count.
			if (curSignSize == 0) {
				text_content_lay.setNumColumns(12);
			} else if (curSignSize == 1) {
				text_content_lay.setNumColumns(10);
			} else if (curSignSize == 2) {
				text_content_lay.setNumColumns(8);
			}
			// Theme 0 gives the light colours, and every other value falls to the dark branch.
			if (curTheme == 0) {
				contact_lay.setBackgroundColor(Color.parseColor("#a5a3a4"));
				buttons_lay.setBackgroundColor(Color.parseColor("#a5a3a4"));
				msgMotionBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				translateBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				replyBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				msgMotionBtn.setTextColor(Color.parseColor("#fefefc"));
				translateBtn.setTextColor(Color.parseColor("#fefefc"));
				replyBtn.setTextColor(Color.parseColor("#fefefc"));
				text_content_lay_txt.setTextColor(Color.parseColor("#000000"));
				text_content_lay_txt.setBackgroundColor(Color
						.parseColor("#f5f5f5"));
				scroll_rel_lay
						.setBackgroundColor(Color.parseColor("#f5f5f5"));
			} else {
				contact_lay.setBackgroundColor(Color.parseColor("#000000"));
				buttons_lay.setBackgroundColor(Color.parseColor("#000000"));
				msgMotionBtn.setTextColor(Color.parseColor("#f2f800"));
				translateBtn.setTextColor(Color.parseColor("#f2f800"));
				replyBtn.setTextColor(Color.parseColor("#f2f800"));
				msgMotionBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				translateBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				replyBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				text_content_lay_txt.setTextColor(Color.parseColor("#f2f800"));
				text_content_lay_txt.setBackgroundColor(Color
						.parseColor("#1e1e1e"));
				scroll_rel_lay
						.setBackgroundColor(Color.parseColor("#1e1e1e"));
			}
			learningChkbx = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).getBoolean("learning_checkbox",
					false);
			openChkbx = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext()).getBoolean("open_checkbox", false);
			// This runs on every resume, including a return from SettingsActivity. The list is
			// rebuilt so the signs follow the current language, size and theme.
			if (lettersOnly.length() > 0 && lettersArray != null) {
				// Clear the previous array if there is any
				lettersArray.clear();
				for (int i = 0; i < lettersOnly.length(); i++) {
					// Takes one char at a time, so "Hi" yields "H" and then "i".
					String theLetter = lettersOnly.substring(i, i + 1);
					// The key string is computed for every character but is used only in the
					// non-space branch.
					String theKeyLetter = Utilities
							.createLetterStringFromLetter(getResources(),
									theLetter, curLang);
					LetterView letView = null;
					// A character counts as a space if it matches the space_key resource or trims
					// to "". Any whitespace such as a tab or newline then gets the space view,
					// with the last flag set to true.
					if (theLetter
							.equalsIgnoreCase(getResources().getString(
									R.string.space_key))
							|| theLetter.trim().equalsIgnoreCase("")) {
						letView = Utilities.createLetterView(getResources()
								.getString(R.string.space_key), curLang,
								curSignSize, curTheme, true);
					} else {

						letView = Utilities.createLetterView(theKeyLetter,
								curLang, curSignSize, curTheme, false);
					}
					// Characters that yield no view are dropped, so grid positions can fall behind
					// character positions in lettersOnly.
					if (letView != null) {
						lettersArray.add(letView);
					}

				}
			}
			// The new learning mode must be pushed before the notify call, because getView reads
			// it on the redraw that follows.
			if (mAdapter != null) {
				((CustomAdapter) mAdapter).setLearningMode(learningChkbx);
				mAdapter.notifyDataSetChanged();
			}
		} catch (NumberFormatException ex) {
			// Do nothing
		}
	}

	 @Override
	    public void onBackPressed() {
		 	finish();
	    }
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 // Inflate the menu; this adds items to the action bar if it is present.
		 getMenuInflater().inflate(R.menu.activity_main, menu);

		 return true;

	}
	 

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			int id = item.getItemId();
			
			// Each handled item starts its screen and then returns the superclass result instead
			// of returning true itself.
			switch (id) {
			case R.id.settings:
				Intent settingsIntent = new Intent(ReadActivity.this,
						SettingsActivity.class);
				startActivity(settingsIntent);
				return super.onOptionsItemSelected(item);
			case R.id.terms:
				Intent termsIntent = new Intent(ReadActivity.this,
						TermsActivity.class);
				startActivity(termsIntent);
				return super.onOptionsItemSelected(item);
			case R.id.company:
				Intent aboutIntent = new Intent(ReadActivity.this,
						AboutActivity.class);
				startActivity(aboutIntent);
				return super.onOptionsItemSelected(item);
			case R.id.contact:
				Intent contactIntent = new Intent(ReadActivity.this,
						FormActivity.class);
				startActivity(contactIntent);
				return super.onOptionsItemSelected(item);
			case R.id.faq:
				Intent faqIntent = new Intent(ReadActivity.this,
						FAQActivity.class);
				startActivity(faqIntent);
				return super.onOptionsItemSelected(item);
			default:
				return super.onOptionsItemSelected(item);
			}
		}
	
	 /**
	  * Draws one grid cell per LetterView, as a sign image with an optional caption. It reads
	  * curSignSize and curTheme from the enclosing activity each time it binds a cell.
	  */
	 public class CustomAdapter extends BaseAdapter {

			private ArrayList<LetterView> lettersImageViews;
			ImageView letterImageView;
			TextView letter_txt;
			boolean learningMode;

			public CustomAdapter(ArrayList<LetterView> letImageViews,
					boolean learnMode) {
				lettersImageViews = letImageViews;
				learningMode = learnMode;
			}

			public void setLearningMode(boolean learnMode) {
				learningMode = learnMode;
			}

			@Override
			public int getCount() {
				return lettersImageViews.size();
			}

			@Override
			public Object getItem(int position) {
				return lettersImageViews.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The id is the letter's string resource id, so a repeated letter returns the same
				// id at several positions.
				return lettersImageViews.get(position).getStringResID();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses the recycled cell and inflates a new one only when none is given.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater
							.inflate(R.layout.letter_view, null);
				}
				// These fields are overwritten on every call and refer only to the cell most
				// recently bound.
				letterImageView = (ImageView) convertView
						.findViewById(R.id.letter_img);
				letter_txt = (TextView) convertView
						.findViewById(R.id.letter_txt);

				// The image size and caption size follow the sign size: 0 gives 23 dp and 9 sp, 1
				// gives 30 dp and 11 sp, and 2 gives 40 dp and 13 sp. For other values a recycled
				// cell keeps its earlier sizes.
				if (curSignSize == 0) {
					letterImageView.getLayoutParams().height = (int) Utilities
							.convertDpToPixel(23, ReadActivity.this);
					letterImageView.getLayoutParams().width = (int) Utilities
							.convertDpToPixel(23, ReadActivity.this);
					letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				} else if (curSignSize == 1) {
					letterImageView.getLayoutParams().height = (int) Utilities
							.convertDpToPixel(30, ReadActivity.this);
					letterImageView.getLayoutParams().width = (int) Utilities
							.convertDpToPixel(30, ReadActivity.this);
					letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				} else if (curSignSize == 2) {
					letterImageView.getLayoutParams().height = (int) Utilities
							.convertDpToPixel(40, ReadActivity.this);
					letterImageView.getLayoutParams().width = (int) Utilities
							.convertDpToPixel(40, ReadActivity.this);
					letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				}

				if (curTheme == 0) {
					letter_txt.setTextColor(Color.parseColor("#000000"));
				} else {
					letter_txt.setTextColor(Color.parseColor("#f2f800"));
				}
				
				// If the drawable id cannot be loaded, the failure is logged, and a recycled cell
				// keeps the image it showed before.
				try {
					letterImageView.setImageDrawable(getResources()
							.getDrawable(
									lettersImageViews.get(position)
											.getDrawableResID()));
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e(TAG,
							"Resourve not found for string: "
									+ lettersImageViews.get(position)
											.getLetterName());
					Log.e(TAG,
							"Resourve not found for image view name: "
									+ lettersImageViews.get(position)
											.getImageViewName());
				}
				// In learning mode the caption shows the letter's string resource. A lookup
				// failure is logged and leaves the caption text as it was.
				if (learningMode) {
					letter_txt.setVisibility(TextView.VISIBLE);
					try {
						letter_txt.setText(getResources().getString(
								lettersImageViews.get(position).getStringResID()));
					} catch (Exception ex) {
						ex.printStackTrace();
						Log.e(TAG,
								"Resourve not found for string: "
										+ lettersImageViews.get(position)
												.getLetterName());
						Log.e(TAG,
								"Resourve not found for image view name: "
										+ lettersImageViews.get(position)
												.getImageViewName());
					}
				} else {
					// Only GONE takes effect, so the caption takes no space and the cell shows
					// just the image.
					letter_txt.setVisibility(TextView.INVISIBLE);
					letter_txt.setVisibility(TextView.GONE);
				}
				return convertView;
			}

		}

}
