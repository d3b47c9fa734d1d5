/*
 * Draws one inactive circle per adapter item of a linked ViewFlow, plus one active circle slid
 * along by the flow's scroll offset. Colours, styles, radii, spacing and centring come from XML
 * attributes with defaults. setViewFlow must be called before scrolling, because onScrolled reads
 * viewFlow, and each scroll or switch callback only stores values and triggers a redraw.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.apad.R;

import unnamed.ViewFlowScrollListener;

/**
 * ViewFlow的圆点页码指示器，当前圆点随滑动移动
 */
public class CircleFlowIndicator extends View implements ViewFlowScrollListener {

	/**
	 * Attribute value meaning stroke; any other value fills. With the defaults, the active circle
	 * (1) is filled and the inactive ones (0) are stroked.
	 */
	private static final int STYLE_STROKE = 0;

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private ViewFlow viewFlow;
	private int currentScroll = 0;
	private int flowWidth = 0;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		activePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_activeType, 1) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		inactivePaint.setStyle(a.getInt(R.styleable.CircleFlowIndicator_inactiveType, 0) == STYLE_STROKE
				? Paint.Style.STROKE : Paint.Style.FILL);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		// The default spacing is three radii centre to centre. With radius 4 that is 12, which
		// leaves a gap of 4 between circles of diameter 8.
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius + radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		a.recycle();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// The width may still be 0 if the flow has not been laid out yet. onDraw then keeps the
		// active circle on the first position until a scroll updates it.
		flowWidth = view.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		// The width is re-read on every scroll, so the page-to-dot conversion follows layout
		// changes.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no flow attached, the view reserves room for three circles. onDraw, however, draws
		// nothing in that case.
		int count = viewFlow != null ? viewFlow.getViewsCount() : 3;
		// Example: radius 4, spacing 12, 5 items and no padding gives 8 + 48 + 1 = 57 pixels. The
		// +1 absorbs the truncation of the float sum.
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * radius + (count - 1) * circleSeparation + 1);
		// Height uses the larger radius so that an enlarged active circle is not clipped.
		int height = (int) (2 * Math.max(radius, activeRadius) + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewFlow != null ? viewFlow.getViewsCount() : 0;
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft() + radius;
		if (centered) {
			// Shifts the row by half the unused width. Example: width 100, radius 4, spacing 12, 3
			// items gives (100 - 8 - 24) / 2 = 34 extra.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius - (count - 1) * circleSeparation) / 2;
		}
		float cy = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, inactivePaint);
		}
		// The scroll is measured from item 0, so dividing by the flow width turns pages into
		// spacings. Example: scroll 900 at width 600 with spacing 12 gives 18 pixels, halfway
		// between the second and third circles.
		float offset = flowWidth != 0 ? currentScroll * circleSeparation / flowWidth : 0;
		canvas.drawCircle(left + offset, cy, activeRadius, activePaint);
	}
}
