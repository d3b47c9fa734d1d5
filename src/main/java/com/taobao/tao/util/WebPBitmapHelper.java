/*
 * Reports WebP decode support from the running API level alone: level 14 or newer gives true.
 */
package com.taobao.tao.util;

import android.os.Build;

/**
 * WebP图片的支持情况
 */
public class WebPBitmapHelper {
	// 4.0起系统可解码WebP
	public static boolean isSupportWebp() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
