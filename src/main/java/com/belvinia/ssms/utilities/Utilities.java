/*
 * Static helpers for an SMS-style app: contact-name lookups through the Android contacts provider,
 * a connectivity check, two display-density conversions, reading a stream or a raw text resource
 * into a String, and a set of lookup tables that map a typed letter or symbol to a key name. The
 * two letter mappers first compare the input against the string resources of one language, chosen
 * by an int code, and then against a shared chain of space, digit and numbered keys that runs
 * afterwards and can overwrite the language result. createLetterView then turns a key name into an
 * image name from theme and size codes. No state is shared between calls apart from the log tag,
 * so the methods can be called in any order.
 */
package com.belvinia.ssms.utilities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.belvinia.sms.classes.LetterView;
import com.belvinia.ssms.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Locale;

/**
 * Holds only static methods and one constant, so nothing in it needs an instance or depends on
 * call order.
 */
public class Utilities {
	/**
	 * Log tag used by every Log.d call and the SSMSLogger.Debug calls below.
	 */
	private static final String TAG = "Utilities";
	
	/**
	 * Returns the display name of the first contact whose phone entry matches number, using the
	 * PhoneLookup filter URI. If the query yields no cursor or an empty cursor, the number passed
	 * in is returned unchanged, so callers can show the result directly either way.
	 */
	public static String getContactNameFromNumber(String number, Context c) {
		// Default result, kept when the provider returns no cursor or no rows.
		String name = number;
		final ContentResolver contentResolver = c.getContentResolver();
		// Uri.encode escapes the number so characters that are reserved in a URI path, such as '+'
		// or '#', reach the provider as part of the number.
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		// Only the display name column is projected; no selection or sort is passed because the
		// filter URI itself does the matching.
		Cursor cursor =  contentResolver.query(contactUri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
		if (cursor != null) {
		       // Only the first row is read, so if several contacts match the number, the name is
		       // taken from whichever row the provider returns first.
		       if (cursor.moveToFirst()) {
		        // getColumnIndex resolves against the one-column projection above, so it finds the
		        // DISPLAY_NAME column at index 0.
		        name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		       }
		       // The cursor is closed whether or not a row was found, but only inside the null
		       // check, since there is nothing to close when the query returned null.
		       cursor.close();
		   } 
		return name;
	}
	
	/**
	 * Reports whether the connectivity service currently has an active network that is connected.
	 * It returns false both when there is no active network and when one exists but is not yet
	 * connected.
	 */
	public static boolean isOnline(Context ctx) {
	    ConnectivityManager cm =
	        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no default network is available (for example in
	    // airplane mode), which is why the null check must come before isConnected.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // Both conditions are needed: an active network can exist while still connecting or
	    // disconnecting, and then isConnected is false.
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Builds a LetterView whose image name comes from key name s plus theme and size codes. For a
	 * non-space key, "_key" is replaced by an infix made from the theme (0 gives "n", any other
	 * value gives "y") and the size (0 to 3 give "s", "m", "l", "xl"). Example: s = "a_b_key",
	 * curTheme = 0, curSignSize = 2 gives "a_b_n_l"; with curTheme = 1 it gives "a_b_y_l". For a
	 * space, the image name depends only on the size.
	 */
	public static LetterView createLetterView(String s, int curLanguage, int curSignSize, int curTheme, boolean isSpace) {
		// Starting value for the image name; it is returned unchanged for a non-space key whose
		// size code lies outside 0 to 3.
		String imageName = s;
		if (!isSpace) {
			Log.d(TAG, "not space!!");
			// Theme 0 selects the "_n_" family of names; every other theme value, including
			// negative ones, falls into the else branch and selects "_y_".
			if(curTheme == 0) {
				// Size codes map 0 to s, 1 to m, 2 to l and 3 to xl; any other size code matches
				// no branch and leaves imageName equal to s.
				if(curSignSize == 0) {
					// String.replace swaps every occurrence of "_key", not only a trailing one,
					// and a key without "_key" comes back unchanged.
					imageName = s.replace("_key", "_n_s");
				} else if(curSignSize == 1) {
					imageName = s.replace("_key", "_n_m");
				} else if(curSignSize == 2) {
					imageName = s.replace("_key", "_n_l");
				} else if(curSignSize == 3) {
					imageName = s.replace("_key", "_n_xl");
				}
			} else {
				if(curSignSize == 0) {
					imageName = s.replace("_key", "_y_s");
				} else if(curSignSize == 1) {
					imageName = s.replace("_key", "_y_m");
				} else if(curSignSize == 2) {
					imageName = s.replace("_key", "_y_l");
				} else if(curSignSize == 3) {
					imageName = s.replace("_key", "_y_xl");
				}
			}
		} else {
			// For a space, both the theme and the content of s are ignored; only the size code
			// picks the name, and a size outside 0 to 3 leaves the name equal to s.
			if(curSignSize == 0) {
				imageName = "small_space";
			} else if(curSignSize == 1) {
				imageName = "medium_space";
			} else if(curSignSize == 2) {
				imageName = "large_space";
			} else if(curSignSize == 3) {
				// Size 3 maps to the same "large_space" name as size 2, so the two largest sizes
				// share one space image name.
				imageName = "large_space";
			}
		}
		// Logging only; curLanguage is written to the log and has no effect on the image name.
		Log.d(TAG, "curTheme: " + curTheme);
		Log.d(TAG, "curSignSize: "  + curSignSize);
		Log.d(TAG, "imageTag: " + imageName);
		Log.d(TAG, "currentLanguage: " + curLanguage);
		// The LetterView receives the original key name s as its first argument and the derived
		// image name as its second.
		return new LetterView(s, imageName);
	}
	/**
	 * Multiplies the given value by the display's logical density and rounds it to an int.
	 * Example: pixel = 7 at density 1.5 gives 7 * 1.5 + 0.5 = 11.0, cast to 11.
	 */
	public static int convertPixelToDp(int pixel, Context ctx) {
		// density is the scale factor relative to the 160 dpi baseline, so it is 1.0 at 160 dpi
		// and 2.0 at 320 dpi.
		float logicalDensity = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds half up for non-negative products, because the
		// cast truncates toward zero; without it 10.9 would become 10 instead of 11.
		return (int)(pixel * logicalDensity + 0.5f);
	}
	
	/**
	 * Scales dp by densityDpi / 160, the same ratio as the density factor, and returns a float
	 * with no rounding. Example: dp = 10 at densityDpi 240 gives 10 * 1.5 = 15.0.
	 */
	public static float convertDpToPixel(float dp, Context ctx) {
		return dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
	}
	
	/**
	 * Reads the whole stream as UTF-8 text and returns it, closing the stream afterwards. A null
	 * stream yields an empty string and no exception. Read or decode failures propagate to the
	 * caller once the stream has been closed.
	 */
	public static String convertStreamToString(InputStream is)
	throws UnsupportedEncodingException, IOException, OutOfMemoryError  {
		// Returned as is when the stream is null, so null input and an empty stream both give an
		// empty result.
		String theString = "";
		if (is != null) {
			Writer writer = new StringWriter();
		
			// Characters are copied in chunks of up to 1024; the chunk size only changes how many
			// loop passes are needed, not the result.
			char[] buffer = new char[1024];
			try {
				// The bytes are decoded as UTF-8 regardless of the platform's default charset,
				// through a buffered reader wrapped around the stream.
				Reader reader = new BufferedReader(
				new InputStreamReader(is, "UTF-8"));
				int n;
				// read returns -1 at end of stream; only the n characters actually read are
				// written, so a short final read does not copy stale characters left in the buffer
				// from the previous pass.
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				// Closing in finally releases the stream both after a full read and when read
				// throws; the exception still propagates afterwards and theString is never set.
				is.close();
			}
			// The whole content is held in memory as one String, which is why OutOfMemoryError is
			// listed among the possible failures for very large input.
			theString = writer.toString();
		}
		return theString;
	}
		
	/**
	 * Loads the raw resource R.raw.termsofuse through convertStreamToString and returns its text.
	 * Any exception or OutOfMemoryError raised while reading is printed and an empty string is
	 * returned, so callers cannot tell a failed read from an empty file.
	 */
	public static String readTxt(Activity activity) {
		// openRawResource is outside the try, so a Resources.NotFoundException for a missing
		// resource propagates to the caller instead of producing an empty string.
		InputStream inputStream = activity.getResources().openRawResource(R.raw.termsofuse);
		// Kept as the return value whenever reading fails.
		String text = "";
		try {
			text = convertStreamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oome) {
			oome.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Maps a typed letter to a LetterView by comparing it, case-insensitively, with string
	 * resources. First, the resources of the language chosen by curLanguage are checked; then a
	 * shared chain of space, digit and numbered keys is checked for every language. The result's
	 * key and image name are both the matching resource's key name. Null is returned when nothing
	 * matches.
	 */
	public static LetterView createLetterViewFromLetter (Resources res, String letter, int curLanguage) {
		// Stays null when neither the language chain nor the shared chain matches, so callers must
		// handle a null result.
		LetterView retLetter = null;
		Log.d(TAG, "---- createLetterViewFromLetter with letter value: " + letter);
		// Logging only, but it performs a resource lookup on every call, whatever the language.
		Log.d(TAG, "res.getString(R.string.g_thita_key): " + res.getString(R.string.g_thita_key).toLowerCase(Locale.ENGLISH));
		// Language codes select key prefixes: 0 gives "a_", 1 gives "f_", 2 gives "b_", 3 gives
		// "s_" and 4 gives "g_". Any other code skips straight to the shared chain below.
		if (curLanguage == 0) {
			// Each resource is lowercased with Locale.ENGLISH and compared with equalsIgnoreCase,
			// so the input's case does not matter. The first resource in chain order whose text
			// matches wins, so if two resources had the same text, the earlier key would be
			// returned.
			if (res.getString(R.string.a_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				// Both constructor arguments are the bare key name here, whereas createLetterView
				// passes a theme- and size-specific image name as the second argument.
				retLetter = new LetterView("a_a_key", "a_a_key");
			} else if (res.getString(R.string.a_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_b_key", "a_b_key");
			} else if (res.getString(R.string.a_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_c_key", "a_c_key");
			} else if (res.getString(R.string.a_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_d_key", "a_d_key");
			} else if (res.getString(R.string.a_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_e_key", "a_e_key");
			} else if (res.getString(R.string.a_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_f_key", "a_f_key");
			} else if (res.getString(R.string.a_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_g_key", "a_g_key");
			} else if (res.getString(R.string.a_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_h_key", "a_h_key");
			} else if (res.getString(R.string.a_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_i_key", "a_i_key");
			} else if (res.getString(R.string.a_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_j_key", "a_j_key");
			} else if (res.getString(R.string.a_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_k_key", "a_k_key");
			} else if (res.getString(R.string.a_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_l_key", "a_l_key");
			} else if (res.getString(R.string.a_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_m_key", "a_m_key");
			} else if (res.getString(R.string.a_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_n_key", "a_n_key");
			} else if (res.getString(R.string.a_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_o_key", "a_o_key");
			} else if (res.getString(R.string.a_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_p_key", "a_p_key");
			} else if (res.getString(R.string.a_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_q_key", "a_q_key");
			} else if (res.getString(R.string.a_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_r_key", "a_r_key");
			} else if (res.getString(R.string.a_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_s_key", "a_s_key");
			} else if (res.getString(R.string.a_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_t_key", "a_t_key");
			} else if (res.getString(R.string.a_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_u_key", "a_u_key");
			} else if (res.getString(R.string.a_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_v_key", "a_v_key");
			} else if (res.getString(R.string.a_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_w_key", "a_w_key");
			} else if (res.getString(R.string.a_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_x_key", "a_x_key");
			} else if (res.getString(R.string.a_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_y_key", "a_y_key");
			} else if (res.getString(R.string.a_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("a_z_key", "a_z_key");
			}
		} else if (curLanguage == 2) {
			// Same 26-entry pattern as the code 0 table, comparing against the "b_" resources.
			if (res.getString(R.string.b_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_a_key", "b_a_key");
			} else if (res.getString(R.string.b_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_b_key", "b_b_key");
			} else if (res.getString(R.string.b_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_c_key", "b_c_key");
			} else if (res.getString(R.string.b_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_d_key", "b_d_key");
			} else if (res.getString(R.string.b_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_e_key", "b_e_key");
			} else if (res.getString(R.string.b_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_f_key", "b_f_key");
			} else if (res.getString(R.string.b_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_g_key", "b_g_key");
			} else if (res.getString(R.string.b_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_h_key", "b_h_key");
			} else if (res.getString(R.string.b_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_i_key", "b_i_key");
			} else if (res.getString(R.string.b_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_j_key", "b_j_key");
			} else if (res.getString(R.string.b_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_k_key", "b_k_key");
			} else if (res.getString(R.string.b_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_l_key", "b_l_key");
			} else if (res.getString(R.string.b_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_m_key", "b_m_key");
			} else if (res.getString(R.string.b_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_n_key", "b_n_key");
			} else if (res.getString(R.string.b_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_o_key", "b_o_key");
			} else if (res.getString(R.string.b_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_p_key", "b_p_key");
			} else if (res.getString(R.string.b_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_q_key", "b_q_key");
			} else if (res.getString(R.string.b_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_r_key", "b_r_key");
			} else if (res.getString(R.string.b_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_s_key", "b_s_key");
			} else if (res.getString(R.string.b_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_t_key", "b_t_key");
			} else if (res.getString(R.string.b_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_u_key", "b_u_key");
			} else if (res.getString(R.string.b_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_v_key", "b_v_key");
			} else if (res.getString(R.string.b_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_w_key", "b_w_key");
			} else if (res.getString(R.string.b_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_x_key", "b_x_key");
			} else if (res.getString(R.string.b_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_y_key", "b_y_key");
			} else if (res.getString(R.string.b_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("b_z_key", "b_z_key");
			}
			
		} else if (curLanguage == 1) {
			if (res.getString(R.string.f_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_a_key", "f_a_key");
			} else if (res.getString(R.string.f_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_b_key", "f_b_key");
			} else if (res.getString(R.string.f_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_c_key", "f_c_key");
			} else if (res.getString(R.string.f_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_d_key", "f_d_key");
			} else if (res.getString(R.string.f_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_e_key", "f_e_key");
			} else if (res.getString(R.string.f_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_f_key", "f_f_key");
			} else if (res.getString(R.string.f_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_g_key", "f_g_key");
			} else if (res.getString(R.string.f_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_h_key", "f_h_key");
			} else if (res.getString(R.string.f_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_i_key", "f_i_key");
			} else if (res.getString(R.string.f_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_j_key", "f_j_key");
			} else if (res.getString(R.string.f_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_k_key", "f_k_key");
			} else if (res.getString(R.string.f_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_l_key", "f_l_key");
			} else if (res.getString(R.string.f_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_m_key", "f_m_key");
			} else if (res.getString(R.string.f_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_n_key", "f_n_key");
			} else if (res.getString(R.string.f_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_o_key", "f_o_key");
			} else if (res.getString(R.string.f_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_p_key", "f_p_key");
			} else if (res.getString(R.string.f_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_q_key", "f_q_key");
			} else if (res.getString(R.string.f_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_r_key", "f_r_key");
			} else if (res.getString(R.string.f_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_s_key", "f_s_key");
			} else if (res.getString(R.string.f_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_t_key", "f_t_key");
			} else if (res.getString(R.string.f_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_u_key", "f_u_key");
			} else if (res.getString(R.string.f_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_v_key", "f_v_key");
			} else if (res.getString(R.string.f_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_w_key", "f_w_key");
			} else if (res.getString(R.string.f_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_x_key", "f_x_key");
			} else if (res.getString(R.string.f_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_y_key", "f_y_key");
			} else if (res.getString(R.string.f_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("f_z_key", "f_z_key");
			}
			
		} else if (curLanguage == 3) {
			if (res.getString(R.string.s_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_a_key", "s_a_key");
			} else if (res.getString(R.string.s_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_b_key", "s_b_key");
			} else if (res.getString(R.string.s_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_c_key", "s_c_key");
			} else if (res.getString(R.string.s_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_d_key", "s_d_key");
			} else if (res.getString(R.string.s_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_e_key", "s_e_key");
			} else if (res.getString(R.string.s_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_f_key", "s_f_key");
			} else if (res.getString(R.string.s_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_g_key", "s_g_key");
			} else if (res.getString(R.string.s_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_h_key", "s_h_key");
			} else if (res.getString(R.string.s_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_i_key", "s_i_key");
			} else if (res.getString(R.string.s_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_j_key", "s_j_key");
			} else if (res.getString(R.string.s_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_k_key", "s_k_key");
			} else if (res.getString(R.string.s_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_l_key", "s_l_key");
			} else if (res.getString(R.string.s_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_m_key", "s_m_key");
			} else if (res.getString(R.string.s_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_n_key", "s_n_key");
			} else if (res.getString(R.string.s_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_o_key", "s_o_key");
			} else if (res.getString(R.string.s_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_p_key", "s_p_key");
			} else if (res.getString(R.string.s_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_q_key", "s_q_key");
			} else if (res.getString(R.string.s_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_r_key", "s_r_key");
			} else if (res.getString(R.string.s_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_s_key", "s_s_key");
			} else if (res.getString(R.string.s_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_t_key", "s_t_key");
			} else if (res.getString(R.string.s_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_u_key", "s_u_key");
			} else if (res.getString(R.string.s_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_v_key", "s_v_key");
			} else if (res.getString(R.string.s_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_w_key", "s_w_key");
			} else if (res.getString(R.string.s_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_x_key", "s_x_key");
			} else if (res.getString(R.string.s_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_y_key", "s_y_key");
			} else if (res.getString(R.string.s_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("s_z_key", "s_z_key");
			}
			
		} else if (curLanguage == 4) { // Greek
			if (res.getString(R.string.g_alpha_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_alpha_key", "g_alpha_key");
			} else if (res.getString(R.string.g_bita_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_bita_key", "g_bita_key");
			} else if (res.getString(R.string.g_gama_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_gama_key", "g_gama_key");
			} else if (res.getString(R.string.g_delta_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_delta_key", "g_delta_key");
			} else if (res.getString(R.string.g_epsilo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_epsilo_key", "g_epsilo_key");
			} else if (res.getString(R.string.g_zita_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_zita_key", "g_zita_key");
			} else if (res.getString(R.string.g_itta_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_itta_key", "g_itta_key");
			} else if (res.getString(R.string.g_thita_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_thita_key", "g_thita_key");
			} else if (res.getString(R.string.g_iota_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_iota_key", "g_iota_key");
			} else if (res.getString(R.string.g_kapa_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_kapa_key", "g_kapa_key");
			} else if (res.getString(R.string.g_lamda_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_lamda_key", "g_lamda_key");
			} else if (res.getString(R.string.g_mi_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_mi_key", "g_mi_key");
			} else if (res.getString(R.string.g_ni_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_ni_key", "g_ni_key");
			} else if (res.getString(R.string.g_xou_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_xou_key", "g_xou_key");
			} else if (res.getString(R.string.g_omikro_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_omikro_key", "g_omikro_key");
			} else if (res.getString(R.string.g_pi_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_pi_key", "g_pi_key");
			} else if (res.getString(R.string.g_ro_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_ro_key", "g_ro_key");
			} else if (res.getString(R.string.g_sigma_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_sigma_key", "g_sigma_key");
			} else if (res.getString(R.string.g_taf_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_taf_key", "g_taf_key");
			} else if (res.getString(R.string.g_ipsilo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_ipsilo_key", "g_ipsilo_key");
			} else if (res.getString(R.string.g_fi_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_fi_key", "g_fi_key");
			} else if (res.getString(R.string.g_xi_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_xi_key", "g_xi_key");
			} else if (res.getString(R.string.g_psi_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_psi_key", "g_psi_key");
			} else if (res.getString(R.string.g_omega_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = new LetterView("g_omega_key", "g_omega_key");
			} 
			
		} 
		
		// The shared chain runs after the language block whether or not that block matched, so a
		// hit here overwrites retLetter. For example, if a language resource and R.string.number
		// had the same text, the result would be the "number" view.
		if (res.getString(R.string.number).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("number", "number");
		} else if (res.getString(R.string.space).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("space", "space");
			} else if (" ".equalsIgnoreCase(letter)) {
				retLetter = new LetterView("space", "space");
		} else if (res.getString(R.string.one_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("one_key", "one_key");
		} else if (res.getString(R.string.two_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("two_key", "two_key");
		} else if (res.getString(R.string.three_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("three_key", "three_key");
		} else if (res.getString(R.string.four_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("four_key", "four_key");
		} else if (res.getString(R.string.five_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("five_key", "five_key");
		} else if (res.getString(R.string.six_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("six_key", "six_key");
		} else if (res.getString(R.string.seven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("seven_key", "seven_key");
		} else if (res.getString(R.string.eight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("eight_key", "eight_key");
		} else if (res.getString(R.string.nine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("nine_key", "nine_key");
		} else if (res.getString(R.string.zero_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("zero_key", "zero_key");
		} else if (res.getString(R.string.sone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sone_key", "sone_key");
		} else if (res.getString(R.string.stwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwo_key", "stwo_key");
		} else if (res.getString(R.string.sthree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthree_key", "sthree_key");
		} else if (res.getString(R.string.sfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sfour_key", "sfour_key");
		} else if (res.getString(R.string.sfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sfive_key", "sfive_key");
		} else if (res.getString(R.string.ssix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("ssix_key", "ssix_key");
		} else if (res.getString(R.string.sseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sseven_key", "sseven_key");
		} else if (res.getString(R.string.seight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("seight_key", "seight_key");
		} else if (res.getString(R.string.snine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("snine_key", "snine_key");
		} else if (res.getString(R.string.sten_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sten_key", "sten_key");
		} else if (res.getString(R.string.seleven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("seleven_key", "seleven_key");
		} else if (res.getString(R.string.stwelve_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwelve_key", "stwelve_key");
		} else if (res.getString(R.string.sthirteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirteen_key", "sthirteen_key");
		} else if (res.getString(R.string.sfourteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sfourteen_key", "sfourteen_key");
		} else if (res.getString(R.string.sfifteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sfifteen_key", "sfifteen_key");
		} else if (res.getString(R.string.ssixteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("ssixteen_key", "ssixteen_key");
		} else if (res.getString(R.string.sseventeen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sseventeen_key", "sseventeen_key");
		} else if (res.getString(R.string.seighteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("seighteen_key", "seighteen_key");
		} else if (res.getString(R.string.snineteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("snineteen_key", "snineteen_key");
		} else if (res.getString(R.string.stwenty_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwenty_key", "stwenty_key");
		} else if (res.getString(R.string.stwentyone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentyone_key", "stwentyone_key");
		} else if (res.getString(R.string.stwentytwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentytwo_key", "stwentytwo_key");
		} else if (res.getString(R.string.stwentythree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentythree_key", "stwentythree_key");
		} else if (res.getString(R.string.stwentyfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentyfour_key", "stwentyfour_key");
		} else if (res.getString(R.string.stwentyfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentyfive_key", "stwentyfive_key");
		} else if (res.getString(R.string.stwentysix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentysix_key", "stwentysix_key");
		} else if (res.getString(R.string.stwentyseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentyseven_key", "stwentyseven_key");
		} else if (res.getString(R.string.stwentyeight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentyeight_key", "stwentyeight_key");
		} else if (res.getString(R.string.stwentynine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("stwentynine_key", "stwentynine_key");
		} else if (res.getString(R.string.sthirty_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirty_key", "sthirty_key");
		} else if (res.getString(R.string.sthirtyone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtyone_key", "sthirtyone_key");
		} else if (res.getString(R.string.sthirtytwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtytwo_key", "sthirtytwo_key");
		} else if (res.getString(R.string.sthirtythree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtythree_key", "sthirtythree_key");
		} else if (res.getString(R.string.sthirtyfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtyfour_key", "sthirtyfour_key");
		} else if (res.getString(R.string.sthirtyfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtyfive_key", "sthirtyfive_key");
		} else if (res.getString(R.string.sthirtysix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtysix_key", "sthirtysix_key");
		} else if (res.getString(R.string.sthirtyseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtyseven_key", "sthirtyseven_key");
		} else if (res.getString(R.string.sthirtyeight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = new LetterView("sthirtyeight_key", "sthirtyeight_key");
		}
		
		// May be null; see the note on retLetter above.
		return retLetter;
	}

	/**
	 * Returns the key name for a typed letter, using the same language codes and shared chain as
	 * createLetterViewFromLetter but returning a String. An empty string is returned when nothing
	 * matches, not null. For code 4, the letter's UTF-8 bytes are checked against a fixed byte
	 * table before the resource texts are compared.
	 */
	public static String createLetterStringFromLetter (Resources res, String letter, int curLanguage) {
		// Empty string rather than null signals "no match"; callers of the two mappers have to
		// test for different values.
		String retLetter = "";
		Log.d(TAG, "---- createLetterStringFromLetter with letter value: " + letter);
		// Language-code mapping is identical to createLetterViewFromLetter: 0 "a_", 1 "f_", 2
		// "b_", 3 "s_", 4 "g_"; other codes only reach the shared chain.
		if (curLanguage == 0) {
			// Same case-insensitive comparison, with resources lowercased with Locale.ENGLISH
			// before equalsIgnoreCase; the first match in chain order wins.
			if (res.getString(R.string.a_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_a_key";
			} else if (res.getString(R.string.a_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_b_key";
			} else if (res.getString(R.string.a_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_c_key";
			} else if (res.getString(R.string.a_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_d_key";
			} else if (res.getString(R.string.a_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_e_key";
			} else if (res.getString(R.string.a_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_f_key";
			} else if (res.getString(R.string.a_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_g_key";
			} else if (res.getString(R.string.a_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_h_key";
			} else if (res.getString(R.string.a_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_i_key";
			} else if (res.getString(R.string.a_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_j_key";
			} else if (res.getString(R.string.a_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_k_key";
			} else if (res.getString(R.string.a_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_l_key";
			} else if (res.getString(R.string.a_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_m_key";
			} else if (res.getString(R.string.a_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_n_key";
			} else if (res.getString(R.string.a_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_o_key";
			} else if (res.getString(R.string.a_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_p_key";
			} else if (res.getString(R.string.a_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_q_key";
			} else if (res.getString(R.string.a_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_r_key";
			} else if (res.getString(R.string.a_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_s_key";
			} else if (res.getString(R.string.a_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_t_key";
			} else if (res.getString(R.string.a_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_u_key";
			} else if (res.getString(R.string.a_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_v_key";
			} else if (res.getString(R.string.a_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_w_key";
			} else if (res.getString(R.string.a_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_x_key";
			} else if (res.getString(R.string.a_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_y_key";
			} else if (res.getString(R.string.a_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "a_z_key";
			}
		} else if (curLanguage == 2) {
			// Code 2 table against the "b_" resources, a through z.
			if (res.getString(R.string.b_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_a_key";
			} else if (res.getString(R.string.b_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_b_key";
			} else if (res.getString(R.string.b_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_c_key";
			} else if (res.getString(R.string.b_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_d_key";
			} else if (res.getString(R.string.b_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_e_key";
			} else if (res.getString(R.string.b_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_f_key";
			} else if (res.getString(R.string.b_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_g_key";
			} else if (res.getString(R.string.b_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_h_key";
			} else if (res.getString(R.string.b_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_i_key";
			} else if (res.getString(R.string.b_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_j_key";
			} else if (res.getString(R.string.b_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_k_key";
			} else if (res.getString(R.string.b_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_l_key";
			} else if (res.getString(R.string.b_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_m_key";
			} else if (res.getString(R.string.b_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_n_key";
			} else if (res.getString(R.string.b_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_o_key";
			} else if (res.getString(R.string.b_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_p_key";
			} else if (res.getString(R.string.b_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_q_key";
			} else if (res.getString(R.string.b_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_r_key";
			} else if (res.getString(R.string.b_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_s_key";
			} else if (res.getString(R.string.b_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_t_key";
			} else if (res.getString(R.string.b_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_u_key";
			} else if (res.getString(R.string.b_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_v_key";
			} else if (res.getString(R.string.b_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_w_key";
			} else if (res.getString(R.string.b_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_x_key";
			} else if (res.getString(R.string.b_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_y_key";
			} else if (res.getString(R.string.b_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "b_z_key";
			}
			
		} else if (curLanguage == 1) {
			// Code 1 lowercases the first resource with Locale.ENGLISH and every later one with
			// Locale.FRENCH. Both locales give the same lowercase form for most characters, and
			// equalsIgnoreCase ignores case anyway.
			if (res.getString(R.string.f_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "f_a_key";
			} else if (res.getString(R.string.f_b_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_b_key";
			} else if (res.getString(R.string.f_c_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_c_key";
			} else if (res.getString(R.string.f_d_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_d_key";
			} else if (res.getString(R.string.f_e_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_e_key";
			} else if (res.getString(R.string.f_f_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_f_key";
			} else if (res.getString(R.string.f_g_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_g_key";
			} else if (res.getString(R.string.f_h_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_h_key";
			} else if (res.getString(R.string.f_i_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_i_key";
			} else if (res.getString(R.string.f_j_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_j_key";
			} else if (res.getString(R.string.f_k_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_k_key";
			} else if (res.getString(R.string.f_l_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_l_key";
			} else if (res.getString(R.string.f_m_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_m_key";
			} else if (res.getString(R.string.f_n_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_n_key";
			} else if (res.getString(R.string.f_o_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_o_key";
			} else if (res.getString(R.string.f_p_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_p_key";
			} else if (res.getString(R.string.f_q_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_q_key";
			} else if (res.getString(R.string.f_r_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_r_key";
			} else if (res.getString(R.string.f_s_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_s_key";
			} else if (res.getString(R.string.f_t_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_t_key";
			} else if (res.getString(R.string.f_u_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_u_key";
			} else if (res.getString(R.string.f_v_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_v_key";
			} else if (res.getString(R.string.f_w_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_w_key";
			} else if (res.getString(R.string.f_x_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_x_key";
			} else if (res.getString(R.string.f_y_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_y_key";
			} else if (res.getString(R.string.f_z_key).toLowerCase(Locale.FRENCH).equalsIgnoreCase(letter)) {
				retLetter = "f_z_key";
			}
			
		} else if (curLanguage == 3) {
			// Code 3 table against the "s_" resources, a through z.
			if (res.getString(R.string.s_a_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_a_key";
			} else if (res.getString(R.string.s_b_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_b_key";
			} else if (res.getString(R.string.s_c_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_c_key";
			} else if (res.getString(R.string.s_d_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_d_key";
			} else if (res.getString(R.string.s_e_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_e_key";
			} else if (res.getString(R.string.s_f_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_f_key";
			} else if (res.getString(R.string.s_g_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_g_key";
			} else if (res.getString(R.string.s_h_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_h_key";
			} else if (res.getString(R.string.s_i_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_i_key";
			} else if (res.getString(R.string.s_j_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_j_key";
			} else if (res.getString(R.string.s_k_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_k_key";
			} else if (res.getString(R.string.s_l_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_l_key";
			} else if (res.getString(R.string.s_m_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_m_key";
			} else if (res.getString(R.string.s_n_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_n_key";
			} else if (res.getString(R.string.s_o_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_o_key";
			} else if (res.getString(R.string.s_p_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_p_key";
			} else if (res.getString(R.string.s_q_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_q_key";
			} else if (res.getString(R.string.s_r_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_r_key";
			} else if (res.getString(R.string.s_s_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_s_key";
			} else if (res.getString(R.string.s_t_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_t_key";
			} else if (res.getString(R.string.s_u_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_u_key";
			} else if (res.getString(R.string.s_v_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_v_key";
			} else if (res.getString(R.string.s_w_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_w_key";
			} else if (res.getString(R.string.s_x_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_x_key";
			} else if (res.getString(R.string.s_y_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_y_key";
			} else if (res.getString(R.string.s_z_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
				retLetter = "s_z_key";
			}
			
		} else if (curLanguage == 4) { // Greek
			// Logs the raw input before it is encoded.
			Log.d(TAG, "letterValue: "+letter);
			// The resource texts are all loaded up front into locals, so every code 4 call
			// performs 24 lookups even when the byte table decides the result.
			String g_alpha_key = res.getString(R.string.g_alpha_key);
			String g_bita_key = res.getString(R.string.g_bita_key);
			String g_gama_key = res.getString(R.string.g_gama_key);
			String g_delta_key = res.getString(R.string.g_delta_key);
			String g_epsilo_key = res.getString(R.string.g_epsilo_key);
			String g_zita_key = res.getString(R.string.g_zita_key);
			String g_itta_key = res.getString(R.string.g_itta_key);
			String g_thita_key = res.getString(R.string.g_thita_key);
			String g_iota_key = res.getString(R.string.g_iota_key);
			String g_kapa_key = res.getString(R.string.g_kapa_key);
			String g_lamda_key = res.getString(R.string.g_lamda_key);
			String g_mi_key = res.getString(R.string.g_mi_key);
			String g_ni_key = res.getString(R.string.g_ni_key);
			String g_xou_key = res.getString(R.string.g_xou_key);
			String g_omikro_key = res.getString(R.string.g_omikro_key);
			String g_pi_key = res.getString(R.string.g_pi_key);
			String g_ro_key = res.getString(R.string.g_ro_key);
			String g_sigma_key = res.getString(R.string.g_sigma_key);
			String g_taf_key = res.getString(R.string.g_taf_key);
			String g_ipsilo_key = res.getString(R.string.g_ipsilo_key);
			String g_fi_key = res.getString(R.string.g_fi_key);
			String g_xi_key = res.getString(R.string.g_xi_key);
			String g_psi_key = res.getString(R.string.g_psi_key);
			String g_omega_key = res.getString(R.string.g_omega_key);
			// Second UTF-8 byte of a two-byte letter, or the only byte of a one-byte letter
			byte theLet = -1;
			// Only UnsupportedEncodingException is caught; a null letter would throw
			// NullPointerException from getBytes and escape the method.
			try {
				// "UTF8" is an alias for the UTF-8 charset that every Java platform must support;
				// getBytes(String) still declares the checked exception, hence the try.
				byte[] utf8Bytes = letter.getBytes("UTF8");
				// The loop logs every byte but stores only one: index 1 when the encoding has more
				// than one byte, index 0 when it has exactly one. Bytes past index 1 are ignored,
				// and an empty string runs zero passes and leaves theLet at -1.
				for (int i = 0; i < utf8Bytes.length; i++) {
					Log.d(TAG, "utf8Bytes["+i+"]: "+utf8Bytes[i]);
					// Any input of two or more bytes takes its second byte, including strings of
					// two one-byte characters. Example: an input encoding to bytes {x, y, z} sets
					// theLet to y.
					if (utf8Bytes.length > 1) {
						if (i == 1) {
							theLet = utf8Bytes[i];
						}
					} else {
						// Reached only for one-byte input, which then contributes its only byte.
						if (i == 0) {
							theLet = utf8Bytes[i];
						}
					}
				}
				
			} catch (UnsupportedEncodingException e) {
				// On failure the trace is printed and theLet stays -1, so the resource comparisons
				// below decide the result.
				e.printStackTrace();
			}
			// Java bytes are signed, so the table compares raw signed values. The default -1
			// appears in no row, so empty or unencodable input always falls through to the
			// resource comparisons. Some rows accept two values, and the first matching row wins.
			// Trace: theLet = -108 fails the -111/65, -110/66 and -109 tests and selects
			// "g_delta_key".
			if (theLet == -111 || theLet == 65) {
				retLetter = "g_alpha_key";
			} else if (theLet == -110 || theLet == 66) {
				retLetter = "g_bita_key";
			} else if (theLet == -109) {
				retLetter = "g_gama_key";
			} else if (theLet == -108) {
				retLetter = "g_delta_key";
			} else if (theLet == -107 || theLet == 69) {
				retLetter = "g_epsilo_key";
			} else if (theLet == -106 || theLet == 90) {
				retLetter = "g_zita_key";
			} else if (theLet == -105 || theLet == 72) {
				retLetter = "g_itta_key";
			} else if (theLet == -104) {
				retLetter = "g_thita_key";
			} else if (theLet == -103 || theLet == 73) {
				retLetter = "g_iota_key";
			} else if (theLet == -102 || theLet == 75) {
				retLetter = "g_kapa_key";
			} else if (theLet == -101) {
				retLetter = "g_lamda_key";
			} else if (theLet == -100 || theLet == 77) {
				retLetter = "g_mi_key";
			} else if (theLet == -99 || theLet == 78) {
				retLetter = "g_ni_key";
			} else if (theLet == -98) {
				retLetter = "g_xou_key";
			} else if (theLet == -97 || theLet == 79) {
				retLetter = "g_omikro_key";
			} else if (theLet == -96) {
				retLetter = "g_pi_key";
			} else if (theLet == -95 || theLet == 80) {
				retLetter = "g_ro_key";
			} else if (theLet == -93) {
				retLetter = "g_sigma_key";
			} else if (theLet == -92 || theLet == 84) {
				retLetter = "g_taf_key";
			} else if (theLet == -91 || theLet == 89) {
				retLetter = "g_ipsilo_key";
			} else if (theLet == -90) {
				retLetter = "g_fi_key";
			} else if (theLet == -89 || theLet == 88) {
				retLetter = "g_xi_key";
			} else if (theLet == -88) {
				retLetter = "g_psi_key";
			} else if (theLet == -87) {
				retLetter = "g_omega_key";
			} else if (g_alpha_key.equalsIgnoreCase(letter)) {
				retLetter = "g_alpha_key";
			} else if (g_bita_key.equalsIgnoreCase(letter)) {
				retLetter = "g_bita_key";
			} else if (g_gama_key.equalsIgnoreCase(letter)) {
				retLetter = "g_gama_key";
			} else if (g_delta_key.equalsIgnoreCase(letter)) {
				retLetter = "g_delta_key";
			} else if (g_epsilo_key.equalsIgnoreCase(letter)) {
				retLetter = "g_epsilo_key";
			} else if (g_zita_key.equalsIgnoreCase(letter)) {
				retLetter = "g_zita_key";
			} else if (g_itta_key.equalsIgnoreCase(letter)) {
				retLetter = "g_itta_key";
			} else if (g_thita_key.equalsIgnoreCase(letter)) {
				retLetter = "g_thita_key";
			} else if (g_iota_key.equalsIgnoreCase(letter)) {
				retLetter = "g_iota_key";
			} else if (g_kapa_key.equalsIgnoreCase(letter)) {
				retLetter = "g_kapa_key";
			} else if (g_lamda_key.equalsIgnoreCase(letter)) {
				retLetter = "g_lamda_key";
			} else if (g_mi_key.equalsIgnoreCase(letter)) {
				retLetter = "g_mi_key";
			} else if (g_ni_key.equalsIgnoreCase(letter)) {
				retLetter = "g_ni_key";
			} else if (g_xou_key.equalsIgnoreCase(letter)) {
				retLetter = "g_xou_key";
			} else if (g_omikro_key.equalsIgnoreCase(letter)) {
				retLetter = "g_omikro_key";
			} else if (g_pi_key.equalsIgnoreCase(letter)) {
				retLetter = "g_pi_key";
			} else if (g_ro_key.equalsIgnoreCase(letter)) {
				retLetter = "g_ro_key";
			} else if (g_sigma_key.equalsIgnoreCase(letter)) {
				retLetter = "g_sigma_key";
			} else if (g_taf_key.equalsIgnoreCase(letter)) {
				retLetter = "g_taf_key";
			} else if (g_ipsilo_key.equalsIgnoreCase(letter)) {
				retLetter = "g_ipsilo_key";
			} else if (g_fi_key.equalsIgnoreCase(letter)) {
				retLetter = "g_fi_key";
			} else if (g_xi_key.equalsIgnoreCase(letter)) {
				retLetter = "g_xi_key";
			} else if (g_psi_key.equalsIgnoreCase(letter)) {
				retLetter = "g_psi_key";
			} else if (g_omega_key.equalsIgnoreCase(letter)) {
				retLetter = "g_omega_key";
			}
		} 
		
		// As in createLetterViewFromLetter, the shared chain runs for every language and
		// overwrites any earlier match, including one from the byte table.
		if (res.getString(R.string.number).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "number";
		} else if (res.getString(R.string.space).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "space";
			} else if (" ".equalsIgnoreCase(letter)) {
				retLetter = "space";
		} else if (res.getString(R.string.one_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "one_key";
		} else if (res.getString(R.string.two_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "two_key";
		} else if (res.getString(R.string.three_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "three_key";
		} else if (res.getString(R.string.four_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "four_key";
		} else if (res.getString(R.string.five_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "five_key";
		} else if (res.getString(R.string.six_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "six_key";
		} else if (res.getString(R.string.seven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "seven_key";
		} else if (res.getString(R.string.eight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "eight_key";
		} else if (res.getString(R.string.nine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "nine_key";
		} else if (res.getString(R.string.zero_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "zero_key";
		} else if (res.getString(R.string.sone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sone_key";
		} else if (res.getString(R.string.stwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwo_key";
		} else if (res.getString(R.string.sthree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthree_key";
		} else if (res.getString(R.string.sfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sfour_key";
		} else if (res.getString(R.string.sfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sfive_key";
		} else if (res.getString(R.string.ssix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "ssix_key";
		} else if (res.getString(R.string.sseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sseven_key";
		} else if (res.getString(R.string.seight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "seight_key";
		} else if (res.getString(R.string.snine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "snine_key";
		} else if (res.getString(R.string.sten_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sten_key";
		} else if (res.getString(R.string.seleven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "seleven_key";
		} else if (res.getString(R.string.stwelve_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwelve_key";
		} else if (res.getString(R.string.sthirteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirteen_key";
		} else if (res.getString(R.string.sfourteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sfourteen_key";
		} else if (res.getString(R.string.sfifteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sfifteen_key";
		} else if (res.getString(R.string.ssixteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "ssixteen_key";
		} else if (res.getString(R.string.sseventeen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sseventeen_key";
		} else if (res.getString(R.string.seighteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "seighteen_key";
		} else if (res.getString(R.string.snineteen_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "snineteen_key";
		} else if (res.getString(R.string.stwenty_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwenty_key";
		} else if (res.getString(R.string.stwentyone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentyone_key";
		} else if (res.getString(R.string.stwentytwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentytwo_key";
		} else if (res.getString(R.string.stwentythree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentythree_key";
		} else if (res.getString(R.string.stwentyfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentyfour_key";
		} else if (res.getString(R.string.stwentyfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentyfive_key";
		} else if (res.getString(R.string.stwentysix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentysix_key";
		} else if (res.getString(R.string.stwentyseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentyseven_key";
		} else if (res.getString(R.string.stwentyeight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentyeight_key";
		} else if (res.getString(R.string.stwentynine_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "stwentynine_key";
		} else if (res.getString(R.string.sthirty_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirty_key";
		} else if (res.getString(R.string.sthirtyone_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtyone_key";
		} else if (res.getString(R.string.sthirtytwo_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtytwo_key";
		} else if (res.getString(R.string.sthirtythree_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtythree_key";
		} else if (res.getString(R.string.sthirtyfour_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtyfour_key";
		} else if (res.getString(R.string.sthirtyfive_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtyfive_key";
		} else if (res.getString(R.string.sthirtysix_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtysix_key";
		} else if (res.getString(R.string.sthirtyseven_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtyseven_key";
		} else if (res.getString(R.string.sthirtyeight_key).toLowerCase(Locale.ENGLISH).equalsIgnoreCase(letter)) {
			retLetter = "sthirtyeight_key";
		}
		
		// An empty string here means neither stage matched.
		return retLetter;
	}
	
	/**
	 * Looks the address up through the phone filter URI and returns the first row's display name.
	 * If there is no cursor or no row, the address itself is returned, so the initial "" is always
	 * replaced before returning.
	 */
	public static String findNameByAddress(Context c, String addr) {
		 
		// Placeholder only; every path either returns addr early or assigns name before returning.
		String name = "";
		// Uses the CommonDataKinds.Phone filter URI, not the PhoneLookup URI used by
		// getContactNameFromNumber, so the contacts provider matches the address against phone
		// data rows rather than the phone-lookup table.
		Uri uri = Uri.withAppendedPath(
				  ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
				  Uri.encode(addr));
				// Projects only Data.DISPLAY_NAME, with no selection or sort, leaving the matching
				// to the filter URI.
				Cursor cursor = c.getContentResolver().query(uri,
				  new String[] {ContactsContract.Data.DISPLAY_NAME},
				  null, null, null);
		// Returns before any close call, since there is no cursor to release.
		if (cursor == null)
			return addr;
		 
		  // Only the first returned row is used when several phone entries match.
		  if (cursor.moveToFirst()) {
		   name = cursor.getString(
		     cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
		   SSMSLogger.Debug(TAG, "Found contact name");
		      // Closed in this branch and in the else branch, so the cursor is released on both
		      // outcomes of moveToFirst.
		      cursor.close();
		      
		  }  else {
			  cursor.close();
			  SSMSLogger.Debug(TAG, "Not Found contact name");
		   // Fallback when the cursor is empty: the address itself becomes the name.
		   name = addr;
		  }
		return name;
		}

}
