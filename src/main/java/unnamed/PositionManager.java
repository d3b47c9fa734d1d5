/*
 * PositionStore that forwards each call to a provider-backed PositionDao built at construction, so
 * positions live behind a content URI specific to the client id.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class PositionManager implements PositionStore {

    private PositionDao dao;

    public PositionManager(Context context, String clientId) {
        if (dao == null) {
        	// dao is always null here; clientId fills the last path segment of the URI.
        	String uri = String.format("content://api.provider.example/position/%s", clientId);
            dao = new ProviderPositionDao(context, uri);
        }

    }

    public void chunkUploadSuccess(UploadPosition p) {


        // Same as updatePosition but drops the result.
        dao.update(p);

    }

    @Override
    public UploadPosition fetchPosition(File file) {


        UploadPosition p = dao.queryByPath(file.getAbsolutePath());

        return p;
    }


	@Override
	public boolean updatePosition(UploadPosition p) {
		return dao.update(p);
	}

	@Override
	public boolean savePosition(UploadPosition p) {
		return dao.insert(p);
	}

	@Override
	public boolean deletePosition(String fileId) {
		return dao.delete(fileId);
	}
}
