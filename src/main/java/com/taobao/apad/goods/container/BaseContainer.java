/*
 * Abstract FrameLayout base whose shorter constructors chain down to the three-argument form with
 * null attributes and style 0. After the view is detached from the window it calls releaseViews,
 * so each subclass can drop its references there.
 */
package com.taobao.apad.goods.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseContainer extends FrameLayout {

	public BaseContainer(Context context) {
		this(context, null);
	}
	
	public BaseContainer(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public BaseContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		releaseViews();
	}
	
	/**
	 * Not called by this class and does nothing unless a subclass overrides it.
	 */
	protected void initViews(){
		
	}
	
	protected abstract void releaseViews();

}
