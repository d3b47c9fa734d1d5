/*
 * Only names ending in .webp, in any letter case, depend on WebPBitmapHelper; every other name,
 * including null, is reported as supported.
 */
package com.taobao.tao.imagepool.utility;

import android.content.Context;

import com.taobao.tao.util.WebPBitmapHelper;

/**
 * 判断本机能否解码某种格式的图片
 */
public class BitmapHelperFactory {
	public static boolean isSupport(Context context, String fileName) {
		if (fileName != null && fileName.toLowerCase().endsWith(".webp")) {
			return WebPBitmapHelper.isSupportWebp();
		}
		return true;
	}
}
