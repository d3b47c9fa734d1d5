/*
 * Response wrapper for the static detail call; getData returns DetailStaticResponseData directly.
 */
package com.taobao.sdk.seckill.business.sta;

import android.taobao.apirequest.BaseOutDo;

public class DetailStaticResponse extends BaseOutDo {
	private DetailStaticResponseData data;

	@Override
	public DetailStaticResponseData getData() {
		return data;
	}
}
