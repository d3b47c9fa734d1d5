/*
 * Holds a prepared ContentValues array and, when run, passes it unchanged to
 * ContentResolver.bulkInsert at the URI made by appending path to uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class BulkInsertValuesTask implements Runnable {
	final ContentValues[] values;
	final Context context;
	final Uri uri;
	final String path;

	BulkInsertValuesTask(Context context, Uri uri, String path, ContentValues[] contentValues) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.values = contentValues;
	}

	@Override
	public void run() {
		context.getContentResolver().bulkInsert(Uri.withAppendedPath(uri, path), values);
	}

}
