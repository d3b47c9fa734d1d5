/*
 * When run, gets the entity's ContentValues, adds _sqlReplace set to true, and inserts the single
 * row through ContentResolver.insert at the URI made by appending path to uri.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class ReplaceEntityTask implements Runnable {
	final ContentValuesProvider entity;
	final Context context;
	final Uri uri;
	final String path;

	ReplaceEntityTask(ContentValuesProvider contentValues, Context context, Uri uri, String path) {
		this.entity = contentValues;
		this.context = context;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public void run() {
		ContentValues Values = entity.getContentValues();
		Values.put("_sqlReplace", true);
		context.getContentResolver().insert(Uri.withAppendedPath(uri, path), Values);
	}

}
