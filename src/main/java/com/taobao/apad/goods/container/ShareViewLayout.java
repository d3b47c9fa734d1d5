/*
 * RelativeLayout that inflates its own layout into itself and can fade in or out over 120 ms with
 * an accelerating curve. Each fade starts a new AlphaAnimation on this view. The fade-in gives
 * this view to a show listener and the fade-out gives it to a hide listener.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.taobao.apad.R;

import unnamed.ShareLayoutHideListener;
import unnamed.ShareLayoutShowListener;

public class ShareViewLayout extends RelativeLayout {
	
	public ShareViewLayout(Context context) {
		this(context, null);
	}	
	
	public ShareViewLayout(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public ShareViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// No context is stored here; initView uses getContext, and nothing is released on detach.
		initView();
	}

	public void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.goods_share_layout, this, true);
	}

	/*
	 * 分享面板淡入动画
	 */
	public void showWithAnimation() {

		// Alpha runs from 0, fully transparent, to 1, opaque; the listener receives this view to
		// act on as the animation runs.
		Animation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setAnimationListener(new ShareLayoutShowListener(this));
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		// Same 120 ms as the fade-out, so showing and hiding take equal time.
		alphaAnimation.setDuration(120);
		this.startAnimation(alphaAnimation);
	}

	/*
	 * 分享面板淡出动画
	 */
	public void closeWithAnimation() {

		// Reverse of the fade-in, from 1 down to 0; the animation alone does not change
		// visibility, so any hiding after it is up to the listener.
		Animation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setAnimationListener(new ShareLayoutHideListener(this));
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		alphaAnimation.setDuration(120);
		this.startAnimation(alphaAnimation);

	}
}
