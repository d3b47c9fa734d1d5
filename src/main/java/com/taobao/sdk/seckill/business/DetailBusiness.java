/*
 * Base class for item detail requests. The caller stores the item id, sid, schemaType and params
 * with setParameter. startDataR then takes the subclass's request object, copies the item id and
 * sid into it, and starts it in parallel mode with the subclass's response class. schemaType and
 * params go straight to startRequest instead of onto the request.
 */
package com.taobao.sdk.seckill.business;

import android.app.Application;
import android.taobao.apirequest.ApiID;

import com.taobao.business.RemoteBusinessExt;

//详情请求，子类给出请求对象和返回类型
public abstract class DetailBusiness extends RemoteBusinessExt {

	public static final int REQ_TYPE_DETAIL = 0;

	private String itemNumId;
	private String sid;
	private String schemaType;
	private String params;

	public DetailBusiness(Application application) {
		super(application);
	}

	protected abstract IDetailRequest getRequest();

	protected abstract Class<?> getResponeType();

	/**
	 * Must run before startDataR, or null ids are copied into the request.
	 */
	public void setParameter(String itemNumId, String sid, String schemaType, String params) {
		this.itemNumId = itemNumId;
		this.sid = sid;
		this.schemaType = schemaType;
		this.params = params;
	}

	/**
	 * Returns the ApiID produced by startRequest.
	 */
	public ApiID startDataR(Object context) {
		IDetailRequest request = getRequest();
		request.setItem_num_id(itemNumId);
		request.setSid(sid);
		return startRequest(BASE_URL, context, REQ_TYPE_DETAIL, request, getResponeType(),
				RequestMode.PARALLEL, schemaType, params);
	}
}
