/*
 * Supplies the bitmap-producing hooks for AsyncImageLoadTask. A local file is looked up in the
 * images directory and downloaded bytes are decoded. Each bitmap that is obtained is stored in the
 * optional cache under its URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

public class LocalImageLoadTask extends AsyncImageLoadTask {
    private BitmapCache bitmapCache;
    
    public LocalImageLoadTask(BitmapCache bitmapCache, AccountState account) {
        super(account);
        this.bitmapCache = bitmapCache;
    }
    
    protected Bitmap loadFromFile2(String url, String fileName) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The file is tried first in the images directory and then in its img subfolder; the first
        // decode that succeeds is used.
        bitmap = AudioFileFactory.decodeBitmap(WangWangStoragePaths.imagesDir + File.separator + fileName);
        if (bitmap == null) {
            bitmap = AudioFileFactory.decodeBitmap(WangWangStoragePaths.imagesDir + File.separator + "img" + File.separator + fileName);
        }
        if (bitmap != null) {
            if (this.bitmapCache != null) {
                this.bitmapCache.save(url, bitmap);
            }
            return bitmap;
        }
        return null;
    }

    protected Bitmap decodeAndCache(String url, byte[] imageDatas) {
        Bitmap bitmap = null;
        if ((TextUtils.isEmpty(url)) || (imageDatas == null)) {
            return null;
        }
        bitmap = AudioFileFactory.decodeBitmap(imageDatas);
        if (bitmap != null) {
            if (this.bitmapCache != null) {
                this.bitmapCache.save(url, bitmap);
            }
            // Raw bytes are written to disk only after they decode, so undecodable data is not
            // stored. The file name is the inherited md5FileName, not one derived from url here.
            AudioFileFactory.writeFile(WangWangStoragePaths.imagesDir, this.md5FileName, imageDatas);
            return bitmap;
        }
        return null;
    }

    @Override
    protected Object loadFromFile(String filePath, String fileName) {
        return loadFromFile2(filePath, fileName);
    }
    
    @Override
    protected Object loadFromBytes(String url, byte[] bytes) {
        return decodeAndCache(url, bytes);
    }
}
