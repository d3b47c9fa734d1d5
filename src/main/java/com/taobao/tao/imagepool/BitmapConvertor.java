/*
 * Hook applied by ImageHandler.getDrawable; if convert returns null, the unconverted bitmap is
 * used.
 */
package com.taobao.tao.imagepool;

import android.graphics.Bitmap;

/**
 * 取图时对缓存中的图片做变换（如圆角、灰度）
 */
public interface BitmapConvertor {
	Bitmap convert(Bitmap src);
}
