/*
 * On a page-load failure of the goods search, shows an error screen with a retry handler on the
 * fragment's load page and reports the failure through UtLogger.
 */
package com.taobao.apad.search.ui;

import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.NextPageClickListener5;
import unnamed.SearchGoodsFragment;
import unnamed.UtLogger;

public class SearchGoodsPageFailureListener implements IBusinessListener<LogicEvent.PageFailureEvent>{
	
	public final SearchGoodsFragment fragment;
	public SearchGoodsPageFailureListener(SearchGoodsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	@Happen(stopPropagation=true)
	public void onHappen(LogicEvent.PageFailureEvent e) {
		fragment.loadPage.showError(LoadPage.errorIcon1, "加载失败","点击页面重试",new NextPageClickListener5(this));
		
		// Logged under the same page and event names that the goods page-success listener uses,
		// with code 10002.
		UtLogger.commitFail("Page_SearchItemList", "SearchItem", "10002", "接口请求失败");
	}

}
