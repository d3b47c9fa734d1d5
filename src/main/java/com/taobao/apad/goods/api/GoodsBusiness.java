/*
 * Builds a detail URL and passes it to the inherited getHttpDO as a UTF-8 HTTP request. The static
 * DetailUrls.ttid is filled from the app settings on first use. Whether the caller's map holds the
 * goods id key decides which base URL is built. The map's remaining entries then go to
 * appendMainUnitQuery.
 */
package com.taobao.apad.goods.api;

import com.taobao.apad.core.APadApplication;
import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;

import java.util.Map;

import unnamed.DetailUrls;
import unnamed.NameValuePair;
import unnamed.UrlQueryAppender;

public class GoodsBusiness extends HttpBusiness {

    public void getGoodsInfo(Map<String, String> queryMap) {

        // Cached in a static field, so the settings lookup runs only while it is still null.
        if (DetailUrls.ttid == null) {
            DetailUrls.ttid = APadApplication.me().getSettings().getTtid();
        }
        NameValuePair nameValuePairMain = new NameValuePair();
        nameValuePairMain.name = "http";

        if (queryMap.containsKey(DetailUrls.goodsIdKey)) {
            nameValuePairMain.value = DetailUrls.getDetailMainUrl(queryMap.get(DetailUrls.goodsIdKey));
            // Removed before the map reaches appendMainUnitQuery, so that call no longer sees the
            // id; the caller's own map is modified.
            queryMap.remove(DetailUrls.goodsIdKey);

        } else {
            nameValuePairMain.value = DetailUrls.getDetailMainUrl();
        }
        // The URL is read back from the pair after this call, so any change this call makes to
        // value reaches the request.
        UrlQueryAppender.appendMainUnitQuery(nameValuePairMain, queryMap);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(nameValuePairMain.value);
        httpRequest.encoding = "UTF-8";
        super.getHttpDO(httpRequest);
    }

}
