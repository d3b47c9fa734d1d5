/*
 * Updates the goods search screen after a page of results loads. It hides any visible load page,
 * then in grid mode shows or hides the grid depending on whether the total result count is
 * positive.
 */
package com.taobao.apad.search.ui;

import android.view.View;

import com.taobao.apad.view.LoadPage;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchGoodsFragment;
import unnamed.UtLogger;

public class SearchGoodsPageSuccessListener implements
		IBusinessListener<LogicEvent.PageSuccessEvent> {

	final SearchGoodsFragment fragment;
	public SearchGoodsPageSuccessListener(SearchGoodsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onHappen(LogicEvent.PageSuccessEvent e) {
		//请求搜索成功时，隐藏load page的提示
		if (null != fragment.loadPage && fragment.loadPage.isShown()) {
			fragment.loadPage.hide();
		}
		// Only grid mode is handled, and only once both the grid and the sort view exist;
		// otherwise nothing beyond hiding the load page happens.
		if (fragment.displayMode == SearchGoodsFragment.MODE_GRID
				&& null != fragment.gridView && null != fragment.sortView) {
			if (fragment.listDataLogic.getTotalNum() > 0) {
				fragment.gridView.setVisibility(View.VISIBLE);
				fragment.gridView.enableAutoLoad(true);
				fragment.sortView.setEnabled(true);
				UtLogger
						.commitSuccess("Page_SearchItemList", "SearchItem");
			} else {
				// With zero results, grid auto-load and sorting are turned off, the grid is
				// hidden, a no-data error is shown and code 10001 is logged.
				fragment.gridView.enableAutoLoad(false);
				fragment.gridView.setVisibility(View.GONE);
				fragment.sortView.setEnabled(false);
				fragment.loadPage
						.showError(LoadPage.errorIcon3, "未找到数据");
				UtLogger.commitFail("Page_SearchItemList", "SearchItem",
						"10001", "无结果");
			}
		}
	}

}
