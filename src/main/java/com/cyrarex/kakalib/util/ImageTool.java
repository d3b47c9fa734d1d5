/*
 * Loads an image file as a bitmap no larger than a given box. It first uses cheap power-of-two
 * subsampling at decode time, then applies an exact scale only if the subsampled bitmap is still
 * too big.
 */
package com.cyrarex.kakalib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片处理
 */
public class ImageTool {
	/**
	 * 读取图片文件，缩小到maxWidth x maxHeight以内
	 * 
	 * @param keepRatio 为false时拉伸到maxWidth x maxHeight
	 */
	public static Bitmap createThumbnail(File file, int maxWidth, int maxHeight, boolean keepRatio) {
		// A null or missing file gives null rather than an exception.
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample while halving once more would still reach the box in either
		// dimension, so the decoded image can be nearly twice the box. Example: 4000x3000 into
		// 1000x1000 tries 2000x1500, then 1000x750, and stops at 500x375, giving sample 4.
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		// A failed decode is returned as is, and so is one that already fits, such as the roughly
		// 1000x750 result in the example above.
		if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
			return bitmap;
		}
		int w = maxWidth;
		int h = maxHeight;
		// Fits by the smaller of the two ratios, e.g. 1200x600 into 1000x1000 scales by 0.833 to
		// 1000x500. Max(1, ...) keeps a very thin image from shrinking to zero.
		if (keepRatio) {
			float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
			w = Math.max(1, (int) (bitmap.getWidth() * scale));
			h = Math.max(1, (int) (bitmap.getHeight() * scale));
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
