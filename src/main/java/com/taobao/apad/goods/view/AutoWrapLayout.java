/*
 * Places children on a grid of fixed-size cells, filling each row from left to right before
 * wrapping to the next row. onMeasure measures every child with the cell size as an upper bound,
 * and onLayout then centres each measured child in its cell. Both cell setters request a new
 * layout.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoWrapLayout extends ViewGroup {

	private int cellWidth;
	private int cellHeight;

	public AutoWrapLayout(final Context context) {
		super(context);
	}

	public AutoWrapLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoWrapLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmCellWidth(int width) {
		cellWidth = width;
		requestLayout();
	}

	public void setmCellHeight(int height) {
		cellHeight = height;
		requestLayout();
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int columnWidth = cellWidth;
		final int rowHeight = cellHeight;
		int column = 0;
		int row = 0;
		// The column count is the available width divided by the cell width, for example 1000 /
		// 240 = 4, leaving 40 pixels unused on the right.
		int columnCount = (r - l) / columnWidth;
		if (columnCount < 0) {
			columnCount = 1;
		}
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View v = this.getChildAt(i);
			final int childWidth = v.getMeasuredWidth();
			final int childHeight = v.getMeasuredHeight();
			// Centres the child in its cell: with 240-pixel cells, a 200-pixel child in column 2
			// gets a left edge of 480 + 20 = 500.
			int cl = column * columnWidth + (columnWidth - childWidth) / 2;
			int ct = row * rowHeight + (rowHeight - childHeight) / 2;
			int cr = cl + childWidth;
			int cb = ct + childHeight;
			v.layout(cl, ct, cr, cb);
			if (column >= columnCount - 1) {
				column = 0;
				row++;
			} else {
				column++;
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
		final int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
		final int count = getChildCount();
		for (int index = 0; index < count; ++index) {
			final View child = getChildAt(index);
			child.measure(cellWidthSpec, cellHeightSpec);
		}
		// The requested size is cellWidth * count wide and cellHeight * count tall, and
		// resolveSize limits each one by the parent's spec.
		final int measuredWidth = resolveSize(cellWidth * count, widthMeasureSpec);
		final int measuredHeight = resolveSize(cellHeight * count, heightMeasureSpec);
		this.setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
