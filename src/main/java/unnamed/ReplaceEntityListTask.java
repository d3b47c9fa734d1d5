/*
 * Converts each list element to ContentValues, marks it with _sqlReplace set to true, and sends
 * all rows in one ContentResolver.bulkInsert at the URI made by appending path to uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

final class ReplaceEntityListTask implements Runnable {
	final List list;
	final Context context;
	final Uri uri;
	final String path;

	ReplaceEntityListTask(List contentValues, Context context, Uri uri, String path) {
		this.list = contentValues;
		this.context = context;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public void run() {
		ContentValues[] values = new ContentValues[list.size()];

		for (int i = 0, size = list.size(); i < size; i++) {
			// Elements must be ContentValuesProvider. The raw list accepts anything, and any other
			// element fails here with ClassCastException before any row is sent.
			ContentValuesProvider item = (ContentValuesProvider) list.get(i);
			ContentValues event = item.getContentValues();
			event.put("_sqlReplace", true);
			values[i] = event;
		}
		context.getContentResolver().bulkInsert(Uri.withAppendedPath(uri, path), values);
	}

}
