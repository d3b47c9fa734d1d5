/*
 * Builds and sends a request for the signed-in user's account info, and returns the API id to the
 * caller. The short overload builds a NewGetUserInfoRequest from the session id stored by setSid,
 * turns on five query flags and delegates to the general overload. The general overload attaches a
 * cache property keyed by the shared cache group when one was given. Call setSid first, because
 * the request carries whatever mSid holds at that moment.
 */
package com.taobao.business.mytaobao;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.business.RemoteBusinessExt;

import cyvolor.com.tao.client.user.getUserInfo.NewGetUserInfoRequest;
import cyvolor.com.tao.client.user.getUserInfo.NewGetUserInfoResponse;

public class MyNewTaoBaoBusiness extends RemoteBusinessExt {
	
	private ApiCacheGroup mApiCacheGroup;
	private String mSid;
	
	public final static int REQ_TYPE_GET_MY_TAOBAO_INFO = 0;

	public MyNewTaoBaoBusiness(Application application, ApiCacheGroup cacheGroup) {
		super(application);
		this.mApiCacheGroup = cacheGroup;
	}

	public ApiID getMyTaoInfoR(NewGetUserInfoRequest request,
			Class<?> responseClass, Object listener) {

		ApiProperty apiProperty = null;
		ApiID apiId = null;

		// A null request sends nothing, and the method returns null.
		if (request != null) {
			// Without a cache group, apiProperty stays null and the request goes out with no cache
			// settings.
			if (mApiCacheGroup!=null) {
				apiProperty = new ApiProperty();
				apiProperty.setCachePolicy(8);
				apiProperty.setCacheKey(mApiCacheGroup.getGroupKey());
				mApiCacheGroup.addApiCache(mApiCacheGroup.getGroupKey());
			}
			apiId = startRequest(BASE_URL, apiProperty, listener,REQ_TYPE_GET_MY_TAOBAO_INFO,
					request, responseClass, BaseRemoteBusiness.RequestMode.PARALLEL);
		}
		return apiId;

	}
	
	public void setSid(String sid) {
		this.mSid = sid;
	}

	public ApiID getMyTaoInfoR(Object listener) {
		NewGetUserInfoRequest request = new NewGetUserInfoRequest();
		request.setSid(mSid);
		request.setQueryDynamicConfig("1");
		request.setQueryTaoGold("1");
		request.setQueryTradeInfo("1");
		request.setQueryTmallPoint("1");
		request.setQueryVipLevel("1");
		return getMyTaoInfoR(request, NewGetUserInfoResponse.class, listener);
		
	}

}
