/*
 * Shows a scanned product result passed in the launching intent. The result goes into a
 * dialog-style fragment inside a container view, a title-bar back button closes the screen, and a
 * second button either launches an installed app or opens its download page. Page tracking uses a
 * fixed page name set before the base onCreate runs. The image binder created in onCreate is
 * shared with the fragment and destroyed with the activity.
 */
package com.cyrarex.kakalib;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.View;
import android.widget.Button;
import android.content.ActivityNotFoundException;

import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibCallTaoBaoClientUtil;
import com.cyrarex.kakalib.util.KakaLibLog;
import com.cyrarex.kakalib.util.KakaLibResourceUtil;
import com.cyrarex.kakalib.util.KakaLibTitleBarHelper;
import com.cyrarex.kakalib.util.UserTrackHelper;
import com.cyrarex.kakalib.views.Product4TaobaoDialogFragment;

public class KakaLibProductResultActivity extends BaseFragmentActivity {

	protected static final String TAG = "KakaLibProductResultActivity";
	/**
	 * Intent extra key holding the serializable result, also used as the fragment tag in the
	 * container.
	 */
	public static final String KEY_OF_PRODUCT = "KEY_OF_PRODUCT";

	/**
	 * Created only when a result is present, so it stays null if the activity finishes early;
	 * onDestroy checks for that.
	 */
	private ImagePoolBinder mImageBinder;

	public ImagePoolBinder getmImageBinder() {
		return mImageBinder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, since the base class reads the page name there to
		// report the create event.
		setPageName("huoyansdk_barcode_tb");
		super.onCreate(savedInstanceState);
		this.setContentView(KakaLibResourceUtil.getLayoutIdByName(this, "kakalib_product_result_activity",
				R.layout.kakalib_product_result_activity));

		TBBarcodeResult tbDecodeResult = (TBBarcodeResult) getIntent().getSerializableExtra(KEY_OF_PRODUCT);
		
		// Without a result there is nothing to show, so the screen closes at once and no binder or
		// fragment is created.
		if( tbDecodeResult == null  ){
			finish();
		} else {
			initHeaders();
			
			// Built before the fragment is made, so the fragment receives a non-null binder.
			mImageBinder = new ImagePoolBinder(getClass().getName(), getApplication(), 1, 0);
			showProductMessageFragment(tbDecodeResult);
			
			checkHuoyanPRMsg();
		}
		
	}
	
	private void initHeaders(){
		//title
		Button leftBtn = (Button) findViewById(KakaLibTitleBarHelper.getLeftButtonId(this));
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftBtn.setText(KakaLibResourceUtil.getStringIdByName(this, "kakalib_activity_name_product"));
	}
	
	@Override
	public void onResume() {
		// The button label and action are rebuilt on every resume, so installing the app while
		// this screen is paused switches the button from download to open on return.
		Button btnDownloadHuoyan = (Button) findViewById(KakaLibResourceUtil.getIdByName(this, "buttonDownloadHuoyan",
				R.id.buttonDownloadHuoyan));
        
		final boolean appInstalled = KaKaLibUtils.isAppInstalled(this,
				getString(KakaLibResourceUtil.getStringIdByName(this, "kakalib_kaka_package_name",
						R.string.kakalib_kaka_package_name)));
		
        if(appInstalled){
        	btnDownloadHuoyan.setText(KakaLibResourceUtil.getStringIdByName(this, "kakalib_huoyan_ad_open",
        			R.string.kakalib_huoyan_ad_open));
        }else{
        	btnDownloadHuoyan.setText(KakaLibResourceUtil.getStringIdByName(this, "kakalib_huoyan_ad_download",
        			R.string.kakalib_huoyan_ad_download));
        }
        
        btnDownloadHuoyan.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KakaLibLog.Logd(TAG, "huoyan button clicked");
				// Uses the installed state captured at resume time, not at click time.
				if (appInstalled) {
					KaKaLibUtils.openApp(KakaLibProductResultActivity.this, getString(KakaLibResourceUtil.getStringIdByName(KakaLibProductResultActivity.this, "kakalib_kaka_package_name",
							R.string.kakalib_kaka_package_name)));
				} else {
					UserTrackHelper.getUserTrackWrapper().onButtonClick("huoyansdk_barcode_tb_down");
					KaKaLibUtils.openHuoyanDownloadPage(KakaLibProductResultActivity.this);
				}
			}
		});
        super.onResume();
	}

	private void checkHuoyanPRMsg(){
		
	}
	
	@Override
	public void onDestroy() {
		KakaLibLog.Logi(TAG,"------onDestroy");
		super.onDestroy();
		if (getmImageBinder() != null) {
			getmImageBinder().destroy();
		}
	}
	
	/**
	 * 显示商品信息的Fragment
	 */
	private void showProductMessageFragment(final TBBarcodeResult tbBarcodeResult){
		if( tbBarcodeResult != null ){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Product4TaobaoDialogFragment productMessageFragment = Product4TaobaoDialogFragment.newInstance(tbBarcodeResult);
			productMessageFragment.setImageBinder(mImageBinder);
			productMessageFragment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserTrackHelper.getUserTrackWrapper().onButtonClick("huoyansdk_barcode_tb_search");
					try{
						KakaLibCallTaoBaoClientUtil.goTaobaoClientSearchListActivity(KakaLibProductResultActivity.this,
								tbBarcodeResult.getKeyword());
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			// Replacing rather than adding keeps at most one product fragment in the container.
			transaction.replace(KakaLibResourceUtil.getIdByName(this, "containerOfProductMsg", R.id.containerOfProductMsg),
					productMessageFragment, KEY_OF_PRODUCT);
			transaction.commit();
		}
	}
}
