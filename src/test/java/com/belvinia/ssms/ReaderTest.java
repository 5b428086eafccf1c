/*
 * Covers the reader screen and the sign naming in Utilities. open and setPrefs are shared with the
 * compose and motion tests. grid renders every cell and returns one token per sign: the image's
 * resource entry name, followed by =letter when the letter under it is visible, ended by a
 * semicolon. Preferences changed while the reader is open take effect only after a pause and
 * resume, which is how these tests apply them.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvinia.sms.classes.LetterView;
import com.belvinia.ssms.activities.ComposeActivity;
import com.belvinia.ssms.activities.ReadActivity;
import com.belvinia.ssms.utilities.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reader shows a message as signs, translates it and replies to its sender. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/** Opens the reader with the extras the inbox puts in its intent. */
	static ActivityController<ReadActivity> open(String text) {
		Intent read = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
				.putExtra("name", "Maria").putExtra("sender", "+306900000001")
				.putExtra("text_cont", text).putExtra("date", "14/11/2023 10:13");
		return Robolectric.buildActivity(ReadActivity.class, read).setup();
	}

	/**
	 * Arguments alternate key and value, so an odd count throws on the last key. commit writes
	 * before returning, so the next screen already sees the values.
	 */
	static void setPrefs(String... keysAndValues) {
		SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			prefs.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		prefs.commit();
	}

	/** The image each grid cell shows, and the letter under it when that is visible. */
	static String grid(ReadActivity reader) {
		GridView grid = (GridView) reader.findViewById(R.id.text_content_lay);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built fresh for its position, so the tokens reflect the current adapter
			// and preferences.
			View cell = grid.getAdapter().getView(i, null, grid);
			ImageView sign = (ImageView) cell.findViewById(R.id.letter_img);
			TextView letter = (TextView) cell.findViewById(R.id.letter_txt);
			shown.append(reader.getResources().getResourceEntryName(
					shadowOf(sign.getDrawable()).getCreatedFromResId()));
			if (letter.getVisibility() == View.VISIBLE) {
				shown.append("=").append(letter.getText());
			}
			shown.append(";");
		}
		return shown.toString();
	}

	@Test
	public void showsSignsLettersAndTextAndReplies() {
		ActivityController<ReadActivity> controller = open("Hi 5");
		ReadActivity reader = controller.get();
		View signs = reader.findViewById(R.id.text_content_lay);
		TextView text = (TextView) reader.findViewById(R.id.text_content_lay_txt);
		assertEquals("+306900000001",
				((Button) reader.findViewById(R.id.contact_field_btn)).getText().toString());
		assertEquals(View.VISIBLE, signs.getVisibility());
		assertEquals(View.GONE, text.getVisibility());
		// Lowercase letters take the same signs as capitals, and the space becomes medium_space;
		// the letters under the signs are hidden by default.
		assertEquals("a_h_n_m;a_i_n_m;medium_space;five_n_m;", grid(reader));

		// learning_checkbox shows each sign's letter once the screen resumes.
		PreferenceManager.getDefaultSharedPreferences(reader).edit()
				.putBoolean("learning_checkbox", true).commit();
		controller.pause().resume();
		assertEquals("a_h_n_m=H;a_i_n_m=I;medium_space= ;five_n_m=5;", grid(reader));

		// Translate swaps the grid for the plain text in its original case, and a second tap swaps
		// back.
		reader.findViewById(R.id.translate_btn).performClick();
		assertEquals(View.GONE, signs.getVisibility());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("Hi 5", text.getText().toString());
		reader.findViewById(R.id.translate_btn).performClick();
		assertEquals(View.VISIBLE, signs.getVisibility());
		assertEquals(View.GONE, text.getVisibility());

		// Reply starts compose with the message's sender as the recipient.
		reader.findViewById(R.id.reply_btn).performClick();
		Intent reply = shadowOf(reader).getNextStartedActivity();
		assertEquals(ComposeActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("+306900000001", reply.getStringExtra("sender"));
	}

	@Test
	public void appliesLanguageThemeAndSignSizeOnResume() {
		ActivityController<ReadActivity> controller = open("ΑΒΓ");
		// Language 4, theme 1 and sign size 2 turn the signs into g_ names ending in _y_l and give
		// the grid eight columns. Idling lets the work posted on resume finish.
		setPrefs("language_list", "4", "theme_list", "1", "sign_size_list", "2");
		controller.pause().resume();
		ReadActivity reader = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("g_alpha_y_l;g_bita_y_l;g_gama_y_l;", grid(reader));
		assertEquals(8, ((GridView) reader.findViewById(R.id.text_content_lay)).getNumColumns());
	}

	@Test
	public void southAfricanLettersAfterJReadAsTheirSigns() {
		setPrefs("language_list", "3");
		// Language 3 maps each letter, whatever its case, to an s_ sign; the space stays
		// medium_space.
		assertEquals("s_h_n_m;s_i_n_m;medium_space;s_b_n_m;s_y_n_m;s_e_n_m;", grid(open("Hi Bye").get()));
	}

	@Test
	public void greekMatchesCapitalsByByteAndOthersIgnoringCase() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] letters = { "Ω", "A", "X", "α", "ξ", "χ", "ς" };
		String[] keys = { "g_omega_key", "g_alpha_key", "g_xi_key", "g_alpha_key", "g_xou_key",
				"g_xi_key", "g_sigma_key" };
		for (int i = 0; i < letters.length; i++) {
			// With language 4, the capital and small forms of a letter give the same key, and
			// final sigma gives sigma's key. The letter serves as the failure message.
			assertEquals(letters[i], keys[i], Utilities.createLetterStringFromLetter(res, letters[i], 4));
		}
	}

	@Test
	public void signNamesFollowThemeAndSizeAndEachHasAnImage() {
		// The expected names show the third argument picking the size suffix (0 gives s, 3 gives
		// xl) and the fourth picking the theme letter (0 gives n, 1 gives y). A space takes
		// neither, giving small_space for size 0 and large_space for size 3.
		LetterView[] views = { Utilities.createLetterView("sone_key", 0, 0, 0, false),
				Utilities.createLetterView("g_pi_key", 4, 3, 1, false),
				Utilities.createLetterView("space", 0, 0, 1, true),
				Utilities.createLetterView("space", 0, 3, 0, true) };
		String[] names = { "sone_n_s", "g_pi_y_xl", "small_space", "large_space" };
		for (int i = 0; i < views.length; i++) {
			assertEquals(names[i], views[i].getImageViewName());
			// The ID must be non-zero, that is, an image with that name must exist.
			assertNotEquals(names[i], 0, views[i].getDrawableResID());
		}
	}
}
