/*
 * Marks every row with _sqlReplace set to true, then sends the whole array in one
 * ContentResolver.bulkInsert at the URI made by appending path to uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ReplaceBulkValuesTask implements Runnable {
	final ContentValues[] values;
	final Context context;
	final Uri uri;
	final String path;

	ReplaceBulkValuesTask(ContentValues[] contentValues, Context context, Uri uri, String path) {
		this.values = contentValues;
		this.context = context;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public void run() {
		// This writes into the caller's ContentValues objects, so the flag stays on them after
		// run.
		for (ContentValues con : values) {
			con.put("_sqlReplace", true);
		}
		context.getContentResolver().bulkInsert(Uri.withAppendedPath(uri, path), values);
	}

}
