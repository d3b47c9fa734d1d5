/*
 * Sends a history-clear request by handing it unchanged to the inherited HttpBusiness getHttpDO
 * call.
 */
package com.taobao.apad.search.net;

import com.veltara.framework.util.HttpBusiness;

// facade
public class HistoryClearConnection extends HttpBusiness {
	public HistoryClearConnection() {

	}

	public void sendRequest(HistoryClearRequest request) {
		super.getHttpDO(request);
	}
}
