/*
 * BitmapDrawable that remembers its ImageHandler, so code holding only the drawable can reach the
 * handler, for example to pass it to ImagePool.releaseImageHandler.
 */
package com.taobao.tao.imagepool.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.tao.imagepool.ImageHandler;

/**
 * 记住来源ImageHandler的图片，用完后交还ImagePool
 */
public class TBDrawable extends BitmapDrawable {
	private ImageHandler mHandler;

	public TBDrawable(Bitmap bitmap, ImageHandler handler) {
		super(bitmap);
		mHandler = handler;
	}

	public ImageHandler getImageHandler() {
		return mHandler;
	}
}
