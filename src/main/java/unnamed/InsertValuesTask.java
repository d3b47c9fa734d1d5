/*
 * Inserts one prepared ContentValues row through ContentResolver.insert at the URI made by
 * appending path to uri, without changing the values. The returned row URI is discarded.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class InsertValuesTask implements Runnable {
	final ContentValues values;
	final Context context;
	final Uri uri;
	final String path;

	InsertValuesTask(Context context, Uri uri, String path, ContentValues contentValues) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.values = contentValues;
	}

	@Override
	public void run() {
		context.getContentResolver().insert(Uri.withAppendedPath(uri, path), values);
	}

}
