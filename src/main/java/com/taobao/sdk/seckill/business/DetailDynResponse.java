/*
 * Response wrapper whose getData returns DetailDynResponseData, so callers need no cast.
 */
package com.taobao.sdk.seckill.business;

import android.taobao.apirequest.BaseOutDo;

public class DetailDynResponse extends BaseOutDo {
	private DetailDynResponseData data;

	@Override
	public DetailDynResponseData getData() {
		return data;
	}
}
