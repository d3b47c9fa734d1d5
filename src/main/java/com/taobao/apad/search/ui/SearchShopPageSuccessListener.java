/*
 * After a page of shop results loads, enables list auto-load and sorting when the data logic
 * reports a positive total. When the total is zero, it hides the list, disables sorting and shows
 * a no-result error with a reload handler.
 */
package com.taobao.apad.search.ui;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;
import unnamed.SearchShopRefreshClickListener;

public class SearchShopPageSuccessListener implements IBusinessListener<LogicEvent.PageSuccessEvent> {
    public final SearchShopFragment fragment;

    public SearchShopPageSuccessListener(SearchShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(LogicEvent.PageSuccessEvent event) {
        // Without a data logic nothing changes, not even the sort view's enabled state.
        if (null != fragment.dataLogic) {
            if (fragment.dataLogic.getTotalNum() > 0) {
                fragment.resultList.enableAutoLoad(true);
                fragment.sortView.setEnabled(true);
            } else {
                fragment.resultList.enableAutoLoad(false);
                fragment.resultList.setVisibility(View.GONE);
                fragment.loadPage.showError(LoadPage.errorIcon4, fragment.getString(R.string.search_shop_no_result), "", "重新加载",new SearchShopRefreshClickListener(this));
                fragment.sortView.setEnabled(false);
            }
        }

    }

}
