/*
 * Sends a hot-word request by handing it unchanged to the inherited HttpBusiness getHttpDO call.
 */
package com.taobao.apad.search.net;

import com.veltara.framework.util.HttpBusiness;

// facade
public class HotKeyConnection extends HttpBusiness {

	public HotKeyConnection() {

	}

	public void sendRequest(HotKeyRequest request) {
		super.getHttpDO(request);
	}
}
