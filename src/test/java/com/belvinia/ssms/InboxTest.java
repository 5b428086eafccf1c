/*
 * Opens the inbox over messages and contacts added through SmsProvider and ContactsProvider, then
 * checks the list it builds. The checks cover titles, bodies, formatted times, the progress shown
 * while loading and the intent a row starts. setUp fixes the time zone so formatted times do not
 * depend on the machine. Each test then builds a fresh MainActivity and waits for its flipper to
 * reach the list before reading rows.
 */
package com.belvinia.ssms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvinia.ssms.activities.AboutActivity;
import com.belvinia.ssms.activities.ComposeActivity;
import com.belvinia.ssms.activities.FAQActivity;
import com.belvinia.ssms.activities.FormActivity;
import com.belvinia.ssms.activities.MainActivity;
import com.belvinia.ssms.activities.ReadActivity;
import com.belvinia.ssms.activities.SettingsActivity;
import com.belvinia.ssms.activities.TermsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.TimeZone;

import phone.ContactsProvider;
import phone.SmsProvider;

/** The inbox lists the messages and opens them. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

	@Before
	public void setUp() {
		// Without a fixed zone, the expected times would shift with the host's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		StandIns.install();
		ContactsProvider.addContact("1", "Maria", "+306900000001");
	}

	private Activity openInbox() throws InterruptedException {
		Activity inbox = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewFlipper flipper = (ViewFlipper) inbox.findViewById(R.id.flipper2);
		// The test treats child 1 of flipper2 as the loaded state and waits until the flipper
		// shows it.
		StandIns.waitFor(() -> flipper.getDisplayedChild() == 1);
		return inbox;
	}

	/**
	 * Builds a fresh row view for the position and returns the text of one field in it.
	 */
	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id))
				.getText().toString();
	}

	@Test
	public void listsEachMessageWithContactOrNumberAndOpensIt() throws Exception {
		SmsProvider.addMessage("+306900000001", "Hi 5", 1700000000000L);
		// The second message is 3,600,000 ms (one hour) after the first, and its shown time is
		// exactly one hour later.
		SmsProvider.addMessage("+15550100", "Call me", 1700003600000L);
		Activity inbox = openInbox();

		assertEquals("SSMS", inbox.getActionBar().getTitle());
		ProgressBar progress = (ProgressBar) inbox.findViewById(R.id.progressBar1);
		// Max and progress both equal the number of messages read, so the label reads 100% once
		// loading is done.
		assertEquals(2, progress.getMax());
		assertEquals(2, progress.getProgress());
		assertEquals("100%", ((TextView) inbox.findViewById(R.id.txt_progr)).getText().toString());

		ListView list = (ListView) inbox.findViewById(R.id.message_list2);
		assertEquals(2, list.getAdapter().getCount());
		// A number found in the contacts shows the contact name as its title; an unknown number
		// shows the number itself.
		assertEquals("Maria", row(list, 0, R.id.titleLine2));
		assertEquals("Hi 5", row(list, 0, R.id.descLine2));
		assertEquals("14/11/2023 22:13", row(list, 0, R.id.timeLine2));
		assertEquals("+15550100", row(list, 1, R.id.titleLine2));
		assertEquals("14/11/2023 23:13", row(list, 1, R.id.timeLine2));

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent read = shadowOf(inbox).getNextStartedActivity();
		assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
		// For an unknown sender the name extra is empty, and the date extra is the same text the
		// row shows.
		assertEquals("", read.getStringExtra("name"));
		assertEquals("+15550100", read.getStringExtra("sender"));
		assertEquals("Call me", read.getStringExtra("text_cont"));
		assertEquals("14/11/2023 23:13", read.getStringExtra("date"));
	}

	@Test
	public void readsAtMost80MessagesAndLeavesANullBodyEmpty() throws Exception {
		// The first message has a null body, which its row must show as empty; 90 messages are
		// stored in all.
		SmsProvider.addMessage("+15550100", null, 1700000000000L);
		for (int i = 1; i < 90; i++) {
			SmsProvider.addMessage("+15550100", "m" + i, 1700000000000L);
		}
		ListView list = (ListView) openInbox().findViewById(R.id.message_list2);
		// Only 80 are read, and the progress bar's maximum follows that count, not the 90 stored.
		assertEquals(80, list.getAdapter().getCount());
		assertEquals("", row(list, 0, R.id.descLine2));
		assertEquals(80, ((ProgressBar) list.getRootView().findViewById(R.id.progressBar1)).getMax());
	}

	@Test
	public void showsTheNumberWhenContactsCannotBeRead() throws Exception {
		// Resetting the resolver drops every registered provider, and only the SMS one is added
		// back under its authority. Contact lookups then fail, and the title falls back to the
		// number.
		ShadowContentResolver.reset();
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		SmsProvider.addMessage("+306900000001", "Hi 5", 1700000000000L);
		ListView list = (ListView) openInbox().findViewById(R.id.message_list2);
		assertEquals("+306900000001", row(list, 0, R.id.titleLine2));
	}

	@Test
	public void composeButtonAndMenuStartTheirActivities() throws Exception {
		Activity inbox = openInbox();
		inbox.findViewById(R.id.button_compose).performClick();
		Intent compose = shadowOf(inbox).getNextStartedActivity();
		assertEquals(ComposeActivity.class.getName(), compose.getComponent().getClassName());
		// A new message starts compose with an empty sender.
		assertEquals("", compose.getStringExtra("sender"));

		// Menu items and expected screens are paired by index.
		int[] items = { R.id.settings, R.id.terms, R.id.company, R.id.contact, R.id.faq };
		Class<?>[] screens = { SettingsActivity.class, TermsActivity.class, AboutActivity.class,
				FormActivity.class, FAQActivity.class };
		for (int i = 0; i < items.length; i++) {
			shadowOf(inbox).clickMenuItem(items[i]);
			assertEquals(screens[i].getName(),
					shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
