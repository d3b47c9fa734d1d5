/*
 * Places a flash-sale order. The caller sets a DetailSecKillOrderRequest and a listener, then
 * startDataR sends that request in parallel mode and expects a DetailSecKillOrderResponse. The
 * request must be set first, because startDataR passes whatever the field holds.
 */
package com.taobao.sdk.seckill.business;

import android.app.Application;
import android.taobao.apirequest.ApiID;

import com.taobao.business.IRemoteBusinessRequestListener;
import com.taobao.business.RemoteBusinessExt;

//秒杀下单
public class DetailSecKillOrderBusiness extends RemoteBusinessExt {

	public static final int REQ_TYPE_SECKILL_ORDER = 0;

	private DetailSecKillOrderRequest request;

	public DetailSecKillOrderBusiness(Application application) {
		super(application);
	}

	public void setDetailSecKillOrderRequest(DetailSecKillOrderRequest request) {
		this.request = request;
	}

	/**
	 * Forwards to setRemoteBusinessRequestListener, which receives the order result.
	 */
	public void setOrderListener(IRemoteBusinessRequestListener listener) {
		setRemoteBusinessRequestListener(listener);
	}

	public ApiID startDataR(Object context) {
		return startRequest(BASE_URL, context, REQ_TYPE_SECKILL_ORDER, request,
				DetailSecKillOrderResponse.class, RequestMode.PARALLEL);
	}
}
