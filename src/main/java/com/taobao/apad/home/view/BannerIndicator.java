/*
 * Draws one background dot per page and a foreground dot whose x position follows onPageScrolled,
 * with sizes and colors from XML attributes and density-based defaults. The view measures itself
 * from the dot count, size and margin, and setItemCount resets the scroll position.
 */
package com.taobao.apad.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.apad.R;

/**
 * 轮播图的页码指示器，当前页的圆点随滑动平移
 */
public class BannerIndicator extends View {

	private int itemCount;
	private boolean itemIsHollow;
	private float itemSize;
	private float itemMargin;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int position;
	private float positionOffset;

	public BannerIndicator(Context context) {
		this(context, null);
	}

	public BannerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
		itemIsHollow = a.getBoolean(R.styleable.BannerIndicator_itemIsHollow, false);
		itemCount = a.getInt(R.styleable.BannerIndicator_itemCount, 0);
		itemPaint.setColor(a.getColor(R.styleable.BannerIndicator_itemColor, Color.WHITE));
		bgPaint.setColor(a.getColor(R.styleable.BannerIndicator_itemBgColor, Color.GRAY));
		// Defaults are 8dp dots with 6dp gaps.
		itemSize = a.getDimension(R.styleable.BannerIndicator_itemSize, 8 * density);
		itemMargin = a.getDimension(R.styleable.BannerIndicator_itemMargin, 6 * density);
		a.recycle();
		// 空心时背景圆点只画边框
		bgPaint.setStyle(itemIsHollow ? Paint.Style.STROKE : Paint.Style.FILL);
		// One density unit, so a 1dp border when the dots are hollow.
		bgPaint.setStrokeWidth(density);
	}

	public void setItemCount(int count) {
		itemCount = count;
		// Position is reset so the current dot is not left beyond the new count.
		position = 0;
		positionOffset = 0;
		requestLayout();
		invalidate();
	}

	public void onPageScrolled(int position, float positionOffset) {
		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 3 dots of 8 with margin 6 give 3*8 + 2*6 = 36 plus padding; zero dots give only
		// the padding.
		int width = (int) (itemCount * itemSize + Math.max(0, itemCount - 1) * itemMargin)
				+ getPaddingLeft() + getPaddingRight();
		int height = (int) itemSize + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (itemCount <= 0) {
			return;
		}
		float radius = itemSize / 2;
		float step = itemSize + itemMargin;
		float total = itemCount * itemSize + (itemCount - 1) * itemMargin;
		// The row is centered horizontally, and left is the center of the first dot.
		float left = (getWidth() - total) / 2 + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < itemCount; i++) {
			// Hollow dots shrink by the stroke width so the border stays inside the dot size.
			canvas.drawCircle(left + i * step, cy, itemIsHollow ? radius - bgPaint.getStrokeWidth() : radius, bgPaint);
		}
		// 最后一页向后滑动时回到第一个圆点
		float current = (position % itemCount) + positionOffset;
		if (current > itemCount - 1) {
			// Past the last dot the offset is mirrored back: with 4 dots, 3.5 becomes 0.5 * -3 + 3
			// = 1.5, and offset 1 reaches 0, so the dot slides from the last position to the
			// first.
			current = (current - (itemCount - 1)) * -(itemCount - 1) + (itemCount - 1);
		}
		canvas.drawCircle(left + current * step, cy, radius, itemPaint);
	}
}
