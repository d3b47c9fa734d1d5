/*
 * Wraps a caller's channel callback. A successful reply whose request id is the offline-message
 * constant is first passed to InetIO.dispatchOffline with the stored context and image packer.
 * Every reply, success or failure, is then forwarded unchanged to the wrapped callback when one
 * was given.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

/**
 * 离线消息与登录信息请求的回调：先把应答中的离线消息推给应用，再转给调用方的回调
 */
public class WXIMAsycCallbackWrapper extends IIChannelCallback.Stub {

	private static final int SERVICE_OFFLINE_MSG = 16777245;

	private final IIChannelCallback mCallback;
	private final WXContextDefault mContext;
	private final InetIO mInetIO;
	/**
	 * Stays null until setImageMsgPacker runs, so offline dispatch before that receives a null
	 * packer.
	 */
	private IImageMsgPacker mPacker;

	public WXIMAsycCallbackWrapper(IIChannelCallback callback, WXContextDefault context, InetIO inetIO, int handle, int type) {
		mCallback = callback;
		mContext = context;
		mInetIO = inetIO;
	}

	/**
	 * Call this before the offline reply arrives so that dispatchOffline gets the packer.
	 */
	public void setImageMsgPacker(IImageMsgPacker packer) {
		mPacker = packer;
	}

	@Override
	public void ResponseSuccess(int requestId, byte[] payload) throws RemoteException {
		if (requestId == SERVICE_OFFLINE_MSG) {
			mInetIO.dispatchOffline(mContext, payload, mPacker);
		}
		if (mCallback != null) {
			mCallback.ResponseSuccess(requestId, payload);
		}
	}

	@Override
	public void ResponseFail(int requestId, int errorCode, byte[] payload) throws RemoteException {
		if (mCallback != null) {
			mCallback.ResponseFail(requestId, errorCode, payload);
		}
	}
}
