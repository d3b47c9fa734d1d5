/*
 * Builds list logic for search categories that pages by a next index rather than a page number.
 * Fixed keys and a page size of 50 are written to the caller's settings, then an IndexParamBuilder
 * is attached.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.IndexParamBuilder;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.com.taobao.search.api.getCategory.ComTaobaoSearchApiGetCategoryRequest;

public class SearchGoodsCategoryBusiness extends XBusiness {

	public static final String RESULT_LIST_KEY = "catList";
	public static final String NEXT_INDEX_KEY = "nextIndex";
	/**
	 * Holds the same string as NEXT_INDEX_KEY, so the total count is read from the nextIndex
	 * field.
	 */
	public static final String TOTAL_NUM_KEY = NEXT_INDEX_KEY;
	public static final String PAGE_SIZE_KEY = "pageSize";

	public static final int PAGE_SIZE = 50;

	public SearchGoodsCategoryBusiness() {
		super();
	}

	public void initBaseParameter(XLogicSettings settings) {
		// Always overwrites the page size with 50, even when the caller already set one.
		settings.setPageSize(PAGE_SIZE);
		settings.setResultListKey(RESULT_LIST_KEY);
		settings.setTotalNumKey(TOTAL_NUM_KEY);
	}

	public ListDataLogic buildListDataLogic(ComTaobaoSearchApiGetCategoryRequest request,
			XLogicSettings settings) {
		initBaseParameter(settings);

		// Creates a new builder on each call, which replaces any parameter builder already on the
		// settings.
		IndexParamBuilder builder = new IndexParamBuilder();
		builder.setNextIndexKey(NEXT_INDEX_KEY);
		builder.setPageSizeKey(PAGE_SIZE_KEY);
		settings.setParameterBuilder(builder);

		return super.buildListDataLogic(request, settings);
	}
}
