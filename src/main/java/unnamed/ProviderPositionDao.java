/*
 * Maps UploadPosition to content-provider rows through BaseProviderDao: fillContentValue turns an
 * object into column values for update, fillObject builds one back from a cursor row. Updates and
 * deletes select rows by file_id, which holds the object's fileName, while lookups go by path.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class ProviderPositionDao extends BaseProviderDao<UploadPosition> implements PositionDao {
    public ProviderPositionDao(Context context, String uriPrefix) {
        super(context, uriPrefix);
    }

    @Override
    public boolean insert(UploadPosition t) {
        return super.insert(t);
    }

    @Override
    public boolean update(UploadPosition t) {

        // fileName is what fills the file_id column, so it serves as the row key here.
        String uuid = t.fileName;


        ContentValues values = fillContentValue(t);
        boolean result = super.updateRecords(this.uri, values, "file_id=?", new String[]{uuid});

        return result;
    }

    @Override
    public boolean delete(String uuid) {
        boolean result = super.deleteRecords(uri, "file_id=?", new String[]{uuid});
        return result;
    }

    @Override
    public UploadPosition queryByPath(String path) {
        return super.queryOne("path=?", new String[]{path});
    }

    @Override
    public List<UploadPosition> queryList(String selection, String[] args) {
        return super.queryList(selection, args);
    }

    @Override
    public UploadPosition fillObject(Cursor cursor) {
        UploadPosition p = new UploadPosition();
        // Columns map as _id to positionId, path to filePath, file_id to fileName, position to
        // uploadedBytes and block_order to sequence.
        p.positionId = cursor.getInt(cursor.getColumnIndex("_id"));
        p.filePath = cursor.getString(cursor.getColumnIndex("path"));
        p.fileName = cursor.getString(cursor.getColumnIndex("file_id"));
        p.uploadedBytes = cursor.getLong(cursor.getColumnIndex("position"));
        p.sequence = cursor.getInt(cursor.getColumnIndex("block_order"));

        return p;
    }

    @Override
    public ContentValues fillContentValue(UploadPosition p) {
        // Null or empty path and file_id, and null block_order and position, are left out, so an
        // update only overwrites columns that carry values.
        ContentValues values = new ContentValues();
        Integer blockorder=p.sequence;
        if (blockorder != null) {
            values.put("block_order", blockorder);
        }
        Long position =p.uploadedBytes;
        if (position != null) {
            values.put("position", position);
        }
        String path = p.filePath;
        if (path != null && !path.equalsIgnoreCase("")) {
            values.put("path",  path);
        }
        String uuid = p.fileName;
        if (uuid != null && !uuid.equalsIgnoreCase("")) {
            values.put("file_id", uuid);
        }

        return values;
    }


}
