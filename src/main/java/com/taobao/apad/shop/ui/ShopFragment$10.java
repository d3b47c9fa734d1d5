/*
 * Builds a shop share payload and its controller up front. When a target app is picked, it first
 * fetches the shop picture asynchronously and then hands this object and the chosen app to
 * ShopFragment$10$1 to finish.
 */
package com.taobao.apad.shop.ui;

import android.app.Activity;
import android.taobao.apirequest.ApiRequestMgr;

import unnamed.ShareApp;
import unnamed.ShareController;
import unnamed.ShareData;
import unnamed.ShareListener;

/**
 * 店铺分享：先取店铺图片，取到后带图分享
 */
public class ShopFragment$10 implements ShareListener {
	final ShareData shareData = new ShareData();
	final ShareController shareDialog;
	private final String picUrl;

	public ShopFragment$10(Activity activity, String title, String picUrl, String shopUrl) {
		// The same title is passed in three argument positions, with the shop link last.
		shareData.setShareInfo("Shop", title, title, title, shopUrl);
		shareDialog = new ShareController(activity, shareData);
		this.picUrl = picUrl;
	}

	@Override
	public void onShare(ShareApp app) {
		// The fetch callback gets this object, so it can reach shareData and shareDialog through
		// their package-visible fields.
		ApiRequestMgr.getInstance().asyncConnect(picUrl, new ShopFragment$10$1(this, app));
	}
}
