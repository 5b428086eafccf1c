/*
 * Plays a typed message as a sequence of letter images, one frame per character, with an optional
 * running transcript of the characters shown so far. onCreate wires the views, the transcript
 * checkbox and the play button, and reads the message from the launching intent's "text_cont"
 * extra. onResume then reads the language, theme and speed preferences and rebuilds the animation
 * from scratch. The animation reports each frame through OnAnimationUpdate, which stores the index
 * in frameNumCur, and the play button reads that index to decide whether to start, pause, resume
 * or restart.
 */
package com.belvinia.ssms.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.belvinia.sms.classes.AnimationUpdateListener;
import com.belvinia.sms.classes.LetterView;
import com.belvinia.sms.classes.MyAnimationDrawable;
import com.belvinia.ssms.R;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.SSMSLogger;
import com.belvinia.ssms.utilities.Utilities;

import java.util.ArrayList;

public class MsgInMotionActivity extends Activity implements AnimationUpdateListener {
	
	// debug tag
	private static final String TAG = "MsgInMotionActivity";
	
	//UI Resources
	ImageView animImg;
	Button play_btn;
	LinearLayout father_motion;
	LinearLayout let_tx_lay;
	TextView shownTxt;
	CheckBox transcriptChkbx;
	
	/**
	 * Recreated on every onResume, so the play listener and the update callback act on the
	 * instance built from the current preferences.
	 */
	MyAnimationDrawable mframeAnimation = null;
	BitmapDrawable frame = null;
	String msgData = "";
	
	int curLang = 0;
	int curTheme = 0;
	int curTextSize = 1;
	int curSignSize = 1;
	int curSpeed = 1;
	boolean showTranscript = true;
	
	ArrayList<LetterView> lettersArray;
	
	/**
	 * Index of the last frame the animation reported: zero means playback is at the start, and the
	 * message length minus one means the last character was reached.
	 */
	int frameNumCur = 0;
	// Google Analytics
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_motion);
		
		// put the google analytics in place
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(SSMSConstants.GOOGLE_ID);
		mGaTracker.sendView("Message in Motion");
		
		animImg = (ImageView)findViewById(R.id.simple_anim);
		
		play_btn = (Button)findViewById(R.id.play_btn);
		
		father_motion = (LinearLayout)findViewById(R.id.father_motion);
		
		shownTxt = (TextView)findViewById(R.id.shown_txt);
		transcriptChkbx = (CheckBox)findViewById(R.id.checkBox1);
		
		transcriptChkbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		       // The choice is saved under "show_transcript" so onResume can restore it; when
		       // onResume's setChecked changes the box state, this listener runs again and writes
		       // the same value back.
		       if (transcriptChkbx.isChecked())
		       {
		    	   mGaTracker.sendEvent("MiM show transcipt", "pressed", "MiM show transcipt", 0L);
		    	   Log.d(TAG, "transcriptChkbx -> true");
		    	   shownTxt.setVisibility(View.VISIBLE);
		    	   
		    	// save the show transcript value
		           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		           SharedPreferences.Editor editor = prefs.edit();
	             	  editor.putBoolean("show_transcript", true);     
	                editor.commit();
		       }
		       else
		       {
		    	   Log.d(TAG, "transcriptChkbx -> false");
		    	   mGaTracker.sendEvent("MiM hide transcipt", "pressed", "MiM hide transcipt", 0L);
		    	   shownTxt.setVisibility(View.INVISIBLE);
		    	   shownTxt.setVisibility(View.GONE);
		    	   
		    	// save the show transcript value
		           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		           SharedPreferences.Editor editor = prefs.edit();
	             	  editor.putBoolean("show_transcript", false);     
	                editor.commit();
		       }
		    }
		});
		
		let_tx_lay = (LinearLayout)findViewById(R.id.let_tx_lay);
		
		//******* Get the content from the intent *******
		msgData = getIntent().getExtras().getString("text_cont");
		SSMSLogger.Debug(TAG, "msgData: " + msgData);
		
		lettersArray = new ArrayList<LetterView>();
		
		play_btn.setOnClickListener(new View.OnClickListener() {			  
		  public void onClick(View v) {
			  mGaTracker.sendEvent("Play Button MIM", "pressed", "Play Button MiM", 0L);
			  
			  // A blank or whitespace-only message has nothing to play, so the press only sends
			  // the analytics event.
			  if( (msgData.trim().equalsIgnoreCase("")) || (msgData.length() == 0) )
			  {
				  return;
			  }
			  
			  // Three cases by frameNumCur: at zero playback starts, between zero and the last
			  // index the press toggles pause and resume, and at the last index playback rewinds
			  // to frame 0. For "abc" (length 3), index 0 starts, 1 toggles and 2 restarts.
			  if(frameNumCur == 0)
			  {
				  String txt = msgData.substring(0, 1);
				  
				  // start the animation
				  mframeAnimation.start();
				  
				  shownTxt.setText(txt);
				  
				  // change the button text to pause
				  play_btn.setText(getResources().getString(R.string.pause_txt));
			  }
			  else if(frameNumCur < msgData.length()-1)
			  {
				  if(!mframeAnimation.isAnimRun())
				  {
					  // start the animation
					  mframeAnimation.start();
					  
					  // change the button text to pause
					  play_btn.setText(getResources().getString(R.string.pause_txt));
				  }
				  else
				  {
					  mframeAnimation.stop();
					  
					  // change the button text to play
					  play_btn.setText(getResources().getString(R.string.play_txt));
				  }
			  }
			  else if(frameNumCur == msgData.length()-1)
			  {
				  // Rewinding also resets the transcript to the first character, since
				  // OnAnimationUpdate sets it only when a frame is reported.
				  mframeAnimation.setCurrentFrame(0);
				  String txt = msgData.substring(0, 1);
				  shownTxt.setText(txt);
				  
				  // start the animation again
				  mframeAnimation.start();
				  
				  // change the button text to pause
				  play_btn.setText(getResources().getString(R.string.pause_txt));
			  }
		  }
		});
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(TAG, "----- onResume ------");
		
		//******* Extract the values of the preferences *******
		String languageList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("language_list", "0");
		String themeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("theme_list", "0");
		String speedList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("speed_list", "1");
		String textSizeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("text_size_list", "1");
		String signSizeList = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("sign_size_list", "1");
		showTranscript = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("show_transcript", true);
		
		Log.d(TAG, "languageList: " + languageList);
		Log.d(TAG, "themeList: " + themeList);
		Log.d(TAG, "textSizeList: " + textSizeList);
		Log.d(TAG, "signeSizeList: " + signSizeList);
		Log.d(TAG, "showTranscript: " + showTranscript);
		Log.d(TAG, "speedList: " + speedList);
    	
    	// Per-frame time in milliseconds passed to addFrame; it stays 250 when the speed value is
    	// outside 0 to 2 or when parsing fails before the speed branch.
    	int speedInter = 250;
    	
    	//create new animation object
		mframeAnimation = new MyAnimationDrawable();
	    mframeAnimation.setOneShot(true);
	    
	    try
	    {
	    	// Parsing runs in order; if one value is not a number, the values already parsed keep
	    	// their new settings, the rest keep their previous ones, and the theme and speed
	    	// branches below are skipped.
	    	curLang = Integer.parseInt(languageList);
	    	curTheme = Integer.parseInt(themeList);
	    	curTextSize = Integer.parseInt(textSizeList);
	    	curSignSize = Integer.parseInt(signSizeList);
	    	curSpeed = Integer.parseInt(speedList);
	    	
	    	// determine layout theme
	    	if(curTheme == 0)
	    	{
	    		father_motion.setBackgroundColor(Color.parseColor("#f5f5f5"));
	    		shownTxt.setTextColor(Color.parseColor("#000000"));
	    		transcriptChkbx.setTextColor(Color.parseColor("#000000"));
	    		play_btn.setTextColor(Color.parseColor("#fefefc"));
	    		play_btn.setBackgroundResource(R.drawable.ic_keyboard_main);
	    	}
	    	else
	    	{
	    		father_motion.setBackgroundColor(Color.parseColor("#1e1e1e"));
	    		shownTxt.setTextColor(Color.parseColor("#f2f800"));
	    		transcriptChkbx.setTextColor(Color.parseColor("#f2f800"));
	    		play_btn.setTextColor(Color.parseColor("#f2f800"));
	    		play_btn.setBackgroundResource(R.drawable.ic_keyboard_black);
	    	}
	    	
	    	// set speed of animation
	    	if(curSpeed == 0)
	    	{
	    		mframeAnimation.setDuration(700);
	    		speedInter = 700;
	    	}
	    	else if(curSpeed == 1)
	    	{
	    		mframeAnimation.setDuration(400);
	    		speedInter = 400;
	    	}
	    	else if(curSpeed == 2)
	    	{
	    		mframeAnimation.setDuration(200);
	    		speedInter = 200;
	    	}
	    }
	    catch(NumberFormatException e)
	    {
	    	
	    }
	    
	    // set the show transcript value
	    if(showTranscript)
	    {
	    	transcriptChkbx.setChecked(true);
	    }
	    else
	    {
	    	transcriptChkbx.setChecked(false);
	    }
	    
	    // set the first char on text view
	    if(msgData.length() > 0)
	    {
	    	String txt = msgData.substring(0, 1);
	    	shownTxt.setText(txt);
	    }
	    
		
		//animation for text msg
		if( (msgData.length() > 0) 
			&& (lettersArray != null) )
		{
			// Cleared so that a second onResume does not append another copy of the letters.
			lettersArray.clear();
			LetterView tempLetView = null;
			
			// Each character adds at most one frame, in message order, so when every character
			// yields a view, frame k matches character k and OnAnimationUpdate can show
			// substring(0, k+1).
			for(int k = 0; k<msgData.length(); k++)
			{
				String theLetter = msgData.substring(k, k+1);
		    	
		    	// get the drawable of that letter
		    	String theKeyLetter = Utilities.createLetterStringFromLetter(getResources(), theLetter, curLang);
		    	
		    	Log.d(TAG, "theLetter: " + theLetter);
		    	
		    	// The space key string, or any character that trims to empty, is drawn with the
		    	// space image instead of being looked up by its converted key.
		    	if( (theLetter.equalsIgnoreCase(getResources().getString(R.string.space_key))) ||
		    		(theLetter.trim().equalsIgnoreCase("")) )
		    	{
		    		Log.d(TAG, "theLetter is space!!");
		    		tempLetView = Utilities.createLetterView(getResources().getString(R.string.space_key), curLang, 3, curTheme, true);
		    	}
		    	else
		    	{
		    		tempLetView = Utilities.createLetterView(theKeyLetter, curLang, 3, curTheme, false);
		    	}
		    	
				if(tempLetView != null)
				{
					lettersArray.add(tempLetView);
					// add a frame
			    	try
			    	{
			    		frame = (BitmapDrawable)getResources().getDrawable(tempLetView.getLetterImgId());
				    	mframeAnimation.addFrame(frame,speedInter);
			    	}
			    	catch(Exception e)
			    	{
			    		// If the letter's image cannot be loaded as a bitmap, the space image is
			    		// used instead so the character still takes one frame.
			    		Log.e(TAG, "Resourve not found: "+theKeyLetter);
			    		
			    		tempLetView = Utilities.createLetterView(getResources().getString(R.string.space_key), curLang, 3, curTheme, true);
			    		
			    		frame = (BitmapDrawable)getResources().getDrawable(tempLetView.getLetterImgId());
				    	mframeAnimation.addFrame(frame,speedInter);
			    	}
				}
			}
		}

	    // Frame 0 is set and the listener attached before stop, so the view rests on the first
	    // letter until play is pressed.
	    animImg.setBackgroundDrawable(mframeAnimation);
	    mframeAnimation.setVisible(true, true);
	    mframeAnimation.setCurrentFrame(0);
	    
	    mframeAnimation.setAnimationUpdateListener(this);
	    
	    mframeAnimation.stop();
	}


	@Override
	public void OnAnimationUpdate(int frameNum) {
		Log.d(TAG, "frameNum : " + frameNum);
		frameNumCur = frameNum;
		//set text in display
		if(msgData.length() > frameNum)
		{
			// Shows every character up to and including this frame; for "hello" at frame 2 the
			// transcript reads "hel".
			final String txt = msgData.substring(0, frameNum+1);
			shownTxt.setText(txt);
		}
		
		//anim finished
		if(frameNumCur == msgData.length()-1)
		{
			play_btn.setText(getResources().getString(R.string.reset_txt));
			mframeAnimation.stop();
			Log.d(TAG, "Anim finished");
		}
	}

}
