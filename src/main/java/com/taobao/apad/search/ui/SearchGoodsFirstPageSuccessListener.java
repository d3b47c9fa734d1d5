/*
 * Handles the first page of goods search results. It hides the loading page, then shows or hides
 * the fragment's floating search-hint button according to the hint in the response. It also
 * updates the fragment's auction tag from that hint. The hint button is reached through
 * SearchGoodsFragment's static accessors, and the auction tag is set to null whenever no usable
 * hint arrives.
 */
package com.taobao.apad.search.ui;

import android.text.TextUtils;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import cyvolor.search.goods.SearchGoodsListResponse;

import unnamed.SearchGoodsFragment;
import unnamed.UtLogger;

public class SearchGoodsFirstPageSuccessListener implements IBusinessListener<LogicEvent.FirstPageSuccessEvent> {
    final SearchGoodsFragment fragment;

    public SearchGoodsFirstPageSuccessListener(SearchGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHappen(LogicEvent.FirstPageSuccessEvent event) {
        fragment.loadPage.hide();
        // The result payload is cast to SearchGoodsListResponse, so a payload of any other type
        // throws ClassCastException here.
        SearchGoodsListResponse retData = (SearchGoodsListResponse) event.getLogic().getApiResult().data;
        // With no payload, the hint button is hidden and the auction tag is set to null directly
        // on the search request.
        if (retData == null) {
            SearchGoodsFragment.getHintButton(fragment).setVisibility(View.GONE);
            fragment.searchRequest.setAuction_tag(null);
        } else {
            // A hint is usable only when it exists and has a non-empty title; TextUtils.isEmpty
            // treats null and empty alike.
            if (retData.getSearchHint() == null || TextUtils.isEmpty(retData.getSearchHint().getTitle())) {
                SearchGoodsFragment.getHintButton(fragment).setVisibility(View.GONE);
                SearchGoodsFragment.setAuctionTag(fragment,null);

            } else {
                SearchGoodsFragment.getHintButton(fragment).setContent(retData.getSearchHint());
                SearchGoodsFragment.getHintButton(fragment).setVisibility(View.VISIBLE);
                SearchGoodsFragment.getHintButton(fragment).setOnClickListener(SearchGoodsFragment.getAutoTagClickListener(fragment));
                // Only the first hint word's tag is used. A hint without words, or an empty tag,
                // leaves the current auction tag unchanged.
                if(retData.getSearchHint().getWords() != null && !retData.getSearchHint().getWords().isEmpty()
                        && !TextUtils.isEmpty(retData.getSearchHint().getWords().get(0).getParams().getAuction_tag())){
                    SearchGoodsFragment.setAuctionTag(fragment,retData.getSearchHint().getWords().get(0).getParams().getAuction_tag());
                }
            }
            // The page-click end is logged only when a payload exists, whether or not it carried a
            // usable hint.
            UtLogger.pageClickEnd(65171, R.string.ut_searchitemlist, APadApplication.me().hashCode());
        }
    }

}
