/*
 * At the start of the shop list's view, hides the load page and makes the result list visible
 * again.
 */
package com.taobao.apad.search.ui;

import android.view.View;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.SearchShopFragment;

public class SearchShopViewStartListener implements IBusinessListener<LogicEvent.ViewStartEvent> {
    final SearchShopFragment fragment;

    public SearchShopViewStartListener(SearchShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(LogicEvent.ViewStartEvent e) {
        fragment.loadPage.hide();
        // This reverses the GONE that the page-success listener sets on an empty result.
        fragment.resultList.setVisibility(View.VISIBLE);
    }
}
