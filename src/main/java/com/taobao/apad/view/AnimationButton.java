/*
 * A button that slides sideways by a set distance on one click and slides back on the next, then
 * tells an optional listener. onClick calls toggle, which picks the distance and starts a 500 ms
 * TranslateAnimation whose direction comes from the stored gravity and the expanded flag.
 * onAnimationEnd then clears the animation and lays the view out at the shifted or original
 * bounds, because a view animation only moves the drawing. Only Gravity.LEFT and Gravity.RIGHT
 * move the button.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationButton extends android.widget.Button implements View.OnClickListener, Animation.AnimationListener {
	private Animation animation;
	/**
	 * setGravity stores here and does not pass the value to the base class, so it sets slide
	 * direction, not text alignment.
	 */
	private int gravity = Gravity.LEFT;
	private boolean expanded = false;
	/**
	 * Zero means not chosen yet: toggle then derives it from the width, and onAnimationEnd falls
	 * back to width-based offsets.
	 */
	private float translateDistance = 0.0f;
	private int offsetStart = 0;
	private int offsetEnd = 0;
	public OnExpandClickListener expandClickListener;

	public AnimationButton(Context context) {
		this(context, null);
	}

	public AnimationButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimationButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	@Override
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setOnExpandClickListener(OnExpandClickListener listener) {
		expandClickListener = listener;
	}

	/**
	 * A non-zero distance set here is kept by toggle instead of being derived from the width.
	 */
	public void setTranslateAttribute(float translateDistance, float offsetX) {
		this.translateDistance = translateDistance;
	}

	@Override
	public void onClick(View arg0) {
		toggle();
		if (null != expandClickListener)
			expandClickListener.onClick(this);

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		switch (gravity) {
		case Gravity.LEFT:
			// These width-based values only survive when translateDistance is still zero, as with
			// a width of 2, where toggle's fallback also gives 0.
			offsetStart = getWidth() / 2 - 5;
			offsetEnd = getWidth() / 2 + 5;
			if (translateDistance != 0.0f) {
				offsetStart = (int) translateDistance;
				// Example: width 100 and distance 45 give offsets 45 and 55, so the expanded
				// button spans -45 to 55, where the animation ended.
				offsetEnd = getWidth() - offsetStart;
			}
			// Dropping the finished animation first leaves only the new bounds placing the view.
			clearAnimation();
			if (expanded) {
				layout(-offsetStart, 0, offsetEnd, getHeight());
			} else {
				layout(0, 0, getWidth(), getHeight());
			}
			break;

		case Gravity.RIGHT:
			offsetStart = getWidth() / 2 - 5;
			offsetEnd = getWidth() / 2 + 5;
			if (translateDistance != 0.0f) {
				offsetStart = (int) translateDistance;
				// RIGHT keeps the width: width 100 and distance 45 give bounds 45 to 145.
				offsetEnd = getWidth() + offsetStart;
			}
			clearAnimation();
			if (expanded) {
				layout(offsetStart, 0, offsetEnd, getHeight());
			} else {
				layout(0, 0, getWidth(), getHeight());
			}
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	public void toggle() {
		switch (gravity) {
		case Gravity.LEFT:
			if (translateDistance == 0.0f) {
				// Width 100 gives 45; widths under 14 give less than 2, so the margin shrinks to
				// 1, e.g. width 10 gives 0, then 4.
				translateDistance = getWidth() / 2 - 5;
				if (translateDistance < 2.0f) {
					translateDistance = getWidth() / 2 - 1;
				}
			}
			// The flag flips as the animation starts, so onAnimationEnd lays out for the new
			// state.
			if (!expanded) {
				animation = new TranslateAnimation(0.0f, -translateDistance, 0.0f, 0.0f);
				animation.setAnimationListener(this);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(500);
				startAnimation(animation);
				expanded = true;
			} else {
				animation = new TranslateAnimation(0.0f, translateDistance, 0.0f, 0.0f);
				animation.setAnimationListener(this);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(500);
				startAnimation(animation);
				expanded = false;
			}
			break;

		case Gravity.RIGHT:
			if (translateDistance == 0.0f) {
				translateDistance = getWidth() / 2 - 5;
				if (translateDistance < 2.0f) {
					translateDistance = getWidth() / 2 - 1;
				}
			}
			if (!expanded) {
				// RIGHT mirrors LEFT: expanding moves right by the distance, collapsing moves back
				// left.
				animation = new TranslateAnimation(0.0f, translateDistance, 0.0f, 0.0f);
				animation.setAnimationListener(this);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(500);
				startAnimation(animation);
				expanded = true;
			} else {
				animation = new TranslateAnimation(0.0f, -translateDistance, 0.0f, 0.0f);
				animation.setAnimationListener(this);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(500);
				startAnimation(animation);
				expanded = false;
			}
			break;
		}
	}

	public interface OnExpandClickListener {
		void onClick(View view);
	}

}
