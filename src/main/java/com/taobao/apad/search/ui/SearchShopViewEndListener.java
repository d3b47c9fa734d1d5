/*
 * At the shop list's view end, turns off the list's default tip when there is at least one result.
 */
package com.taobao.apad.search.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;

public class SearchShopViewEndListener implements IBusinessListener<LogicEvent.ViewEndEvent> {
    final SearchShopFragment fragment;

    public SearchShopViewEndListener(SearchShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(LogicEvent.ViewEndEvent e) {
        // A zero total, or a missing data logic, leaves the default tip enabled.
        if (null != fragment.dataLogic && fragment.dataLogic.getTotalNum() > 0) {
            fragment.resultList.enableDefaultTip(false);
        }
    }
}
