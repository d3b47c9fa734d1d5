/*
 * An image view drawn through a matrix built from two parts: a base matrix that fits the whole
 * drawable centred in the view, and a user matrix holding pinch zoom, drag and double-tap changes.
 * Every change ends in applyMatrix, which multiplies the two, keeps the image centred or against
 * the edges, and writes that correction back into the user matrix. Touches go to a scale detector
 * first, and to a gesture detector only when no pinch is under way; gestures are also reported to
 * an optional listener.
 */
package com.taobao.apad.wangxin.view.widget.scalableimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片，双击在原始大小和放大之间切换
 */
public class ScalableImageView extends ImageView {

	private static final float MAX_SCALE = 4.0f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;

	public interface OnImageTouchListener {
		void onSingleTouch(ScalableImageView view);

		void onLongTouch(ScalableImageView view);

		void onScaleBegin(ScalableImageView view);

		void onDoubleTap(ScalableImageView view);
	}

	/**
	 * Fit-to-view transform, rebuilt when the drawable or the size changes.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * User zoom and pan in view coordinates, applied after the base; identity means the image is
	 * shown fitted.
	 */
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	/**
	 * Scratch buffer for reading matrix entries.
	 */
	private final float[] values = new float[9];
	private OnImageTouchListener touchListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ScalableImageView(Context context) {
		this(context, null);
	}

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				if (touchListener != null) {
					touchListener.onScaleBegin(ScalableImageView.this);
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getUserScale();
				float factor = detector.getScaleFactor();
				// Clamps the step so the total user scale stays between 1 and MAX_SCALE: at scale
				// 3 a factor of 2 becomes 4/3, giving 4; at scale 1 a pinch-in factor of 0.5
				// becomes 1, so the image never shrinks below fitted.
				factor = Math.max(1.0f / scale, Math.min(factor, MAX_SCALE / scale));
				userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onSingleTouch(ScalableImageView.this);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onLongTouch(ScalableImageView.this);
				}
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles the zoom: any zoom above fitted resets to fit, otherwise it zooms to 2x
				// around the tap point.
				if (getUserScale() > 1.0f) {
					userMatrix.reset();
				} else {
					userMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				applyMatrix();
				if (touchListener != null) {
					touchListener.onDoubleTap(ScalableImageView.this);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				userMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	public void setOnImageTouchListener(OnImageTouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时字段尚未初始化
		if (userMatrix != null) {
			userMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Gestures are skipped during a pinch so the fingers do not also pan.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always true so the view keeps receiving the rest of each gesture.
		return true;
	}

	/**
	 * Reads only the x scale, which equals the zoom because the user matrix is only ever scaled
	 * and translated.
	 */
	private float getUserScale() {
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 图片先按比例完整显示在中间
	 */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		// Needs a laid-out view and a drawable with a known size; otherwise it waits for
		// onSizeChanged or the next drawable.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/**
	 * 放大后的图片不能拖出视图，小于视图的一边居中
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		// Example: view 1000 wide and mapped image 800 wide at left 50 gives dx = 100 - 50 = 50,
		// centring it; an image 1500 wide at left 20 gets dx -20, so no gap shows on the left.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// The correction goes into both matrices so it carries over into later gestures.
		userMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}

	private String extr;
	private boolean loaded;

	public String getExtr() {
		return extr;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
