/*
 * Specialises the SDK detail business to send the static detail request and parse its reply as
 * DetailStaticResponse.
 */
package com.taobao.business.detail;

import android.app.Application;

import com.taobao.sdk.seckill.business.DetailStaticRequest;
import com.taobao.sdk.seckill.business.IDetailRequest;
import com.taobao.sdk.seckill.business.sta.DetailStaticResponse;

/**
 * 宝贝详情的静态数据请求
 */
public class DetailBusiness extends com.taobao.sdk.seckill.business.DetailBusiness {

	public DetailBusiness(Application application) {
		super(application);
	}

	public void setParameter(String itemId, String sid) {
		// The two trailing parameters are passed as null.
		setParameter(itemId, sid, null, null);
	}

	@Override
	protected IDetailRequest getRequest() {
		return new DetailStaticRequest();
	}

	@Override
	protected Class<?> getResponeType() {
		return DetailStaticResponse.class;
	}
}
