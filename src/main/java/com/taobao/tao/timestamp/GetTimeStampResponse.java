/*
 * Typed response wrapper whose getData narrows the base result to GetTimeStampData.
 */
package com.taobao.tao.timestamp;

import android.taobao.apirequest.BaseOutDo;

public class GetTimeStampResponse extends BaseOutDo {
	private GetTimeStampData data;

	@Override
	public GetTimeStampData getData() {
		return data;
	}
}
