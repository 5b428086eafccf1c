/*
 * Sends the app an SMS_RECEIVED broadcast built from hand-made PDUs and checks what the receiver
 * starts: a ReadActivity whose extras carry the joined text, the sender and the contact name.
 * setUp registers one contact for the sender. The tests then remove the contacts provider, turn
 * off debug logging or turn off open_checkbox to exercise the fallbacks.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridView;

import com.belvinia.ssms.activities.ReadActivity;
import com.belvinia.ssms.utilities.SSMSConstants;
import com.belvinia.ssms.utilities.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

import phone.ContactsProvider;

/** An incoming SMS opens the reader with its joined text and the sender's contact. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StandIns.install();
		ContactsProvider.addContact("1", "Maria", "+306900000001");
	}

	/** An SMS-DELIVER PDU: no SMSC, international sender, GSM 7-bit text. */
	private static byte[] pdu(String number, String text) {
		// Digits go two to a byte, low nibble first, padded with F when the count is odd. For
		// +123, the digits 123F give bytes 0x21 and 0xF3; for +1234, the loop stops before the F
		// and gives 0x21 and 0x43.
		String digits = number.substring(1) + "F";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The third byte is the number of address digits, not of bytes.
		out.write(new byte[] { 0, 4, (byte) (digits.length() - 1), (byte) 0x91 }, 0, 4);
		for (int i = 0; i + 1 < digits.length(); i += 2) {
			out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		out.write(new byte[] { 0, 0, 0x32, 0x11, 0x41, 0x01, 0x31, 0, 0, (byte) text.length() }, 0, 10);
		// Seven bits per character, rounded up to whole bytes: eight characters take 56 bits,
		// which is seven bytes.
		byte[] packed = new byte[(text.length() * 7 + 7) / 8];
		for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
			// Character i starts at bit 7i. When its offset within the byte is 2 or more, its top
			// bits spill into the next byte. For example, the second character starts at bit 7,
			// putting one bit in byte 0 and six in byte 1.
			packed[bit / 8] |= text.charAt(i) << bit % 8;
			if (bit % 8 > 1) {
				packed[bit / 8 + 1] |= text.charAt(i) >> 8 - bit % 8;
			}
		}
		out.write(packed, 0, packed.length);
		return out.toByteArray();
	}

	private Intent receiveSms() {
		// setPackage limits delivery to this app's receivers.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").setPackage(app.getPackageName());
		// Two parts of one message from the same sender; the reader's text is their concatenation.
		sms.putExtra("pdus", new Object[] { pdu("+306900000001", "See you "), pdu("+306900000001", "at five") });
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		// Lets the receiver run before the started activity is read; null comes back when none was
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensTheReaderWithTheJoinedTextAndTheContact() {
		Intent read = receiveSms();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("See you at five", read.getStringExtra("text_cont"));
		assertEquals("+306900000001", read.getStringExtra("sender"));
		assertEquals("Maria", read.getStringExtra("name"));

		Activity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
		assertEquals("+306900000001", ((Button) reader.findViewById(R.id.contact_field_btn)).getText().toString());
		// The joined text has 15 characters, spaces included, and each gets its own grid cell.
		assertEquals(15, ((GridView) reader.findViewById(R.id.text_content_lay)).getAdapter().getCount());
	}

	@Test
	public void opensTheReaderWithTheNumberWhenContactsCannotBeRead() {
		ShadowContentResolver.reset();
		// With no contacts provider the name extra is empty, while findNameByAddress returns the
		// address itself.
		assertEquals("", receiveSms().getStringExtra("name"));
		assertEquals("+306900000001", Utilities.findNameByAddress(app, "+306900000001"));
	}

	@Test
	public void keepsTheMessageAndSenderOutOfTheLogWhenDebugModeIsOff() {
		// DEBUGMODE is a static shared by every test, so it is restored in finally even if
		// building the reader fails.
		SSMSConstants.DEBUGMODE = false;
		try {
			Robolectric.buildActivity(ReadActivity.class, receiveSms()).setup();
		} finally {
			SSMSConstants.DEBUGMODE = true;
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// (?s) lets .* cross line breaks, so a match anywhere in a multi-line log message is
			// caught.
			assertFalse(item.msg, item.msg.matches("(?s).*(See you|6900000001|Maria).*"));
		}
	}

	@Test
	public void opensNothingWhenOpenOnReceiveIsOff() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("open_checkbox", false).commit();
		assertNull(receiveSms());
	}
}
