/*
 * A scroll view that shifts the first children of its content more slowly than the scroll and can
 * fade them. The children are collected once after inflation, and only when the first child is a
 * ViewGroup. On each scroll change, every child gets an offset of y divided by a factor that is
 * multiplied by factorStep per child, then commitAnimations is called. Styled attributes set the
 * factors and the child count; the one-argument constructor keeps the defaults.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseAnimator;

public class ParallaxScrollView extends DetailScrollView {

	private int				parallaxCount	= 1;
	private float			factorStep		= 1.9f;
	private float			initialFactor	= 1.9f;

	private ArrayList<BaseAnimator>	parallaxItems	= new ArrayList<BaseAnimator>();

	private float			alphaFactor		= -1f;
	private boolean			enableEffect	= true;

	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	public void setEnableEffect(boolean enable) {
		this.enableEffect = enable;
	}

	public ParallaxScrollView(Context context) {
		super(context);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	protected void readAttributes(Context context, AttributeSet attrs) {
		// Reads by index within the ParallaxScroll styleable: initial factor, alpha factor, factor
		// step, then child count.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParallaxScroll);
		initialFactor = a.getFloat(0, 1.9f);
		alphaFactor = a.getFloat(1, -1f);
		factorStep = a.getFloat(2, 1.9f);
		parallaxCount = a.getInt(3, 1);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collectParallaxItems();
	}

	private void collectParallaxItems() {
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup content = (ViewGroup) getChildAt(0);
			int max = Math.min(parallaxCount, content.getChildCount());
			for (int i = 0; i < max; ++i) {
				ParallaxScrollView.ParallaxChild pi = new ParallaxScrollView.ParallaxChild(content.getChildAt(i));
				parallaxItems.add(pi);
			}
		}
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (enableEffect) {
			float factor = initialFactor;
			float factorAlpha = alphaFactor;

			Iterator<BaseAnimator> iterator = parallaxItems.iterator();

			while (iterator.hasNext()) {
				BaseAnimator pi = iterator.next();
				// With the defaults at y = 380, the first child gets an offset of 200 and the
				// second 380 / 3.61, about 105.
				pi.setOffset(y / factor);
				factor *= factorStep;
				if (factorAlpha != -1f) {
					// An alpha factor of -1 turns fading off. With an alpha factor of 2 and y =
					// 100, the first child gets alpha 0.5, then factorAlpha becomes 1 for the next
					// child.
					pi.setAlpha(y <= 0 ? 1f : 100f / (y * factorAlpha));
					factorAlpha /= alphaFactor;
				}

				pi.commitAnimations();
			}
		}
	}

	public class ParallaxChild extends BaseAnimator {

		public ParallaxChild(View view) {
			super(view);
		}

		// 按与上次偏移量的差值移动视图
		@Override
		protected void applyOffset(View v, float factor) {
			// Moves the view by the change since the last call: from a stored 100 to 130.7, the
			// view moves 30 pixels and 130 is stored.
			v.offsetTopAndBottom((int) factor - offset);
			offset = (int) factor;
		}
	}

	public void resetScroller() {
		scrollTo(0, 0);
		for (BaseAnimator pi : parallaxItems) {
			pi.setOffset(0f);
		}
	}
}
