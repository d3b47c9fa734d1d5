/*
 * Generic DAO over a ContentProvider at one URI. Subclasses map cursors to objects and objects to
 * ContentValues, and the base runs insert, update, delete and query through the ContentResolver.
 * Runtime exceptions from the provider are logged and turned into false or an empty list, so
 * callers never see them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过ContentProvider读写一张表的DAO基类，子类负责对象与行之间的转换
 */
public abstract class BaseProviderDao<T> {

    private static final String TAG = BaseProviderDao.class.getSimpleName();

    protected final Uri uri;
    private final ContentResolver resolver;

    public BaseProviderDao(Context context, String uriPrefix) {
        this.uri = Uri.parse(uriPrefix);
        this.resolver = context.getContentResolver();
    }

    public abstract T fillObject(Cursor cursor);

    public abstract ContentValues fillContentValue(T t);

    public boolean insert(T t) {
        try {
            // Success means the provider returned a row URI.
            return resolver.insert(uri, fillContentValue(t)) != null;
        } catch (RuntimeException e) {
            Logger3.w(TAG, "insert", e);
            return false;
        }
    }

    /**
     * Takes its own uri, shadowing the field, so callers can target a URI other than the base one.
     */
    protected boolean updateRecords(Uri uri, ContentValues values, String where, String[] args) {
        try {
            // Zero affected rows counts as failure, the same as an exception.
            return resolver.update(uri, values, where, args) > 0;
        } catch (RuntimeException e) {
            Logger3.w(TAG, "update", e);
            return false;
        }
    }

    protected boolean deleteRecords(Uri uri, String where, String[] args) {
        try {
            return resolver.delete(uri, where, args) > 0;
        } catch (RuntimeException e) {
            Logger3.w(TAG, "delete", e);
            return false;
        }
    }

    /**
     * 没有匹配的行时返回 null
     */
    protected T queryOne(String selection, String[] args) {
        List<T> list = queryList(selection, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryList(String selection, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            // Requests all columns in the provider's default order; a null cursor yields an empty
            // list.
            cursor = resolver.query(uri, null, selection, args, null);
            while (cursor != null && cursor.moveToNext()) {
                list.add(fillObject(cursor));
            }
        } catch (RuntimeException e) {
            // Rows read before the exception are still returned.
            Logger3.w(TAG, "query", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
