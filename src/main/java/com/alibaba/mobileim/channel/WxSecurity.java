/*
 * Decides whether a calling process may use the channel service by comparing its signing
 * certificate with this app's through the platform package manager.
 */
package com.alibaba.mobileim.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.Logger3;

/**
 * 校验调用通道服务的应用：与本应用使用同一签名证书才放行
 */
public class WxSecurity {

	private static final String TAG = "WxSecurity";
	private static final WxSecurity sInstance = new WxSecurity();

	private WxSecurity() {
	}

	public static WxSecurity getInstance() {
		return sInstance;
	}

	/**
	 * @param appId 调用方声明的应用 id，只用于日志
	 * @param uid 调用方进程的 uid
	 */
	public boolean checkCertificateByUID(int appId, int uid) {
		Context context = IMChannel.getApplication();
		// With no application context from IMChannel, every caller is refused.
		if (context == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// SIGNATURE_MATCH requires both uids' packages to be signed and their signatures to match.
		// Any other result, such as no match or an unknown uid, refuses the call.
		boolean pass = pm.checkSignatures(android.os.Process.myUid(), uid) == PackageManager.SIGNATURE_MATCH;
		if (!pass) {
			Logger3.w(TAG, "appId:" + appId + " uid:" + uid + " signature mismatch");
		}
		return pass;
	}
}
