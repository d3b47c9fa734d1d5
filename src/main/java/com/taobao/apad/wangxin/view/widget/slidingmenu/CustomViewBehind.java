/*
 * Frame layout that keeps every touch from its children unless setChildrenEnabled(true) was
 * called; the flag starts false.
 */
package com.taobao.apad.wangxin.view.widget.slidingmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 侧滑菜单的菜单层，菜单收起时子控件不接收触摸
 */
public class CustomViewBehind extends FrameLayout {

	private boolean childrenEnabled;

	public CustomViewBehind(Context context) {
		super(context);
	}

	public void setChildrenEnabled(boolean enabled) {
		childrenEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !childrenEnabled;
	}
}
