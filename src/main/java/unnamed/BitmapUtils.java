/*
 * Converts between Bitmap objects and PNG-encoded byte arrays, and frees the bitmap behind a
 * view's background; both conversions return null for null input, and byteToBitmap also returns
 * null for an empty array.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 处理Bitmap的工具类
 * 
 * 
 * 
 */
public class BitmapUtils {
	/**
	 * Bitmap转化为byte[]
	 * 
	 * @param bitmap
	 * @return
	 */
	public static byte[] bitmapToByte(Bitmap bitmap) {
		byte[] data = null;
		if (bitmap == null) {
			return data;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 only matters for lossy formats.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		data = out.toByteArray();
		return data;
	}


	public static Bitmap byteToBitmap(byte[] bytes) {
		Bitmap bitmap = null;
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		// Bytes that do not form a decodable image make decodeByteArray return null.
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap;
	}
	
	/**
	 * 回收View背景中的Bitmap
	 * 
	 * @param view
	 *            view对象
	 */
	public static void recycleBackground(View view) {
		Bitmap bitmap = null;
		// A null view throws here; a view with no background leaves nothing to recycle.
		if (view.getBackground() != null) {
			// 有的情况下，背景不是BitmapDrawable，比如是颜色
			try {
				bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
			} catch (java.lang.ClassCastException cce) {
				// 不是BitmapDrawable就把callback设置为空
				view.getBackground().setCallback(null);
			}
		}
		// 一般情况下都是要走这里,为了防止多次recycle报错,这里多做一个判断
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
