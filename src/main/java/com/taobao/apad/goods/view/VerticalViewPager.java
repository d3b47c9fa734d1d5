/*
 * FrameLayout subclass with a scroll state that is written only through a static setter, a
 * populate method that just requests layout, a page-info type holding a position, and a
 * saved-state type whose creator comes from SavedStateCreator.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.SavedStateCreator;

/**
 * 竖直翻页的容器
 */
public class VerticalViewPager extends FrameLayout {

	private int scrollState;

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setScrollState(VerticalViewPager pager, int newState) {
		pager.scrollState = newState;
	}

	/**
	 * 重新排布页面
	 */
	public void populate() {
		requestLayout();
	}

	/**
	 * 一页的信息，position 为页面位置
	 */
	public static class ItemInfo {
		public int position;
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		public SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
		}
	}
}
