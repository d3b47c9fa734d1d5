/*
 * Runs one ContentResolver.delete at the URI made by appending path to uri, passing the stored
 * selection and arguments as they are.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

final class DeleteTask implements Runnable {
	final Context context;
	final Uri uri;
	final String path;
	final String selection;
	final String[] selectionArgs;

	DeleteTask(Context context, Uri uri, String path, String selection, String[] selectionArgs) {
		this.context = context;
		this.uri = uri;
		this.path = path;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	public void run() {
		context.getContentResolver().delete(Uri.withAppendedPath(uri, path), selection, selectionArgs);
	}

}
