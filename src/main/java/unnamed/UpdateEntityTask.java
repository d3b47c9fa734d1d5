/*
 * Runs one ContentResolver.update at the URI made by appending path to uri. It uses the entity's
 * ContentValues, fetched at run time, and the stored selection and arguments. The count of changed
 * rows is discarded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class UpdateEntityTask implements Runnable {
	final Context context;
	final Uri uri;
	final String path;
	final ContentValuesProvider entity;
	final String selection;
	final String[] selectionArgs;

	UpdateEntityTask(Context context, Uri uri, String path, ContentValuesProvider entity, String selection, String[] selectionArgs) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.entity = entity;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	public void run() {
		context.getContentResolver().update(Uri.withAppendedPath(uri, path), entity.getContentValues(), selection, selectionArgs);
	}

}
