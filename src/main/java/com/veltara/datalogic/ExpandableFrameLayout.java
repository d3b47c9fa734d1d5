/*
 * FrameLayout that, while a pressed flag is set, fills a stored rectangle with a stored color
 * before drawing its children, so the highlight sits behind them.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 
 * 名称：ExpandableFrameLayout<br>
 * 类型：Class<br>
 * 包名：com.veltara.datalogic<br>
 * 描述：可点击的FrameLayout<br>
 *
 */
public class ExpandableFrameLayout extends FrameLayout{
	private Paint mPaint;
	private Rect mSellectRect;
	private boolean isActionDown = false;

	public ExpandableFrameLayout(Context context) {
		super(context);
	}
	public ExpandableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ExpandableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    /**
     * The argument is used directly as a color value, not looked up as a resource.
     */
    public void setSelector(int res)
    {
        mPaint = new Paint();
        mPaint.setColor(res);
    }

    public void setSellectedRect(Rect rect)
    {
        mSellectRect = rect;
        invalidate();
    }

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Drawing before super keeps the highlight underneath the child views.
		updateSellectRect(canvas);
		super.dispatchDraw(canvas);
	}
    /**
     * Unlike setSellectedRect this does not invalidate, so the change shows on the next redraw.
     */
    public void setActionDown(boolean down)
    {
		isActionDown = down;
	}

	public void updateSellectRect(Canvas canvas)
	{
		if(isActionDown)
			canvas.drawRect(mSellectRect, mPaint);
	}
}
