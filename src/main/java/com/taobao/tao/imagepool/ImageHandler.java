/*
 * Represents one image in ImagePool: its URL, cache policy, optional BitmapCreator and the decoded
 * Bitmap the pool fills in. mRefCount is changed by the pool under its lock. Each getter reads
 * mBitmap once into a local, so a bitmap cleared by another thread cannot pass the null check and
 * then vanish.
 */
package com.taobao.tao.imagepool;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.taobao.tao.imagepool.utility.TBDrawable;

/**
 * ImagePool中的一张图片：url、缓存策略和解码后的Bitmap，mRefCount为取出未交还的次数
 */
public class ImageHandler {
	final String mUrl;
	final int mCachePolicy;
	final BitmapCreator mCreator;
	String mViewTag;
	volatile Bitmap mBitmap;
	int mRefCount;

	ImageHandler(String url, int cachePolicy, BitmapCreator creator) {
		mUrl = url;
		mCachePolicy = cachePolicy;
		mCreator = creator;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setViewTag(String tag) {
		mViewTag = tag;
	}

	public Drawable getDrawable() {
		Bitmap bitmap = mBitmap;
		// Returns null once the bitmap is missing or recycled.
		return bitmap == null || bitmap.isRecycled() ? null : new TBDrawable(bitmap, this);
	}

	public Drawable getDrawable(BitmapConvertor convertor) {
		Bitmap bitmap = mBitmap;
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		Bitmap converted = convertor.convert(bitmap);
		return new TBDrawable(converted != null ? converted : bitmap, this);
	}

	int size() {
		Bitmap bitmap = mBitmap;
		// Row bytes times height: 100 rows of 400 bytes count as 40000; 0 before decoding.
		return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
	}
}
