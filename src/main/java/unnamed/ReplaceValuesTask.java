/*
 * Adds _sqlReplace set to true to the given ContentValues and inserts them through
 * ContentResolver.insert at the URI made by appending path to uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ReplaceValuesTask implements Runnable {
	final ContentValues values;
	final Context context;
	final Uri uri;
	final String path;

	ReplaceValuesTask(ContentValues contentValues, Context context, Uri uri, String path) {
		this.values = contentValues;
		this.context = context;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public void run() {
		// The flag is written into the caller's object, so it is still there after run.
		values.put("_sqlReplace", true);
		context.getContentResolver().insert(Uri.withAppendedPath(uri, path), values);
	}

}
