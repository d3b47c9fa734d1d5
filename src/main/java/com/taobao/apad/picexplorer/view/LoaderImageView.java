/*
 * An ImageView that shows a placeholder and then the image an AsyncImageLoader fetches for a URL.
 * setImageDrawable(url, downloader) records the wanted URL and queues it with the loader; loader
 * notifications reach update, which applies only a result whose URL still matches. The plain image
 * setters clear the URL, so a late result cannot replace an image that was set directly. Detaching
 * cancels the pending URL and unhooks the view from the loader.
 */
package com.taobao.apad.picexplorer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Observable;
import java.util.Observer;

import unnamed.AsyncImageLoader;

public class LoaderImageView extends ImageView implements Observer {

	private AsyncImageLoader downloader = null;//图片下载服务
	private String imageUrl = "";//加载的图片url地址
	private Drawable defaultDrawable = null;//默认图片
	
	public LoaderImageView(Context context) {
		super(context);
		this.captureDefaultDrawable();
	}
	
	public LoaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.captureDefaultDrawable();
	}

	public LoaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.captureDefaultDrawable();
	}
	
	private void captureDefaultDrawable(){
		// The drawable set by the layout attributes becomes the placeholder, and it is null when
		// none is given.
		this.defaultDrawable = this.getDrawable();
	}

	@Override
	public void update(Observable observable, Object data) {
		//Observer模式
		//再次确认，并避免重复刷新，如异步载入的网络图片与实际所需数据不符
		if(!TextUtils.isEmpty(this.imageUrl)){
			// The cast requires the notification data to be an ImageResult.
			AsyncImageLoader.ImageResult imageResult = (AsyncImageLoader.ImageResult)data;
			if(imageResult.getImgUrl().equals(this.imageUrl)){
				// setImageDrawable clears the url, so keep it across the call
				String url = this.imageUrl;
				this.setImageDrawable(imageResult.getImg());
				this.imageUrl = url;
			}
		}
	}
	/**
	 * 重载以下函数，避免被覆盖
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		this.imageUrl = "";
		super.setImageDrawable(drawable);
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		this.imageUrl = "";
		super.setImageBitmap(bm);
	}
	@Override
	public void setImageResource(int resId) {
		this.imageUrl = "";
		super.setImageResource(resId);
	}

	public void setImageDrawable(String url, AsyncImageLoader downloader){
		// Only the first call binds a loader; later calls keep using it and ignore the downloader
		// argument until a detach clears it.
		if(this.downloader == null){
			this.downloader = downloader;
			this.downloader.addObserver(this);
		}
		if(defaultDrawable != null){
			// Showing the placeholder clears imageUrl through the override, so the URL must be
			// stored only after this step.
			this.setImageDrawable(defaultDrawable);
		}
		
		this.imageUrl = url;
		this.downloader.prepare();
		this.downloader.addUrl(imageUrl);
	}
	
	@Override
	protected void onDetachedFromWindow(){
		if(this.downloader != null){
			this.downloader.cancelDownUrl(this.imageUrl);	
			this.downloader.deleteObserver(this);
			this.downloader = null;
		}
		// The placeholder is dropped too, so a load after reattaching shows no placeholder.
		this.defaultDrawable = null;

		super.onDetachedFromWindow();
	}

}
