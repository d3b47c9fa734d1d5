/*
 * Adapts an AsyncDataListener to ApiCallback, sending each arriving result to onSucess or onFaild
 * based on result.isSuccess(). Progress updates are ignored.
 */
package com.taobao.sdk.seckill;

import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.AsyncDataListener;

import unnamed.SeckillApiBase;
import unnamed.ApiCallback;

public class ApplicationInfoAdapter$1 implements AsyncDataListener {

	final SeckillApiBase base;
	final ApiCallback callback;

	public ApplicationInfoAdapter$1(SeckillApiBase base, ApiCallback callback){
		this.base = base;
		this.callback = callback;
	}
	@Override
	public void onProgress(String name, int part, int total) {
		   
	}

	@Override
	public void onDataArrive(ApiResult result) {
		// The same ApiResult object is handed on in both cases, so the callback reads any details
		// from it.
		if(result.isSuccess()){
			callback.onSucess(result);
		}else{
			callback.onFaild(result);
		}
	}

}
