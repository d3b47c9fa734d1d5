/*
 * Adapts a channel callback to ResultCallback2. On success it creates a fresh instance of the
 * configured response class, fills it with unpackData and passes it to onSuccess. A failed
 * instantiation and a nonzero unpack status both report the same code, 255. A service failure
 * passes the service's own error code through.
 */
package com.alibaba.mobileim.channel.service;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import unnamed.Logger3;
import unnamed.ResultCallback2;

/**
 * 请求的回调：把服务返回的数据解包为应答对象，交给调用方的 ResultCallback2
 */
public class WXServiceCallbackDefault extends IIChannelCallback.Stub {

	private static final String TAG = "WXServiceCallbackDefault";

	private final ResultCallback2 mCallback;
	private final int mServiceId;
	private final Class<? extends ItfPacker> mRspClass;

	public WXServiceCallbackDefault(ResultCallback2 callback, int serviceId, Class<? extends ItfPacker> rspClass) {
		mCallback = callback;
		mServiceId = serviceId;
		mRspClass = rspClass;
	}

	@Override
	public void ResponseSuccess(int requestId, byte[] payload) {
		// With no callback there is nobody to tell, so the payload is not even unpacked.
		if (mCallback == null) {
			return;
		}
		ItfPacker rsp;
		try {
			// The response class needs an accessible no-argument constructor, or newInstance
			// throws.
			rsp = mRspClass.newInstance();
		} catch (Exception e) {
			Logger3.w(TAG, e);
			mCallback.onError(255, "");
			return;
		}
		// Any nonzero status counts as failure, and the half-filled object is dropped.
		if (rsp.unpackData(payload) != 0) {
			Logger3.w(TAG, "unpack fail, serviceId:" + mServiceId);
			mCallback.onError(255, "");
			return;
		}
		mCallback.onSuccess(rsp);
	}

	@Override
	public void ResponseFail(int requestId, int errorCode, byte[] payload) {
		Logger3.w(TAG, "serviceId:" + mServiceId + " fail:" + errorCode);
		if (mCallback != null) {
			mCallback.onError(errorCode, "");
		}
	}
}
