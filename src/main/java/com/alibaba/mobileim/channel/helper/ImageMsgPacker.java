/*
 * Supplies image-message sizes in pixels, converted from dp through the screen density read at
 * construction. It also fits a preview rectangle to the source image's shape.
 */
package com.alibaba.mobileim.channel.helper;

import android.content.Context;
import android.graphics.Rect;

import com.alibaba.mobileim.channel.service.IImageMsgPacker;

/**
 * 图片消息的尺寸：默认尺寸与按屏幕密度缩放的预览尺寸
 */
public class ImageMsgPacker extends IImageMsgPacker.Stub {

	/** 预览图最长边、最短边与默认尺寸，单位 dp */
	private static final int PREVIEW_MAX = 160;
	private static final int PREVIEW_MIN = 40;
	private static final int DEFAULT_WIDTH = 160;
	private static final int DEFAULT_HEIGHT = 120;

	/**
	 * Read once in the constructor; later density changes are not picked up. At density 2.0,
	 * px(160) gives 320.
	 */
	private final float mDensity;

	public ImageMsgPacker(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	private int px(int dp) {
		// Rounds to the nearest pixel; at density 1.5, px(40) gives 60.
		return Math.round(dp * mDensity);
	}

	@Override
	public String getDefaultImageFormat() {
		return "jpg";
	}

	/** 原图尺寸未知时使用的尺寸，调用方可改写返回的 Rect */
	@Override
	public Rect getOriImageSize() {
		return new Rect(0, 0, getDefaultWidth(), getDefaultHeight());
	}

	/**
	 * 按原图比例缩放：最长边不超过上限，最短边不小于下限
	 */
	@Override
	public Rect getPreImageSize(Rect rect) {
		int w = rect.width();
		int h = rect.height();
		// An empty or inverted rectangle falls back to the default size rather than dividing by
		// zero below.
		if (w <= 0 || h <= 0) {
			return getOriImageSize();
		}
		int max = px(PREVIEW_MAX);
		int min = px(PREVIEW_MIN);
		// First shrinks so the longer side fits max and never enlarges. At density 2 a 1000x100
		// image gets scale 0.32.
		float scale = Math.min(1f, (float) max / Math.max(w, h));
		if (Math.min(w, h) * scale < min) {
			// If the shorter side would fall under min, it is scaled up to exactly min instead.
			// For 1000x100 that gives 0.8, and 100x50 gives 1.6, producing 160x80.
			scale = Math.min((float) min / Math.min(w, h), (float) max / Math.min(w, h));
		}
		// Each side is clamped to 1..max, so the 1000x100 example ends as 320x80 and no longer
		// keeps its aspect ratio.
		int pw = Math.min(max, Math.max(1, Math.round(w * scale)));
		int ph = Math.min(max, Math.max(1, Math.round(h * scale)));
		return new Rect(0, 0, pw, ph);
	}

	public int getDefaultWidth() {
		return px(DEFAULT_WIDTH);
	}

	public int getDefaultHeight() {
		return px(DEFAULT_HEIGHT);
	}

	public int getDefaultGifWidth() {
		return px(DEFAULT_WIDTH);
	}

	public int getDefaultGifHeight() {
		return px(DEFAULT_WIDTH);
	}
}
