/*
 * Frame layout that declares a page-change callback and a no-op implementation, so listeners
 * override only what they need, plus a static accessor for the behind layer an instance holds.
 */
package com.taobao.apad.wangxin.view.widget.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑菜单的内容层：页面 0、2 为左右菜单展开，1 为显示内容
 */
public class CustomViewAbove extends FrameLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);
	}

	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

	private CustomViewBehind viewBehind;

	public CustomViewAbove(Context context) {
		super(context);
	}

	public static CustomViewBehind getViewBehind(CustomViewAbove above) {
		return above.viewBehind;
	}
}
