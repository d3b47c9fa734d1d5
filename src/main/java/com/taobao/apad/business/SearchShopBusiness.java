/*
 * Builds paged list logic for shop search after setting the shop-list keys on the caller's
 * settings and defaulting the page size.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.com.taobao.search.api.getShopList.ComTaobaoSearchApiGetShopListRequest;

public class SearchShopBusiness extends XBusiness {

	public ListDataLogic getListDataLogic(ComTaobaoSearchApiGetShopListRequest request,
			XLogicSettings settings) {
		// Changes only a zero or negative size, so -1 becomes 25 while a positive size is kept.
		if (settings.getPageSize() <= 0) {
			settings.setPageSize(25);
		}
		settings.setCurrentPageKey("currentPage");
		settings.setPageSizeKey("pageSize");
		settings.setResultListKey("list");
		settings.setTotalNumKey("num");

		return buildListDataLogic(request, settings);
	}
}
