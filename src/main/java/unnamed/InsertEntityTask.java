/*
 * When run, asks the entity for its ContentValues and inserts that single row through
 * ContentResolver.insert at the URI made by appending path to uri. The values are read at run
 * time, not at construction.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class InsertEntityTask implements Runnable {
	final ContentValuesProvider entity;
	final Context context;
	final Uri uri;
	final String path;

	InsertEntityTask(Context context, Uri uri, String path, ContentValuesProvider entity) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.entity = entity;
	}

	@Override
	public void run() {
		context.getContentResolver().insert(Uri.withAppendedPath(uri, path), entity.getContentValues());
	}

}
