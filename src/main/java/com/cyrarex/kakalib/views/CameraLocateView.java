/*
 * Draws a green outline where a decoded code sits. setRects maps the code's rectangle from preview
 * frame coordinates into this view. onDraw then redraws it every 100 ms until the view set by
 * setBoxView becomes visible, at which point the rectangle is dropped.
 */
package com.cyrarex.kakalib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解码成功后在码的位置画出锁定框，扫描框重新显示时不再画
 */
public class CameraLocateView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View boxView;
	private RectF lockRect;

	public CameraLocateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
	}

	public void setBoxView(View boxView) {
		this.boxView = boxView;
	}

	/**
	 * 把预览帧中的rect映射到本View的坐标
	 * 
	 * @param rect 码在预览帧中的位置
	 * @param previewSize 预览帧的大小
	 * @param displayOrientation 预览的旋转角度
	 * @param backCamera 前置相机的预览是左右镜像的
	 */
	public void setRects(Rect rect, Point previewSize, int displayOrientation, boolean backCamera) {
		// Ignored until the view has been laid out, because the scale divides by the view's size.
		if (rect == null || previewSize == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Matrix matrix = new Matrix();
		// Rotating about the origin moves the frame away from it, so mapping the frame gives the
		// new bounds needed to shift it back. Example: a 1280x720 preview at 90 degrees covers x
		// -720..0 and y 0..1280. It is shifted by 720, then scaled by viewWidth/720 and
		// viewHeight/1280.
		matrix.postRotate(displayOrientation);
		RectF frame = new RectF(0, 0, previewSize.x, previewSize.y);
		matrix.mapRect(frame);
		matrix.postTranslate(-frame.left, -frame.top);
		// Front camera frames are mirrored, so x is flipped and then shifted back into range.
		if (!backCamera) {
			matrix.postScale(-1, 1);
			matrix.postTranslate(frame.width(), 0);
		}
		matrix.postScale(getWidth() / frame.width(), getHeight() / frame.height());
		RectF mapped = new RectF(rect);
		matrix.mapRect(mapped);
		lockRect = mapped;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (lockRect == null) {
			return;
		}
		// Once the scan box shows again, the lock rectangle is cleared and drawing stops.
		if (boxView != null && boxView.getVisibility() == VISIBLE) {
			lockRect = null;
			return;
		}
		canvas.drawRect(lockRect, paint);
		// Keeps redrawing so that the visibility check above runs even when nothing else
		// invalidates the view.
		postInvalidateDelayed(100);
	}
}
