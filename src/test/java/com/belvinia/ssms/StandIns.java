package com.belvinia.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-ins for the phone's own SMS store and contacts provider: small providers, registered for
 * the authorities "sms" and "com.android.contacts", that answer from the rows a test or the start
 * adds.
 */
public final class StandIns {

	static final List<Object[]> inbox = new ArrayList<Object[]>();
	/** Rows of id, display name, number. */
	static final List<String[]> contacts = new ArrayList<String[]>();

	private StandIns() {
	}

	/** Registers both providers, empty. */
	public static void install() {
		inbox.clear();
		contacts.clear();
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
	}

	public static void addMessage(String address, String body, long date) {
		inbox.add(new Object[] { inbox.size() + 1, address, body, String.valueOf(date) });
	}

	public static void addContact(String id, String name, String number) {
		contacts.add(new String[] { id, name, number });
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** content://sms/inbox: the messages, newest first as added. */
	public static class SmsProvider extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "address", "body", "date" });
			if ("inbox".equals(uri.getLastPathSegment())) {
				for (Object[] row : inbox) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}
	}

	/** PhoneLookup by number, a contact by id, and a contact's phones. */
	public static class ContactsProvider extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<String> path = uri.getPathSegments();
			MatrixCursor cursor;
			if (path.get(0).equals("phone_lookup")) {
				cursor = new MatrixCursor(new String[] { "display_name" });
				for (String[] c : contacts) {
					if (c[2].equals(path.get(1))) {
						cursor.addRow(new Object[] { c[1] });
					}
				}
			} else if (path.get(0).equals("contacts")) {
				cursor = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				for (String[] c : contacts) {
					if (c[0].equals(path.get(1))) {
						cursor.addRow(new Object[] { c[0], c[1], c[2] == null ? "0" : "1" });
					}
				}
			} else {
				cursor = new MatrixCursor(new String[] { "contact_id", "data1" });
				for (String[] c : contacts) {
					if (c[0].equals(args[0]) && c[2] != null) {
						cursor.addRow(new Object[] { c[0], c[2] });
					}
				}
			}
			return cursor;
		}
	}

	abstract static class ReadOnlyProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
