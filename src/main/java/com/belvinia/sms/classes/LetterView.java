/*
 * Pairs a letter name with an image name and turns each into an Android resource id by looking the
 * name up in the app's own package, as a "drawable" for the image and as a "string" for the
 * letter. The constructor runs both lookups, so the cached ids are filled when the object is
 * built. Changing a name through its setter does not redo the lookup.
 */
package com.belvinia.sms.classes;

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

	/**
	 * getIdentifier gives 0 when no drawable has this name, so after a failed lookup letterImgId
	 * is 0, not the initial -1.
	 */
	public int getDrawableResID() {
		letterImgId = SSMSApp.getAppContext().getResources()
				.getIdentifier(imageViewName, "drawable",
						SSMSApp.getAppContext().getPackageName());

		return letterImgId;
	}

	public int getStringResID() {
		letterStringId =
				SSMSApp.getAppContext().getResources()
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
