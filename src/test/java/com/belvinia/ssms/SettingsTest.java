/*
 * Checks that the reader's settings menu item starts the settings activity, that each list and
 * checkbox preference has the expected values and defaults, and that choices stored there reach
 * the reader when it resumes. The tap helper finds a row by preference key and clicks it, so the
 * test changes settings through the screen rather than by writing the preferences directly.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.belvinia.ssms.activities.ReadActivity;
import com.belvinia.ssms.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen edits the preferences the screens read, and they apply on resume. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Taps the row of the preference with this key, as the user would in the list. */
	@SuppressWarnings("deprecation")
	private static void tap(SettingsActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Rows that are not Preference objects are skipped, and only the first row whose key
			// matches is clicked.
			if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
				// The adapter builds the row view here, and the same index serves as both position
				// and id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				// Idling the main looper runs the work the click posted, such as showing a list
				// dialog, before the caller inspects it.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void opensFromTheMenuStoresChoicesAndTheReaderAppliesThem() {
		ActivityController<ReadActivity> reader = ReaderTest.open("ΑΒΓ");
		shadowOf(reader.get()).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(reader.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		// The reader is paused before settings opens, so the later resume rereads the preferences
		// as a return from settings would.
		reader.pause();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		String[] lists = { "language_list", "theme_list", "speed_list", "text_size_list",
				"sign_size_list" };
		// Each string joins a list's entry values, so "01234" means the five values "0" to "4".
		String[] values = { "01234", "01", "012", "012", "012" };
		String[] defaults = { "0", "0", "1", "1", "1" };
		for (int i = 0; i < lists.length; i++) {
			ListPreference list = (ListPreference) settings.findPreference(lists[i]);
			assertEquals(lists[i], values[i], String.join("", list.getEntryValues()));
			assertEquals(lists[i], defaults[i], list.getValue());
		}
		CheckBoxPreference learning = (CheckBoxPreference) settings.findPreference("learning_checkbox");
		assertFalse(learning.isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("open_checkbox")).isChecked());

		tap(settings, "language_list");
		// Item 4 of the language dialog is the fifth entry, which stores the value "4" checked
		// below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the checkbox flips it from the unchecked default asserted above to checked.
		tap(settings, "learning_checkbox");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		assertEquals("4", prefs.getString("language_list", null));
		assertTrue(prefs.getBoolean("learning_checkbox", false));

		reader.resume();
		// The expected grid depends on the language and learning choices just stored, read by the
		// reader on resume.
		assertEquals("g_alpha_n_m=Α;g_bita_n_m=Β;g_gama_n_m=Γ;", ReaderTest.grid(reader.get()));
	}
}
