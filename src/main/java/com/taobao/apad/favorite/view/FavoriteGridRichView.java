/*
 * Grid view that replaces its parent's scroll-driven paging with a version that can be switched on
 * and off, and remembers where scrolling last stopped. onScroll requests pages only while
 * auto-load is enabled, and onScrollStateChanged records the first visible position so
 * resumeScrollPosition can return to it.
 */
package com.taobao.apad.favorite.view;

import android.content.Context;
import android.taobao.listview.GridRichView;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 重写GridRichView自动加载逻辑,且增加恢复滚动位置接口
 *
 */
public class FavoriteGridRichView extends GridRichView {
	
	private int savedScrollPosition = 0;
	/**
	 * Off by default, so no page requests happen until enableAutoLoad(true) is called.
	 */
	protected boolean autoLoadEnabled = false;

	public FavoriteGridRichView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public FavoriteGridRichView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FavoriteGridRichView(Context context) {
		super(context);
		init(null);
	}

	public void resumeScrollPosition() {
		setSelection(savedScrollPosition);
	}

	public void enableAutoLoad(boolean enable) {
		autoLoadEnabled = enable;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (autoLoadEnabled) {
			// Near the end, for example first 10, visible 6, preLoadOffset 4 and 20 items give 20
			// >= 20, so the next page loads; a grid scrolled to the top asks for the previous page
			// instead.
			if (firstVisibleItem + visibleItemCount + preLoadOffset >= totalItemCount) {
				if (dataLogic != null) {
					dataLogic.nextPage();
				}
			} else if (firstVisibleItem <= 0) {
				if (dataLogic != null) {
					dataLogic.prePage();
				}
			}
		}

		// The parent's onScroll is not called, so the outer scroll listener is forwarded here.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);

		// Only idle states are saved, so resumeScrollPosition returns to where the last scroll
		// settled.
		if (scrollState == SCROLL_STATE_IDLE) {
			this.savedScrollPosition = getFirstVisiblePosition();
		}
	}

}
