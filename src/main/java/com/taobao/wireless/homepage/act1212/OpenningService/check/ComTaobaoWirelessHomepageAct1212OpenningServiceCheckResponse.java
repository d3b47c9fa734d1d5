/*
 * Typed response for the opening-screen check; getData narrows the base result to the data holder
 * that carries open and url.
 */
package com.taobao.wireless.homepage.act1212.OpenningService.check;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponse extends BaseOutDo {
	private ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponseData data;

	@Override
	public ComTaobaoWirelessHomepageAct1212OpenningServiceCheckResponseData getData() {
		return this.data;
	}
}
