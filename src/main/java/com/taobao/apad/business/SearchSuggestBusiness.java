/*
 * Forwards a search-suggestion request to the inherited asyncCall and returns the ApiID it yields,
 * adding no parameters.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.com.taobao.search.api.getSuggest.ComTaobaoSearchApiGetSuggestRequest;

import mtopsdk.mtop.common.ApiID;

public class SearchSuggestBusiness extends XBusiness {

	public ApiID getSuggest(ComTaobaoSearchApiGetSuggestRequest request) {
		return asyncCall(request);
	}
}
