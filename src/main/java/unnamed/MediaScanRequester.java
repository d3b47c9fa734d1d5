/*
 * Asks the system media scanner to scan a single file path.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 请求媒体库扫描新保存的文件，使其出现在图库中
 */
public class MediaScanRequester {

    public void scan(Context context, String path) {
        // Null MIME types let the scanner infer the type from the file extension; completion is
        // reported to MediaScanCompletedListener.
        MediaScannerConnection.scanFile(context, new String[] { path }, null, new MediaScanCompletedListener(this));
    }
}
