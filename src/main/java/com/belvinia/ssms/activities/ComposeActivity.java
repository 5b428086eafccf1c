/*
 * Builds an outgoing text message from on-screen keyboard keys, showing each key as a sign image
 * in a grid and keeping a plain-text copy that is the text actually sent. Each tagged key view
 * reaches onClick, and the inContact flag decides whether the key edits the message (lettersOnly
 * plus lettersArray) or the recipient (contactOnly). onResume reads the language, theme, text-size
 * and sign-size preferences, picks the keyboard page in the ViewFlipper, recolours the screen and
 * rebuilds the grid from lettersOnly. The send button hands lettersOnly to SmsManager, and the
 * sent and delivered results come back as broadcasts to receivers registered in onResume and
 * unregistered in onPause.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.sms.classes.LetterView;
import com.belvinia.sms.classes.MyFrameLayout;
import com.belvinia.sms.interfaces.ContentListener;
import com.belvinia.ssms.R;
import com.belvinia.ssms.SSMSApp;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.Utilities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keys and buttons wired by getViewWithTags call onClick, and MyFrameLayout calls
 * OnContentClickListener when the message area is tapped.
 */
public class ComposeActivity extends Activity implements OnClickListener,ContentListener {

	private static final String TAG = "ComposeActivity";
	/**
	 * Starts as the sender extra and is then overwritten by getContactInfo with the last number it
	 * reads for the picked contact.
	 */
	String phoneNumber = "";
	Button contact_field_btn;
	ImageButton contactBtn;
	/**
	 * Request code passed to the contact picker and matched again in onActivityResult.
	 */
	static final int PICK_CONTACT = 3;
	
	Button msgMotionBtn;
	Button translateBtn;
	Button sendBtn;

	int currentView=0;
	/**
	 * lettersOnly is the text sent and shown in translate mode, and it grows and shrinks together
	 * with lettersArray. contactOnly is the recipient number that the send button uses.
	 */
	String lettersOnly = "",contactOnly="";
	/**
	 * When true, key presses edit contactOnly. When false, they edit the message. It is set by
	 * tapping the contact field and cleared by OnContentClickListener.
	 */
	boolean inContact = false;
	BaseAdapter mAdapter;
	/**
	 * The same list object is handed to CustomAdapter, so changes made here show after
	 * notifyDataSetChanged.
	 */
	ArrayList<LetterView> lettersArray;

	/**
	 * These defaults apply until onResume parses the preferences. curLang and curTheme together
	 * pick the flipper page, and the size values index three steps (0, 1, 2).
	 */
	int curLang =0 ,curTheme = 0 , curTextSize = 1,curSignSize = 1;
	boolean learningChkbx = false;
	boolean openChkbx = false;


	private PendingIntent sentPI = null;
	private PendingIntent deliveredPI = null;
	/**
	 * Broadcast actions for send and delivery results. The PendingIntents in sendSMS and the
	 * IntentFilters in onResume match on these strings only.
	 */
	private String SENT = "SMS_SENT";
	private String DELIVERED = "SMS_DELIVERED";
	private BroadcastReceiver receiverSent = null;
	private BroadcastReceiver receiverDelivered = null;

	private ViewFlipper flipper;

	MyFrameLayout over_frame;

	LinearLayout keyboard_layout;
	LinearLayout empty_layout;
	GridView text_content_lay;
	TextView text_content_lay_txt;

	//Layouts
	LinearLayout father_lay;
	ContentListener contentListener;
	/**
	 * Display name of the contact last read by getContactInfo, shown as name<number> after
	 * picking.
	 */
	String name;

	//Google analytics
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;

	//Colors
	RelativeLayout contact_lay;
	RelativeLayout scroll_rel_lay;
	LinearLayout buttons_lay;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, because the framework rejects window
		// features once content has been set.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().setTitle("SSMS");
		getActionBar().show();
		setContentView(R.layout.activity_compose);
		
		// The launching intent must carry extras, otherwise getExtras() returns null and this line
		// throws. The sender becomes the initial recipient.
		String senderData = this.getIntent().getExtras().getString("sender");
		Log.d(TAG,"senderData: "+senderData);
		
		contactOnly = senderData;
		
		//Google Analytics instance.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		mGaTracker.sendView("Compose msg");
		
		father_lay = (LinearLayout)findViewById(R.id.father_lay);
		flipper = (ViewFlipper)findViewById(R.id.flipper);
		over_frame = (MyFrameLayout)findViewById(R.id.over_frame);
		contact_lay = (RelativeLayout)findViewById(R.id.contact_lay);
		buttons_lay = (LinearLayout)findViewById(R.id.buttons_lay);

		// Lets the frame report content taps to OnContentClickListener, which switches key input
		// back to the message.
		over_frame.setContentListener(this);

		// Page 0 is only a start-up choice. onResume replaces it once the language and theme
		// preferences are known.
		ChangeFlipper(0);

		String languageList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("language_list", "");
		Log.d(TAG, "languageList: " + languageList);

		// Runs after setContentView so the whole layout tree exists. Only views present now
		// receive the key listeners.
		getViewWithTags(father_lay);

		lettersArray = new ArrayList<LetterView>();
		text_content_lay_txt = (TextView)findViewById(R.id.text_content_lay_txt);
		scroll_rel_lay = (RelativeLayout)findViewById(R.id.scroll_rel_lay);
		text_content_lay_txt.setVisibility(View.INVISIBLE);
		text_content_lay_txt.setVisibility(View.GONE);
		keyboard_layout = (LinearLayout)findViewById(R.id.keyboard_layout);
		empty_layout = (LinearLayout)findViewById(R.id.empty_fake_lay);
		text_content_lay = (GridView)findViewById(R.id.text_content_lay);
		// Learning mode is false here because the preference is read later, in onResume, which
		// then updates the adapter.
		mAdapter = new CustomAdapter(lettersArray, learningChkbx);
		text_content_lay.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		contactBtn = (ImageButton)findViewById(R.id.contact_btn);
		contactBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// The picked contact comes back through onActivityResult under PICK_CONTACT.
				startActivityForResult(intent, PICK_CONTACT);

				//Google analytics
				mGaTracker.sendEvent("Choose Contact", "pressed",
						"Choose Contact", 0L);
			}
		});

		over_frame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "over_frame cvlicked");
				if (keyboard_layout.getVisibility() != View.VISIBLE) {
					keyboard_layout.setVisibility(View.VISIBLE);
				}
				// Theme 0 shows page curLang, theme 1 shows page curLang + 7. For example,
				// language 2 with theme 1 shows page 9. A language of 5 or more leaves the page
				// unchanged. Unlike OnContentClickListener, this does not reset inContact.
				if (curLang < 5 && curTheme == 0) {
					flipper.setDisplayedChild(curLang);
				} else if (curLang < 5 && curTheme == 1) {
					flipper.setDisplayedChild(curLang + 7);
				}
			}
		});

		receiverSent = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), getResources().getString(R.string.sms_sent),
							Toast.LENGTH_SHORT).show();
					// After a successful send, control moves to MainActivity and this screen
					// closes.
					Intent i = new Intent(ComposeActivity.this, MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
					break;
				// All four radio error codes show the same failure toast. Result codes not listed
				// here show nothing.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(getBaseContext(), getResources().getString(R.string.sms_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(getBaseContext(), getResources().getString(R.string.sms_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(getBaseContext(), getResources().getString(R.string.sms_failed),
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(getBaseContext(), getResources().getString(R.string.sms_failed),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		receiverDelivered = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only RESULT_OK and RESULT_CANCELED produce a toast. Any other delivery result is
				// ignored.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(getBaseContext(), "SMS delivered", Toast.LENGTH_SHORT).show();
					break;
				case Activity.RESULT_CANCELED:
					Toast.makeText(getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		contact_field_btn = (Button)findViewById(R.id.contact_field_btn);
		contact_field_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(keyboard_layout.getVisibility() != View.VISIBLE ||
						(flipper.getDisplayedChild() == 0 && flipper.getDisplayedChild() == 1 
						&& flipper.getDisplayedChild() == 12 && flipper.getDisplayedChild() == 13)){
					keyboard_layout.setVisibility(View.VISIBLE);
				}
				// Tapping the recipient field opens the numeric page (5 for theme 0, 12 for theme
				// 1) and routes later key presses to contactOnly.
				if(curTheme==0){
					ChangeFlipper(5);
				}else{
					ChangeFlipper(12);
				}
				text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
				text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
				inContact = true;
			}
		});

		msgMotionBtn = (Button)findViewById(R.id.msg_motion_btn);
		msgMotionBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The message-in-motion screen opens only when the plain-text view holds at least
				// one non-blank character. That text is passed as the text_cont extra.
				String mimText = (String) text_content_lay_txt.getText();
				if(mimText.length()!=0 && !mimText.trim().equalsIgnoreCase("")){
					Intent intent = new Intent(ComposeActivity.this, MsgInMotionActivity.class);
					intent.putExtra("text_cont",text_content_lay_txt.getText());
					startActivity(intent);

					//Google analytics
					mGaTracker.sendEvent("MiM", "pressed", 
							"MiM", 0L);

				}
			}
		});

		translateBtn = (Button)findViewById(R.id.translate_btn);
		translateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between the sign grid and the plain-text view, and refreshes the text
				// from lettersOnly each time the text view is shown.
				if(text_content_lay_txt.getVisibility() == View.VISIBLE){
					text_content_lay_txt.setVisibility(View.INVISIBLE);
					text_content_lay_txt.setVisibility(View.GONE);
					text_content_lay.setVisibility(View.VISIBLE);
				}else{
					text_content_lay_txt.setVisibility(View.VISIBLE);
					text_content_lay_txt.setText(lettersOnly);
					Log.d(TAG,"lettersOnly : "+lettersOnly);
					text_content_lay.setVisibility(View.INVISIBLE);
					text_content_lay.setVisibility(View.GONE);
				}

				//Google analytics
				mGaTracker.sendEvent("Translate", "pressed", 
						"Translate", 0L);

			}
		});

		sendBtn = (Button)findViewById(R.id.send_btn);
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//Google analytics
				mGaTracker.sendEvent("Send SMS", "pressed", 
						"Send SMS", 0L);
				
				// Nothing is sent while the recipient is blank. An exception from sendSMS, such as
				// one for an invalid number, is logged and no toast follows.
				if(contactOnly.trim().length() != 0 && !contactOnly.trim().equalsIgnoreCase("")){
					Toast.makeText(ComposeActivity.this,getResources().getString(R.string.sending)+"..",
							Toast.LENGTH_SHORT).show();
					try {
						Log.d(TAG,"Sending SMS to: "+contactOnly+" with Message :"+lettersOnly);
						sendSMS(contactOnly, lettersOnly);
					} catch (Exception e) {
						Log.e("BrightSightWriteActivity", "Ivalid Receiptent SMS with exception: " + e);
					}
				}
			}
		});
		
		contact_field_btn.setText(senderData);
		phoneNumber = senderData+"" ;
		
		mGaTracker.sendEvent("Send SMS", "pressed", 
				"Send SMS", 0L);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"----- onResume ------");

		//Language
		String languageList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("language_list", "0");

		//Theme
		String themeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("theme_list", "0");

		//Text Size
		String textSizeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("text_size_list", "1");

		//Signs Size
		String signSizeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("sign_size_list", "1");

		Log.d(TAG,"languageList: "+languageList);
		Log.d(TAG,"themeList: "+themeList);
		Log.d(TAG,"textSizeList: "+textSizeList);
		Log.d(TAG,"signeSizeList: "+signSizeList);
		Log.d(TAG,"learningChkbx: "+learningChkbx);

		// If any preference fails to parse as an integer, the rest of this block is skipped,
		// including the learning-mode read and the grid rebuild. The receivers below are still
		// registered.
		try{
			curLang = Integer.parseInt(languageList);
			curTheme = Integer.parseInt(themeList);
			curTextSize = Integer.parseInt(textSizeList);
			curSignSize = Integer.parseInt(signSizeList);

			if (curLang < 5 && curTheme == 0) {
				flipper.setDisplayedChild(curLang);
			} else if (curLang < 5 && curTheme == 1) {
				flipper.setDisplayedChild(curLang + 7);
			}


			// setTextSize(float) uses sp units, so the three steps give 11, 14 and 17 sp. Any
			// other value keeps the current size.
			if(curTextSize == 0){
				text_content_lay_txt.setTextSize(11);
			}else if(curTextSize == 1){
				text_content_lay_txt.setTextSize(14);
			}else if(curTextSize == 2){
				text_content_lay_txt.setTextSize(17);
			}

			// Larger signs need fewer columns: 12, 10 or 8 per row for sign sizes 0, 1 and 2.
			if(curSignSize == 0){
				text_content_lay.setNumColumns(12);
			}else if(curSignSize == 1){
				text_content_lay.setNumColumns(10);
			}else if(curSignSize == 2){
				text_content_lay.setNumColumns(8);
			}

			// Theme 0 is grey bars with light content. Any other theme value gets black bars, dark
			// content and yellow text.
			if(curTheme==0){
				contact_lay.setBackgroundColor(Color.parseColor("#a5a3a4"));
				buttons_lay.setBackgroundColor(Color.parseColor("#a5a3a4"));
				msgMotionBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				translateBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				sendBtn.setBackgroundResource(R.drawable.ic_keyboard_main);
				msgMotionBtn.setTextColor(Color.parseColor("#fefefc"));
				translateBtn.setTextColor(Color.parseColor("#fefefc"));
				sendBtn.setTextColor(Color.parseColor("#fefefc"));
				text_content_lay_txt.setTextColor(Color.parseColor("#000000"));

				over_frame.setBackgroundColor(Color.parseColor("#f5f5f5"));
				text_content_lay_txt.setBackgroundColor(Color.parseColor("#f5f5f5"));
				scroll_rel_lay.setBackgroundColor(Color.parseColor("#f5f5f5"));

			}else{
				contact_lay.setBackgroundColor(Color.parseColor("#000000"));
				buttons_lay.setBackgroundColor(Color.parseColor("#000000"));
				msgMotionBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				translateBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				sendBtn.setBackgroundResource(R.drawable.ic_keyboard_black);
				msgMotionBtn.setTextColor(Color.parseColor("#f2f800"));
				translateBtn.setTextColor(Color.parseColor("#f2f800"));
				sendBtn.setTextColor(Color.parseColor("#f2f800"));
				text_content_lay_txt.setTextColor(Color.parseColor("#f2f800"));

				text_content_lay_txt.setBackgroundColor(Color.parseColor("#1e1e1e"));
				scroll_rel_lay.setBackgroundColor(Color.parseColor("#1e1e1e"));
				over_frame.setBackgroundColor(Color.parseColor("#1e1e1e"));
			}

			// Read after the layout work above so the adapter update below uses the current
			// learning setting.
			learningChkbx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.getBoolean("learning_checkbox", false);
			openChkbx = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
					.getBoolean("open_checkbox", false);


			// Rebuilds every sign from the plain text so that a language, theme or size change
			// made in settings applies to text already typed. For example, "ab " becomes three
			// views, the last one a space view.
			if(lettersOnly.length()>0 && lettersArray !=null){
				lettersArray.clear();
				for (int i = 0; i < lettersOnly.length(); i++) {
					String theLetter = lettersOnly.substring(i, i+1);
					// Maps each single character back to a key name for the current language
					// before building its view.
					String theKeyLetter = Utilities.createLetterStringFromLetter(getResources(),theLetter,curLang);
					LetterView letView = null;
					// A space-key string or any whitespace character becomes a space sign, not a
					// letter lookup.
					if(theLetter.equalsIgnoreCase(getResources().getString(R.string.space_key))||
							theLetter.trim().equalsIgnoreCase("")){
						letView = Utilities.createLetterView(getResources().getString(R.string.space_key),curLang,
								curSignSize, curTheme, true);
					}else{
						letView = Utilities.createLetterView(theKeyLetter,curLang, curSignSize,
								curTheme,false);
					}
					// Characters for which no view is created are dropped from the grid, while
					// lettersOnly keeps them.
					if(letView != null){
						lettersArray.add(letView);
					}
				}
			}
			// The adapter reads curSignSize and curTheme from this activity inside getView, so
			// notifying it redraws every cell with the new values.
			if(mAdapter !=null){
				((CustomAdapter) mAdapter).setLearningMode(learningChkbx);
				mAdapter.notifyDataSetChanged();
			}

		}catch (NumberFormatException e) {

		}

		// Registration here is paired with unregistration in onPause, so results are received only
		// while this screen is in the foreground.
		if(receiverSent !=null){
			registerReceiver(receiverSent, new IntentFilter(SENT));
		}
		if(receiverDelivered != null){
			registerReceiver(receiverDelivered, new IntentFilter(DELIVERED));
		}

	}

	/**
	 * Shows the flipper child with the given index. Pages 5 and 6 are the numeric pages for theme
	 * 0, and pages 12 and 13 are those for theme 1.
	 */
	public void ChangeFlipper(int view){
		Log.d(TAG,"-----ChangeFlipper : "+view+" ------");
		flipper.setDisplayedChild(view);


	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both receivers are created in onCreate and registered in every onResume, so each
		// unregister here matches a registration.
		if(receiverSent !=null)
			unregisterReceiver(receiverSent);
		if(receiverDelivered !=null)
			unregisterReceiver(receiverDelivered);
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		if (reqCode == PICK_CONTACT && data!=null) {
			switch (reqCode) {
			case (PICK_CONTACT):
				if (resultCode == Activity.RESULT_OK) {

					// getContactInfo fills name and phoneNumber as side effects, and the new
					// number then becomes the recipient.
					getContactInfo(data);
					contactOnly = phoneNumber;
					contact_field_btn.setText(name+"<"+phoneNumber+">");
				}
				break;
			}
		}
	}

	/**
	 * Reads the picked contact's id and display name, then queries that contact's phone rows. If
	 * the contact has no number, phoneNumber keeps its previous value.
	 */
	protected void getContactInfo(Intent intent) {
		Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);
		while (cursor.moveToNext()) {

			String contactId = cursor.getString(
					cursor.getColumnIndex(ContactsContract.Contacts._ID));
			name = cursor.getString(
					cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

			// The provider stores the flag as "1" / "0"
			if (cursor.getString(cursor.getColumnIndex(
					ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
				// The contact has a number, so query its phone entries
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
						new String[] { contactId }, 
						null);

				// When the contact has several numbers, each row overwrites phoneNumber, so the
				// last row returned wins.
				while (phones.moveToNext()) {
					phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phones.close();
			}

		}
		cursor.close();

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view's tag, compared without regard to case against string resources,
		// in this order: done, number, first page, second page, keyboard, space, erase, and
		// otherwise a letter. A view with no tag is compared as the text "null".
		if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.done))){
			// Done hides the keyboard and scrolls the grid to its last sign.
			if(keyboard_layout.getVisibility() == View.VISIBLE){
				keyboard_layout.setVisibility(View.INVISIBLE);
				keyboard_layout.setVisibility(View.GONE);
				text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.number))){
			if(curTheme==0){
				ChangeFlipper(5);
			}else{
				ChangeFlipper(12);
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.firstpage_key))){
			if(curTheme==0){
				ChangeFlipper(6);
			}else{
				ChangeFlipper(13);
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.secondpage_key))){
			if(curTheme==0){
				ChangeFlipper(5);
			}else{
				ChangeFlipper(12);
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.keyboard_key))){
			// Returns to the letter page for the current language, using the same mapping as
			// onResume.
			if (curLang < 5 && curTheme == 0) {
				flipper.setDisplayedChild(curLang);
			} else if (curLang < 5 && curTheme == 1) {
				flipper.setDisplayedChild(curLang + 7);
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.space_key))){
			// A space adds one space sign and one " " to the message, or one space to the
			// recipient when inContact is true.
			if(!inContact){
				lettersArray.add(Utilities.createLetterView(getResources().getString(R.string.space_key),curLang,
						curSignSize, curTheme, true));
				mAdapter.notifyDataSetChanged();
				Log.d(TAG,"text_content_lay.getScrollY() : "+text_content_lay.getScrollY());
				// The grid scrolls to the end only if it was already scrolled, so a short message
				// stays at the top.
				text_content_lay.computeScroll();
				if(text_content_lay.getScrollY() != 0)
					text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
				lettersOnly = lettersOnly + " ";
				Log.d(TAG,"lettersOnly : "+lettersOnly);
				text_content_lay_txt.setText(lettersOnly);
			}else{
				contactOnly = contactOnly + " ";
				Log.d(TAG,"contactOnly : "+contactOnly);
				contact_field_btn.setText(contactOnly);
			}
		}else if(String.valueOf(v.getTag()).equalsIgnoreCase(getResources().getString(R.string.erase))){
			// Erase removes the last sign and the last character together. With an empty grid it
			// does nothing to the message.
			if(!inContact){
				if((lettersArray.size() - 1) >= 0){
					if((lettersOnly.length() - 1) >= 0){
						lettersOnly = lettersOnly.substring(0, lettersOnly.length() - 1);
					}
					lettersArray.remove((lettersArray.size() - 1));
					mAdapter.notifyDataSetChanged();
					text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
					Log.d(TAG,"lettersOnly : "+lettersOnly);
					text_content_lay_txt.setText(lettersOnly);
				}
			}else{
				// Guards against taking a substring of an empty recipient.
				if((contactOnly.length() - 1) >= 0){
					contactOnly = contactOnly.substring(0, contactOnly.length() - 1);
				}
				Log.d(TAG,"contactOnly : "+contactOnly);
				contact_field_btn.setText(contactOnly);
			}
		}else{
			if(!inContact){
				// A letter key adds a sign built from its tag.
				lettersArray.add(Utilities.createLetterView(String.valueOf(v.getTag()),curLang,
						curSignSize, curTheme, false));
				mAdapter.notifyDataSetChanged();
				Log.d(TAG,"text_content_lay.getScrollY() : "+text_content_lay.getScrollY());
				text_content_lay.computeScroll();
				if(text_content_lay.getScrollY() != 0)
					text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
				// The text appended comes from the new view's string resource, not from the raw
				// tag, so lettersOnly matches what the grid shows.
				String strToAdd = getResources().getString(lettersArray.get(lettersArray.size() - 1).getStringResID());
				lettersOnly = lettersOnly  + strToAdd ;
				Log.d(TAG,"lettersOnly : "+lettersOnly);
				text_content_lay_txt.setText(lettersOnly);
			}else{
				try {
					// In contact mode the tag is used as a string-resource name. If no such
					// resource exists, the lookup throws, the exception is printed and contactOnly
					// is left unchanged.
					String strToAdd = getResources().getString(SSMSApp.getAppContext().getResources().getIdentifier
							(String.valueOf(v.getTag()), "string", SSMSApp.getAppContext().getPackageName()));
					Log.d(TAG,"strToAdd : "+strToAdd);
					contactOnly =  contactOnly+strToAdd;
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.d(TAG,"contactOnly : "+contactOnly);
				contact_field_btn.setText(contactOnly);
			}
		}
	}


	/**
	 * Walks the view tree depth-first and makes this activity the click listener of every view
	 * that has a tag, including tagged containers, before descending into them.
	 */
	public void getViewWithTags(ViewGroup viewGroup){
		int childCount = viewGroup.getChildCount();

		for( int i=0; i < childCount; i++){
			View view = viewGroup.getChildAt(i);
			// Tags must be String or null, since the cast throws for any other type.
			String theTag = (String) view.getTag();
			if(theTag!=null){
				if(!theTag.equalsIgnoreCase("erase")){
					view.setOnClickListener(this);
				}else{
					view.setOnClickListener(this);
					// A long press on erase clears the whole message (both the list and the text),
					// or the whole recipient when inContact is true, and consumes the event.
					view.setOnLongClickListener(new OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							if(!inContact){
								lettersArray.clear();
								mAdapter.notifyDataSetChanged();
								text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
								Log.d(TAG,"lettersOnly : "+lettersOnly);
								lettersOnly="";
								text_content_lay_txt.setText(lettersOnly);
							}else{
								contactOnly ="";
								Log.d(TAG,"contactOnly : "+contactOnly);
								contact_field_btn.setText(contactOnly);
							}
							return true;
						}
					});
				}
			}


			if( view instanceof ViewGroup )
				getViewWithTags((ViewGroup)view);

		}
	}


	@Override
	public void onBackPressed() {
		// The first back press only hides an open keyboard. A back press with the keyboard already
		// hidden closes the screen.
		if(keyboard_layout.getVisibility() == View.VISIBLE){
			keyboard_layout.setVisibility(View.INVISIBLE);
			keyboard_layout.setVisibility(View.GONE);
			text_content_lay.smoothScrollToPosition(text_content_lay.getCount());
		}else{
			finish();	
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Each known menu item opens its own screen. Unknown items go straight to the superclass.
		switch (item.getItemId()) {


		case R.id.settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
			break;

		case R.id.terms:
			Intent termsIntent = new Intent(this, TermsActivity.class);
			startActivity(termsIntent);
			break;

		case R.id.company:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;

		case R.id.contact:
			Intent contactIntent = new Intent(this, FormActivity.class);
			startActivity(contactIntent);
			break;
		case R.id.faq:
			Intent faqIntent = new Intent(this, FAQActivity.class);
			startActivity(faqIntent);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void OnContentClickListener() {
		Log.d(TAG, "over_frame cvlicked");
		inContact=false;
		if (keyboard_layout.getVisibility() != View.VISIBLE) {
			keyboard_layout.setVisibility(View.VISIBLE);
		}
		if (curLang < 5 && curTheme == 0) {
			flipper.setDisplayedChild(curLang);
		} else if (curLang < 5 && curTheme == 1) {
			flipper.setDisplayedChild(curLang + 7);
		}

	}

	/**
	 * Grid adapter over the activity's lettersArray, drawing each LetterView as an image with an
	 * optional caption. Size and colour come from the activity's current settings each time a cell
	 * is drawn.
	 */
	public class CustomAdapter extends BaseAdapter {
		private ArrayList<LetterView> lettersImageViews;
		boolean learningMode;
		ImageView letterImageView;

		TextView letter_txt;
		public CustomAdapter (ArrayList<LetterView> letImageViews,boolean learnMode){
			lettersImageViews = letImageViews;
			learningMode = learnMode;
		}
		public void setLearningMode(boolean learnMode){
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
			// Uses the letter's string resource id as the item id, so repeated letters share the
			// same id.
			return lettersImageViews.get(position).getStringResID();
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, which is why every branch below sets size, colour and
			// caption visibility explicitly.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.letter_view, null);
			}
			letterImageView = (ImageView)convertView.findViewById(R.id.letter_img);
			letter_txt = (TextView)convertView.findViewById(R.id.letter_txt);

			//Change size by user

			if(curSignSize == 0){
				// Sign sizes 0, 1 and 2 give square images of 23, 30 and 40 dp, converted to whole
				// pixels, with captions of 9, 11 and 13 sp.
				letterImageView.getLayoutParams().height = (int) Utilities.convertDpToPixel(23, ComposeActivity.this);
				letterImageView.getLayoutParams().width = (int) Utilities.convertDpToPixel(23, ComposeActivity.this);
				letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			}else if(curSignSize == 1){
				letterImageView.getLayoutParams().height = (int) Utilities.convertDpToPixel(30, ComposeActivity.this);
				letterImageView.getLayoutParams().width = (int) Utilities.convertDpToPixel(30, ComposeActivity.this);
				letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}else if(curSignSize == 2){
				letterImageView.getLayoutParams().height = (int) Utilities.convertDpToPixel(40, ComposeActivity.this);
				letterImageView.getLayoutParams().width = (int) Utilities.convertDpToPixel(40, ComposeActivity.this);
				letter_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}

			//change text color by user theme
			if(curTheme==0){
				letter_txt.setTextColor(Color.BLACK);
			}else{
				letter_txt.setTextColor(Color.parseColor("#f2f800"));
			}

			try {
				// If the drawable lookup fails, the error is logged and a recycled cell keeps
				// whatever image it showed before.
				letterImageView.setImageDrawable(getResources().getDrawable(lettersImageViews.get(position).getDrawableResID()));	
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Resourve not found for string: "+lettersImageViews.get(position).getLetterName());
				Log.e(TAG, "Resourve not found for image view name: "+lettersImageViews.get(position).getImageViewName());

			}

			// Learning mode shows each sign's letter text under the image. Otherwise the caption
			// is removed from the layout.
			if(learningMode){
				letter_txt.setVisibility(View.VISIBLE);
				try {
					letter_txt.setText(getResources().getString(lettersImageViews.get(position).getStringResID()));
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "Resourve not found for string: "+lettersImageViews.get(position).getLetterName());
					Log.e(TAG, "Resourve not found for image view name: "+
							lettersImageViews.get(position).getImageViewName());
				}
			}else{
				letter_txt.setVisibility(View.INVISIBLE);
				letter_txt.setVisibility(View.GONE);
			}

			return convertView;
		}

	}
	
	/**
	 * Sends the message to the given number as one or more SMS parts. Each part's result is
	 * reported through the SENT and DELIVERED broadcasts.
	 */
	private void sendSMS(String phoneNumber, String message) {
		// Request code 0 and flags 0 mean repeated sends get a PendingIntent matching the same
		// action each time.
		sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);
		deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

		// A message longer than one SMS is sent in parts, each with the same pair.
		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits text longer than one SMS, and nCopies builds one entry per part in
		// both result lists so the lists match the parts in length.
		ArrayList<String> parts = sms.divideMessage(message);
		sms.sendMultipartTextMessage(phoneNumber, null, parts,
				new ArrayList<PendingIntent>(Collections.nCopies(parts.size(), sentPI)),
				new ArrayList<PendingIntent>(Collections.nCopies(parts.size(), deliveredPI)));

	}

	

}
