/*
 * Reacts to a data-error event from the goods search by turning the fragment's load page into an
 * error screen with a retry handler.
 */
package com.taobao.apad.search.ui;

import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.NextPageClickListener4;
import unnamed.SearchGoodsFragment;

public class SearchGoodsDataErrorListener implements IBusinessListener<LogicEvent.DataErrorEvent>{
	public final SearchGoodsFragment fragment;
	public SearchGoodsDataErrorListener(SearchGoodsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	@Happen(stopPropagation=true)
	public void onHappen(LogicEvent.DataErrorEvent e) {
		// The retry click handler is built around this listener instance, and the error icon,
		// title and tap-to-retry hint are fixed here.
		fragment.loadPage.showError(LoadPage.errorIcon9, "无网络", "点击页面重试", new NextPageClickListener4(this));
	}

}
