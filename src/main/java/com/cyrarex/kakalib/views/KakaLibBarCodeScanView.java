/*
 * Draws a green scan frame. Eight thin rectangles form the four corners, and a line sweeps
 * downward and wraps to the top. The view redraws every 30 ms while visible to animate the line.
 */
package com.cyrarex.kakalib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 二维码选框：四个角和上下移动的扫描线
 */
public class KakaLibBarCodeScanView extends View {
	private static final long FRAME_DELAY = 30;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int lineY;

	public KakaLibBarCodeScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Each corner arm is an eighth of the shorter side, e.g. 75 px for an 800x600 view, and 3
		// dp thick.
		float corner = Math.min(w, h) / 8f;
		float stroke = getResources().getDisplayMetrics().density * 3;
		// 四个角
		canvas.drawRect(0, 0, corner, stroke, paint);
		canvas.drawRect(0, 0, stroke, corner, paint);
		canvas.drawRect(w - corner, 0, w, stroke, paint);
		canvas.drawRect(w - stroke, 0, w, corner, paint);
		canvas.drawRect(0, h - stroke, corner, h, paint);
		canvas.drawRect(0, h - corner, stroke, h, paint);
		canvas.drawRect(w - corner, h - stroke, w, h, paint);
		canvas.drawRect(w - stroke, h - corner, w, h, paint);
		// 扫描线
		canvas.drawRect(stroke, lineY, w - stroke, lineY + stroke / 2, paint);
		if (getVisibility() == VISIBLE && h > 0) {
			// Moves the line h/100 px per frame, at least 1. For h=600 that is 6 px, so a full
			// sweep takes 100 frames, about 3 s. When the view is hidden the loop stops, and a
			// later invalidate is needed to restart it.
			lineY = (lineY + Math.max(1, h / 100)) % h;
			postInvalidateDelayed(FRAME_DELAY);
		}
	}
}
