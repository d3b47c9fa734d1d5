/*
 * CacheImageHandler that passes the parent's bitmaps through ImageUtils.toGrayscale, both when
 * storing and when reading, unless it is constructed with true.
 */
package unnamed;

import android.graphics.Bitmap;

public class GrayscaleBitmapHandler extends CacheImageHandler {
	// Bitmaps are converted to grayscale only while this flag is false.
	private boolean grayscale = false;

	public GrayscaleBitmapHandler(BitmapCache bitmapCache, boolean grayscale) {
		super(bitmapCache);
		this.grayscale = grayscale;
	}

	public Bitmap setCacheBitmap(String url, Bitmap bitmap) {
		// Conversion applies to the bitmap the parent returns.
		bitmap = super.setCacheBitmap(url, bitmap);
		if (!this.grayscale) {
			bitmap = ImageUtils.toGrayscale(bitmap);
		}
		return bitmap;
	}

	public Bitmap getCacheBitmap(String url) {
		Bitmap bitmap = super.getCacheBitmap(url);
		// A cache miss stays null instead of being converted.
		if ((bitmap != null) && (!this.grayscale)) {
			bitmap = ImageUtils.toGrayscale(bitmap);
		}
		return bitmap;
	}
}
