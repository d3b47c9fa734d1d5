/*
 * An answer view that installs an AnswerViewMessageHandler, keeps the host activity, and loads
 * images through an ImagePoolBinder created on first use. Its lifecycle methods pause, resume,
 * flush and destroy that binder when the host calls them.
 */
package com.taobao.sdk.seckill;

import android.app.Activity;
import android.content.Context;
import android.taobao.imagebinder.ImagePoolBinder;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AnswerViewMessageHandler;
import unnamed.SeckillStockInfo;

/**
 * 淘宝内置的详情页抢答界面，直接使用
 *
 */
public class TaobaoDetailSeckillAnswerView extends DetailSecKillAnswerView {

	private Activity activity;
	
	private ImagePoolBinder imageBinder;
	
	

	/**
	 * Static accessor that lets outside helpers reach the host activity stored by initData.
	 */
	public static Activity getActivity(TaobaoDetailSeckillAnswerView view) {
		return view.activity;
	}

	public TaobaoDetailSeckillAnswerView(Context context) {
        this(context, null);
    }

    public TaobaoDetailSeckillAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaobaoDetailSeckillAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The message handler is installed in the constructor, so it is in place before initData
        // supplies data.
        this.setSeckillMessageHandler(new AnswerViewMessageHandler(this));

    }
   

    /**
     * The activity must be stored before images load, because binder creation reads
     * activity.getApplication().
     */
    public void initData(Activity activity ,SeckillStockInfo data){
    	this.activity = activity;
    	super.initData(data);
    }

	@Override
	public void loadImageDrawable(String url, ImageView imageView) {
		if(imageBinder== null){
			// Created lazily on the first image request. Until then the lifecycle methods below do
			// nothing.
			imageBinder = new ImagePoolBinder("GuarantPriceLabelLayout", activity.getApplication(), 1, 2);
			imageBinder.setmInGPUMode(true);
		}
		// A null url leaves the ImageView unchanged.
		if (url != null) {
			   imageBinder.setImageDrawable(url, imageView);
			}
		
	}
	
   public  void onDestroy(){
		if(imageBinder != null){
			imageBinder.destroy();
		}
	}
   
	public void onPause() {
		if(imageBinder != null){
			imageBinder.pauseDownload();
		}
		
		
	}
	
	public void onStop(){
		
		if(imageBinder != null){
			imageBinder.flushImg2Cache();
		}
	}
	
	public void onResume(){
		if(imageBinder != null){
			imageBinder.resumeDownload();
		}
	}
}
