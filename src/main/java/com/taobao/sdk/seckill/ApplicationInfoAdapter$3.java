/*
 * Issues the static detail request (DetailStaticRequest) with responses typed as String. On
 * success it marks the request FINISHED and, if a listener is set, logs under the class name of
 * the SeckillApiBase and forwards the context, request type and result.
 */
package com.taobao.sdk.seckill;

import android.app.Application;
import android.taobao.util.TaoLog;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.sdk.seckill.business.DetailBusiness;
import com.taobao.sdk.seckill.business.DetailStaticRequest;
import com.taobao.sdk.seckill.business.IDetailRequest;

import unnamed.SeckillApiBase;

//详情相关请求
public class ApplicationInfoAdapter$3 extends DetailBusiness {

	final SeckillApiBase base;

	public ApplicationInfoAdapter$3(SeckillApiBase base,
			Application application) {
		super(application);
		this.base = base;
	}

	@Override
	protected IDetailRequest getRequest() {
		return new DetailStaticRequest();
	}

	@Override
	protected Class<?> getResponeType() {
		return String.class;
	}

	@Override
	protected void onSuccess(BaseRemoteBusiness.MessageWrapper msg) {
		// The status is set before the listener check, so the request is finished even when nobody
		// is listening.
		this.setRequestStatus(msg.apiId, BaseRemoteBusiness.RequestStatus.FINISHED);
		if(mRequestListener != null){
			TaoLog.Logi(base.getClass().getName(),"onSuccess requestType = " + msg.requestType);
			mRequestListener.onSuccess(this, msg.context, msg.requestType, msg.apiResult);
		}
	}
}
