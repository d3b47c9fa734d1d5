/*
 * On a shop page-load failure, sets the result list's default tip to the error string and reports
 * the failure through UtLogger. Auto-load is left as it was.
 */
package com.taobao.apad.search.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;
import unnamed.UtLogger;

public class SearchShopPageFailureListener implements IBusinessListener<LogicEvent.PageFailureEvent> {
    final SearchShopFragment fragment;

    public SearchShopPageFailureListener(SearchShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(LogicEvent.PageFailureEvent e) {
        fragment.resultList.setDefaultTipCurrentText(fragment.getResources().getString(R.string.search_grid_error_tip));
        // Logged with code 10002 under the shop page and event names.
        UtLogger.commitFail("Page_SearchShopList", "SearchShop", "10002", "请求失败");
    }
}
