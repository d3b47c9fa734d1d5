/*
 * Front end for reading and writing the content provider. Queries run synchronously on the
 * caller's thread. Every insert, replace, update and delete is wrapped in one of the task classes
 * and posted to a single background Handler, so these calls return at once and the writes run one
 * after another in the order they were posted. The replace variants differ from inserts only in
 * that their tasks set _sqlReplace on each row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.taobao.util.TaoLog;

import java.util.List;

/**
 * Wx's DB Task worker
 * 
 */
public class WxDataAccess {
	/**
	 * data base thread
	 */
	private static Handler handler = null;
	private static final String TAG = WxDataAccess.class.getSimpleName();

	/**
	 * The private constructor keeps instances from being created outside the class.
	 */
	private WxDataAccess() {
	}

	private static Handler getHandler() {
		// The thread and handler are created on first use and reused afterwards, which keeps all
		// posted tasks on one queue and in order.
		if (handler == null) {
			HandlerThread thread = new HandlerThread("apadWxDataBaseThread");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}

	public static Cursor doContentResolverQueryWrapper(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor result = null;
		try {
			// A null context yields null without touching the resolver. Any exception from the
			// query is logged and also yields null, so callers must check for null.
			result = context == null ? null : context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
		} catch (Exception e) {
			TaoLog.Loge(TAG, e.toString());
		}

		return result;
	}

	/**
	 * Each task keeps the reference it is given and reads it later on the background thread.
	 * Changing the values or list after posting can therefore change what is written.
	 */
	public static void replaceValue(Context context, Uri uri, String path, ContentValues contentValues) {
		getHandler().post(new ReplaceValuesTask(contentValues, context, uri, path));
	}

	public static void replaceValue(Context context, Uri uri, String path, ContentValuesProvider contentValues) {
		getHandler().post(new ReplaceEntityTask(contentValues, context, uri, path));
	}
	public static void replaceValue(Context context, Uri uri, String path, ContentValues[] valuesArray) {
		getHandler().post(new ReplaceBulkValuesTask(valuesArray, context, uri, path));
	}

	public static void replaceValue(Context context, Uri uri, String path, List<ContentValuesProvider> valuesArray) {
		getHandler().post(new ReplaceEntityListTask(valuesArray, context, uri, path));
	}

	public static void insertValue(Context context, Uri uri, String path, ContentValues contentValues) {
		getHandler().post(new InsertValuesTask(context, uri, path, contentValues));
	}

	public static void insertValue(Context context, Uri uri, String path, ContentValues[] valuesArray) {
		getHandler().post(new BulkInsertValuesTask(context, uri, path, valuesArray));
	}

	public static void updateValue(Context context, Uri uri, String path, String whereClause, String[] whereArgs, ContentValues contentValues) {
		getHandler().post(new UpdateValuesTask(context, uri, path, contentValues, whereClause, whereArgs));
	}

	public static void insertValue(Context context, Uri uri, String path, ContentValuesProvider entity) {
		getHandler().post(new InsertEntityTask(context, uri, path, entity));
	}

	public static void insertValue(Context context, Uri uri, String path, List<ContentValuesProvider> entityList) {
		getHandler().post(new BulkInsertEntityListTask(entityList, context, uri, path));
	}

	public static void updateValue(Context context, Uri uri, String path, String whereClause, String[] whereArgs, ContentValuesProvider entity) {
		getHandler().post(new UpdateEntityTask(context, uri, path, entity, whereClause, whereArgs));
	}

	public static void deleteValue(Context context, Uri uri, String path, String whereClause, String[] whereArgs) {
		getHandler().post(new DeleteTask(context, uri, path, whereClause, whereArgs));
	}

}
