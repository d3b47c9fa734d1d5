/*
 * Storage contract for upload positions: insert, update, delete by key, lookup by file path.
 */
package unnamed;

public interface PositionDao {
    public boolean insert(UploadPosition p);

    public boolean update(UploadPosition p);

    public boolean delete(String sha1);

    public UploadPosition queryByPath(String filePath);
}
