/*
 * Runs one ContentResolver.update at the URI made by appending path to uri with the prepared
 * values, selection and arguments. Nothing is reported back, so the caller never learns how many
 * rows changed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class UpdateValuesTask implements Runnable {
	final ContentValues values;
	final Context context;
	final Uri uri;
	final String path;
	final String selection;
	final String[] selectionArgs;

	UpdateValuesTask(Context context, Uri uri, String path, ContentValues contentValues, String selection, String[] selectionArgs) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.values = contentValues;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	public void run() {
		context.getContentResolver().update(Uri.withAppendedPath(uri, path), values, selection, selectionArgs);
	}

}
