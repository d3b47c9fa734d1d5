/*
 * LRU cache whose entry size is the bitmap's byte count, so BitmapCache's maxSize acts as a byte
 * budget.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
  final BitmapCache cache;

  BitmapLruCache(BitmapCache bitmapCache, int maxSize) {
    super(maxSize);
    this.cache = bitmapCache;
  }

  @SuppressLint({"NewApi"})
  protected int sizeOfBitmap(String path, Bitmap bitmap) {
    // Before API 12 getByteCount is absent, so size is row bytes times height, e.g. 400 row bytes
    // × 100 rows = 40000.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
      return bitmap.getRowBytes() * bitmap.getHeight();
    }

    int size = bitmap.getByteCount();

    return size;
  }

  protected int sizeOf(Object path, Object bitmap) {
    return sizeOfBitmap((String)path, (Bitmap)bitmap);
  }
}
