/*
 * Projection, selection and sort order are ignored; paths other than inbox give no rows.
 */
package phone;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's SMS store, authority "sms": content://sms/inbox answers with the
 * messages added by addMessage, in the order they were added. It starts empty.
 */
public class SmsProvider extends ReadOnlyProvider {

	/** Rows of _id, address, body, date. */
	private static final List<Object[]> inbox = new ArrayList<Object[]>();

	public static void addMessage(String address, String body, long date) {
		inbox.add(new Object[] { inbox.size() + 1, address, body, String.valueOf(date) });
	}

	@Override
	public boolean onCreate() {
		inbox.clear();
		return true;
	}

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
