/*
 * Builds paged list logic for goods search. It fills in the search response keys and, when the
 * settings have no connector helper, installs one built for the search base URL.
 */
package com.taobao.apad.business;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.search.helper.FlatParamListConnectorHelper;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.search.goods.AbsSearchGoodsListRequest;
import cyvolor.search.goods.SearchGoodsListResponse;

public class SearchGoodsBusiness extends XBusiness {
    /**
     * Read once when this class is initialized; since the string is captured in a static final
     * field, later changes to that setting are not seen here.
     */
    public static final String BASE_URL = APadApplication.me().getSettings().getSearchBaseUrl();

    public ListDataLogic buildListDataLogic(AbsSearchGoodsListRequest request, XLogicSettings params) {
        XLogicSettings settings = params;
        // Replaces only a zero or negative size, for example 0 becomes 25, and keeps a positive
        // one.
        if (settings.getPageSize() <= 0) {
            settings.setPageSize(25);
        }
        settings.setCurrentPageKey("page");
        settings.setPageSizeKey("n");
        settings.setResultListKey("itemsArray");
        settings.setTotalNumKey("totalResults");
        // Keeps a helper already on the settings; otherwise it installs one built with
        // SearchGoodsListResponse.class and BASE_URL.
        if (settings.getConnectorHelper() == null) {
            settings.setConnectorHelper(new FlatParamListConnectorHelper(SearchGoodsListResponse.class,
                    BASE_URL));
        }
        return super.buildListDataLogic(request, settings);
    }
}
