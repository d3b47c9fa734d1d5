/*
 * On a data error in the shop search, replaces the result list's default tip with the error tip
 * string and stops the list's auto-load.
 */
package com.taobao.apad.search.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;

public class SearchShopDataErrorListener implements IBusinessListener<LogicEvent.DataErrorEvent> {
    final SearchShopFragment fragment;

    public SearchShopDataErrorListener(SearchShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(LogicEvent.DataErrorEvent event) {
        // The same tip is set by the shop page-failure listener, but only this listener also
        // disables auto-load.
        fragment.resultList.setDefaultTipCurrentText(fragment.getResources().getString(R.string.search_grid_error_tip));
        fragment.resultList.enableAutoLoad(false);
    }
}
