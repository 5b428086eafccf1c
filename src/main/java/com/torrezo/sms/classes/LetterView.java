/*
 * Pairs a string-resource name with a drawable-resource name and resolves each to an id in the
 * app's own package, through the application context from SSMSApp. The constructor resolves both
 * at once, so that context must exist before a LetterView is built. getIdentifier returns 0 when
 * no resource matches, so an id becomes 0 rather than staying -1. The name setters don't
 * re-resolve; calling getDrawableResID or getStringResID again refreshes the cached ids.
 */
package com.torrezo.sms.classes;

import android.util.Log;

import com.belvinia.ssms.SSMSApp;

public class LetterView {
	private static final String TAG = "LetterView";
	String letterName = "";
	String imageViewName = "";
	int letterStringId = -1;
	int letterImgId = -1;

	public LetterView(String letterName, String imageViewName) {
		this.letterName = letterName;
		this.imageViewName = imageViewName;
		getDrawableResID();
		getStringResID();
		Log.d(TAG, "New letterView created with letterName: " + letterName
				+ " and imageViewName: " + imageViewName);
	}

	public String getLetterName() {
		return letterName;
	}

	public void setLetterName(String letterName) {
		this.letterName = letterName;
	}

	public String getImageViewName() {
		return imageViewName;
	}

	public void setImageViewName(String imageViewName) {
		this.imageViewName = imageViewName;
	}

	public int getDrawableResID() {

		letterImgId = SSMSApp
				.getAppContext()
				.getResources()
				.getIdentifier(imageViewName, "drawable",
						SSMSApp.getAppContext().getPackageName());
		return letterImgId;
	}

	public int getStringResID() {

		letterStringId = SSMSApp
				.getAppContext()
				.getResources()
				.getIdentifier(letterName, "string",
						SSMSApp.getAppContext().getPackageName());
		return letterStringId;
	}

	public int getLetterStringId() {
		return letterStringId;
	}

	public void setLetterStringId(int letterStringId) {
		this.letterStringId = letterStringId;
	}

	public int getLetterImgId() {
		return letterImgId;
	}

	public void setLetterImgId(int letterImgId) {
		this.letterImgId = letterImgId;
	}
}
