/*
 * Download callback for sharing: when the fetched bytes arrive it decodes them into a Bitmap, sets
 * it on the enclosing listener's share dialog and share data, then shares to the chosen ShareApp.
 */
package com.taobao.apad.shop.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.AsyncDataListener;

import unnamed.ShareApp;
import unnamed.ShareListener;

public class ShopFragment$10$1 implements AsyncDataListener {
	public ShopFragment$10$1(ShopFragment$10 shareListener, ShareApp shareApp) {
		this.shareListener = shareListener;
		this.shareApp = shareApp;
	}
	final ShareApp shareApp;
	final ShopFragment$10 shareListener;
	@Override
	public void onDataArrive(ApiResult apiResult) {
    	byte[] bytedata = apiResult.getBytedata();
    	// Sharing happens only when the result code is 200 and the body is non-empty; otherwise
    	// nothing is shared.
    	if (apiResult.getResultCode()==200 &&
    		bytedata!=null && bytedata.length>0) {
    		Bitmap bmp =BitmapFactory.decodeByteArray(bytedata, 0, bytedata.length);
    		shareListener.shareDialog.setPic(bmp);
    		shareListener.shareData.setPic(bmp);
    		shareListener.shareDialog.share(shareApp);
    	}
	}

	@Override
	public void onProgress(String stage, int pos, int total) {
	}
    
}
