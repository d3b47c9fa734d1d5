/*
 * Subclasses the support DrawerLayout and only forwards the three standard view constructors,
 * adding no behaviour of its own.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 主界面的侧边抽屉布局
 */
public class XDrawerLayout extends DrawerLayout {

	public XDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XDrawerLayout(Context context) {
		super(context);
	}

}
