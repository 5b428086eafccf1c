/*
 * Ignores projection, selection and order; number lookup needs an exact string match, unlike
 * Android's PhoneLookup, which also matches other formats of the number.
 */
package phone;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider, authority "com.android.contacts": it answers a
 * PhoneLookup by number, a contact by id and a contact's phones from the contacts added by
 * addContact. It starts empty.
 */
public class ContactsProvider extends ReadOnlyProvider {

	/** Rows of id, display name, number. */
	private static final List<String[]> contacts = new ArrayList<String[]>();

	public static void addContact(String id, String name, String number) {
		contacts.add(new String[] { id, name, number });
	}

	@Override
	public boolean onCreate() {
		contacts.clear();
		return true;
	}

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
