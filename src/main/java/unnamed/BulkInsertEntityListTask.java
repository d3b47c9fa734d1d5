/*
 * Builds one ContentValues row per list element and sends them all in a single
 * ContentResolver.bulkInsert at the URI made by appending path to uri. The list is read only when
 * run is called, not at construction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

final class BulkInsertEntityListTask implements Runnable {
	final List list;
	final Context context;
	final Uri uri;
	final String path;

	BulkInsertEntityListTask(List entityList, Context context, Uri uri, String path) {
		this.list = entityList;
		this.context = context;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public void run() {
		ContentValues[] values = new ContentValues[list.size()];
		// Array length equals the list size, so an empty list gives an empty array that still
		// reaches bulkInsert.
		for (int i = 0, size = list.size(); i < size; i++) {
			// The list is raw, so an element that is not a ContentValuesProvider fails here with
			// ClassCastException before any row is sent.
			ContentValuesProvider item = (ContentValuesProvider) list.get(i);
			ContentValues event = item.getContentValues();
			values[i] = event;
		}

		context.getContentResolver().bulkInsert(Uri.withAppendedPath(uri, path), values);
	}

}
