package com.belvinia.ssms;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvinia.ssms.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.ContactsProvider;
import phone.SmsProvider;

/**
 * The start: runs the launcher activity under Robolectric, on a stand-in inbox and contacts,
 * and prints what its screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandIns.install();
		ContactsProvider.addContact("1", "Maria Papadopoulou", "+306900000001");
		ContactsProvider.addContact("2", "John Smith", "+447700900002");
		// The third sender has no contact entry, so the lookup finds no name for it.
		String[] senders = { "+306900000001", "+447700900002", "+15550100" };
		String[] texts = { "Hi, see you at 5?", "Call me back please", "Your code is 4821",
				"Happy birthday!", "Meeting moved to Monday" };
		long now = System.currentTimeMillis();
		// Message i comes from senders[i % 3] with texts[i % 5] and is dated i hours back. For
		// example, i = 7 gives the second sender, the third text and a date 7 hours ago.
		for (int i = 0; i < 32; i++) {
			SmsProvider.addMessage(senders[i % 3], texts[i % 5], now - i * 3600000L);
		}

		final Activity inbox = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewFlipper flipper = (ViewFlipper) inbox.findViewById(R.id.flipper2);
		// The inbox loads off the main thread, so the test polls until the flipper shows child 1
		// before reading the list.
		StandIns.waitFor(() -> flipper.getDisplayedChild() == 1);

		ListView list = (ListView) inbox.findViewById(R.id.message_list2);
		System.out.println("== " + inbox.getActionBar().getTitle() + " ==");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built from the adapter rather than taken from the list's children, so every
			// row is printed whether or not it would be on screen.
			android.view.View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.titleLine2) + " | " + text(row, R.id.descLine2)
					+ " | " + text(row, R.id.timeLine2));
		}
		System.out.println("[" + ((TextView) inbox.findViewById(R.id.button_compose)).getText() + "]");
	}

	/**
	 * The id must name a TextView inside the row; a missing id makes the cast result null and
	 * getText throws.
	 */
	private static CharSequence text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
