/*
 * Reports page lifecycle events (create, resume, pause, destroy) to the user-tracking wrapper
 * under a page name chosen by the subclass. When no name is set, or the name is empty, nothing is
 * reported.
 */
package com.cyrarex.kakalib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cyrarex.kakalib.util.UserTrackHelper;

/**
 * 火眼业务中，非barcodeActivity、需要定制的activity的基类
 * 
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Stays null until setPageName runs. Subclasses must set it before calling super.onCreate, or
	 * the create event is skipped.
	 */
	private String pageName;
	/**
	 * 由子类去设置自己的pageName
	 * @param pageName
	 */
	protected void setPageName(String pageName){
		this.pageName = pageName;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( !TextUtils.isEmpty(pageName) ){
			UserTrackHelper.getUserTrackWrapper().onCreatePage(pageName);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if( !TextUtils.isEmpty(pageName) ){
			UserTrackHelper.getUserTrackWrapper().onResumePage(pageName);
		}
	}
	
	@Override
    public void onPause() {
		super.onPause();
		if( !TextUtils.isEmpty(pageName) ){
			UserTrackHelper.getUserTrackWrapper().onPausePage(pageName);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if( !TextUtils.isEmpty(pageName) ){
			UserTrackHelper.getUserTrackWrapper().onDestroyPage(pageName);
		}
	}
}
