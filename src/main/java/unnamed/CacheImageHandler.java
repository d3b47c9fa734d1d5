/*
 * Adapts a BitmapCache to the cache-handler interface: non-null bitmaps are saved under their URL
 * and read back, and a null cache acts as a store that never hits.
 */
package unnamed;

import android.graphics.Bitmap;

public class CacheImageHandler implements BitmapCacheInterface {

	protected BitmapCache cache;

	public CacheImageHandler(BitmapCache cache) {
		this.cache = cache;
	}

	@Override
	public Bitmap setCacheBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			if (cache != null) {
				cache.save(url, bitmap);
			}
		} else {
			bitmap = null;
		}

		return bitmap;
	}

	@Override
	public Bitmap getCacheBitmap(String url) {
		return cache != null ? cache.get(url) : null;
	}

}
