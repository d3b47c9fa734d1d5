/*
 * Shows a TaobaoDetailSeckillAnswerView as the whole screen and fills it from a SeckillStockInfo
 * passed in the "SEC_KILL_ANSWER" extra. Pause, resume, stop and destroy are passed on to the view
 * so its image loading follows the activity lifecycle.
 */
package com.taobao.sdk.seckill;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

import unnamed.SeckillStockInfo;

/**
 * 淘宝直接内置的抢答详情页是独立窗口
 */
public class DetailSecKillAnswerActivity extends Activity {

	private TaobaoDetailSeckillAnswerView answerView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		answerView = new TaobaoDetailSeckillAnswerView(this);
		setContentView(answerView);
		if(getIntent() != null){
			Serializable obj = getIntent().getSerializableExtra("SEC_KILL_ANSWER");
			// A missing extra or one of another type leaves the view without data. The instanceof
			// check also rules out null on its own.
			if(obj != null && obj instanceof SeckillStockInfo){
				SeckillStockInfo info = (SeckillStockInfo)obj;
				 answerView.initData(this, info);
			}
		}
	}
	
	@Override  
    public void onDestroy() {  
        super.onDestroy();
        if(null!=answerView) {
        	answerView.onDestroy();
        }
    }  
	
	@Override
	public void onPause() {
		super.onPause();
		if(null != answerView){
			answerView.onPause();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if(null != answerView){
			answerView.onStop();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(null != answerView){
			answerView.onResume();
		}
	}

}
