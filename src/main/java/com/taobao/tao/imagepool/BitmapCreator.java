/*
 * Used by ImagePool.decode instead of BitmapFactory; a null result counts as a failed decode.
 */
package com.taobao.tao.imagepool;

import android.graphics.Bitmap;

/**
 * 由下载的数据生成图片，代替默认的解码
 */
public interface BitmapCreator {
	Bitmap createBitmap(byte[] data);
}
