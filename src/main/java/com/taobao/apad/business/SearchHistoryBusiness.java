/*
 * Passes an HTTP request to getHttpDO, inherited from HttpBusiness, and returns nothing to the
 * caller.
 */
package com.taobao.apad.business;

import com.veltara.framework.util.HttpBusiness;
import com.veltara.framework.util.HttpRequest;

public class SearchHistoryBusiness extends HttpBusiness {

	public void requestHistory(HttpRequest request) {
		this.getHttpDO(request);
	}
}
