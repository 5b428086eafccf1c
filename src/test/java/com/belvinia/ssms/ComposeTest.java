/*
 * Drives the compose screen through its views. Keys are clicked by tag on the pages of a
 * ViewFlipper, and the message is read back from its text view and its sign grid. Sending is
 * checked through Robolectric's shadow SmsManager. open builds a fresh activity each time, so a
 * test can change preferences and reopen the screen to see them applied. The tests cover typing,
 * paging, erasing and hiding the keyboard; editing the recipient and picking a contact; and what
 * send passes to SmsManager and how the screen reacts to the sent result.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvinia.sms.classes.LetterView;
import com.belvinia.ssms.activities.ComposeActivity;
import com.belvinia.ssms.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import phone.ContactsProvider;

/** The sign keyboard, the recipient and sending. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

	private Activity compose;

	/**
	 * The sender extra becomes the recipient field; an empty string starts with no recipient.
	 */
	private void open(String sender) {
		StandIns.install();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeActivity.class);
		compose = Robolectric.buildActivity(ComposeActivity.class, intent.putExtra("sender", sender))
				.setup().get();
	}

	private int page() {
		return ((ViewFlipper) compose.findViewById(R.id.flipper)).getDisplayedChild();
	}

	/**
	 * Searches for the tag only inside the given page, so a key with the same tag on another page
	 * is never hit.
	 */
	private View key(int page, String tag) {
		return ((ViewFlipper) compose.findViewById(R.id.flipper)).getChildAt(page).findViewWithTag(tag);
	}

	private void tap(int page, String... tags) {
		for (String tag : tags) {
			key(page, tag).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) compose.findViewById(id)).getText().toString();
	}

	private GridView grid() {
		return (GridView) compose.findViewById(R.id.text_content_lay);
	}

	private int count() {
		return grid().getAdapter().getCount();
	}

	/**
	 * Returns the resource entry name of the sign's image, after checking that a freshly built
	 * cell really shows a drawable.
	 */
	private String sign(int i) {
		View cell = grid().getAdapter().getView(i, null, grid());
		assertNotNull(((ImageView) cell.findViewById(R.id.letter_img)).getDrawable());
		int image = ((LetterView) grid().getAdapter().getItem(i)).getDrawableResID();
		return compose.getResources().getResourceEntryName(image);
	}

	/**
	 * A down and an up at the same point, 50 ms apart, make one tap on the frame over the message.
	 */
	private void touchMessage() {
		View frame = compose.findViewById(R.id.over_frame);
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void keysTypeSignsEraseSwitchPagesAndHide() {
		open("");
		assertEquals(0, page());
		// Two letters and a space are typed. Then 123 moves from letter page 0 to number page 5,
		// and 1/2 moves on to page 6.
		tap(0, "a_h_key", "a_i_key", "space", "123");
		assertEquals(5, page());
		tap(5, "five_key", "1/2");
		assertEquals(6, page());
		tap(6, "sfifteen_key");
		assertEquals("HI 5#", text(R.id.text_content_lay_txt));
		assertEquals(5, count());
		// The text shows capitals. Each sign is named after its key with _key replaced by _n_m,
		// and the space key adds medium_space.
		String[] signs = { "a_h_n_m", "a_i_n_m", "medium_space", "five_n_m", "sfifteen_n_m" };
		for (int i = 0; i < signs.length; i++) {
			assertEquals(signs[i], sign(i));
		}
		tap(6, "2/2");
		assertEquals(5, page());
		tap(5, "ABC");
		assertEquals(0, page());

		// A tap on erase removes only the last sign, from both the text and the grid. A long press
		// clears both.
		tap(0, "erase");
		assertEquals("HI 5", text(R.id.text_content_lay_txt));
		assertEquals(4, count());
		key(0, "erase").performLongClick();
		assertEquals("", text(R.id.text_content_lay_txt));
		assertEquals(0, count());

		View keyboard = compose.findViewById(R.id.keyboard_layout);
		// Done hides the keyboard and a tap on the message brings it back. Back first hides the
		// keyboard, and only a second back finishes the screen.
		tap(0, "Done");
		assertEquals(View.GONE, keyboard.getVisibility());
		touchMessage();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		compose.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertFalse(compose.isFinishing());
		compose.onBackPressed();
		assertTrue(compose.isFinishing());

		// Theme 1 with language 4 starts on page 11, has its own number pages 12 and 13, and gives
		// signs ending in _y_m instead of _n_m.
		ReaderTest.setPrefs("theme_list", "1", "language_list", "4");
		open("");
		assertEquals(11, page());
		tap(11, "g_omega_key", "123");
		assertEquals(12, page());
		tap(12, "1/2");
		assertEquals(13, page());
		tap(13, "sthirtyeight_key", "2/2");
		assertEquals(12, page());
		tap(12, "ABC");
		assertEquals(11, page());
		assertEquals("g_omega_y_m", sign(0));
		assertEquals("sthirtyeight_y_m", sign(1));
	}

	@Test
	public void fieldKeysEditRecipientAndContactPickFillsIt() {
		open("+15550100");
		assertEquals("+15550100", text(R.id.contact_field_btn));
		// Clicking the recipient field sends the number keys to the field instead of the message.
		// two appends 2; sone appends a character that erase then removes. A long erase empties
		// the field. The grid stays empty throughout.
		compose.findViewById(R.id.contact_field_btn).performClick();
		assertEquals(5, page());
		tap(5, "two_key", "sone_key", "erase");
		assertEquals("+155501002", text(R.id.contact_field_btn));
		key(5, "erase").performLongClick();
		tap(5, "five_key");
		assertEquals("5", text(R.id.contact_field_btn));
		assertEquals(0, count());

		// A tap on the message sends the keys back to the message and returns to the letter page,
		// leaving the recipient unchanged.
		touchMessage();
		assertEquals(0, page());
		tap(0, "a_h_key");
		assertEquals("5", text(R.id.contact_field_btn));
		assertEquals("H", text(R.id.text_content_lay_txt));

		// The picked contact URI ends in the id 7, which must match the id given to addContact.
		// The field then shows name<number>, and send goes to the number alone.
		ContactsProvider.addContact("7", "Maria", "+306900000001");
		compose.findViewById(R.id.contact_btn).performClick();
		Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		shadowOf(compose).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		assertEquals("Maria<+306900000001>", text(R.id.contact_field_btn));
		compose.findViewById(R.id.send_btn).performClick();
		assertEquals("+306900000001", lastSms().getDestinationAddress());
	}

	/**
	 * Returns the parameters of the latest multipart send; the same object comes back until
	 * another send happens.
	 */
	private static TextMultipartParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	@Test
	public void sendHandsTextToSmsManagerAndFollowsTheSentResult() throws Exception {
		open("+15550100");
		tap(0, "a_h_key", "a_i_key");
		compose.findViewById(R.id.send_btn).performClick();
		TextMultipartParams sms = lastSms();
		assertEquals("+15550100", sms.getDestinationAddress());
		assertEquals(Arrays.asList("HI"), sms.getParts());
		// A delivery intent is attached to the single part.
		assertNotNull(sms.getDeliveryIntents().get(0));

		// Firing the sent intent with a failure code shows the sms_failed toast and keeps the
		// screen and its text. Idling the main looper lets the result receiver run before the
		// checks.
		sms.getSentIntents().get(0).send(compose, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(compose.getString(R.string.sms_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
		assertEquals("HI", text(R.id.text_content_lay_txt));

		// The same intent with RESULT_OK shows the sms_sent toast, starts the inbox and finishes
		// compose.
		sms.getSentIntents().get(0).send(compose, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(compose.getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(),
				shadowOf(compose).getNextStartedActivity().getComponent().getClassName());
		assertTrue(compose.isFinishing());

		// With a blank recipient, send does nothing, so the latest parameters are still the
		// earlier object.
		open(" ");
		tap(0, "a_h_key");
		compose.findViewById(R.id.send_btn).performClick();
		assertSame(sms, lastSms());

		open("+15550100");
		// 161 characters exceed the 160 that one 7-bit SMS holds. The text therefore goes out in
		// two parts that join back into it, each with its own sent intent.
		for (int i = 0; i < 161; i++) {
			tap(0, "a_h_key");
		}
		compose.findViewById(R.id.send_btn).performClick();
		assertEquals(2, lastSms().getParts().size());
		assertEquals("H".repeat(161), String.join("", lastSms().getParts()));
		assertEquals(2, lastSms().getSentIntents().size());
	}
}
