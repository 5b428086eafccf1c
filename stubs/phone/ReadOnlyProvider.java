/*
 * Inserts give null and deletes or updates zero rows, whatever the input.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Base of the stand-ins for the phone's own providers (SmsProvider, ContactsProvider): they only
 * answer queries, and every write is ignored.
 */
abstract class ReadOnlyProvider extends ContentProvider {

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
