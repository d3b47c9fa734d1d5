/*
 * A test Activity that holds slots for several business objects and listener classes that show
 * results in a TextView. onCreate only logs. exeLogin stands in for a login: it copies a fixed
 * code into sid on a background thread, and test_DetailBusiness then uses that sid to start a
 * detail request.
 */
package com.taobao.business.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.business.delivery.DeliveryBusiness;
import com.taobao.business.delivery.DeliveryBusinessListener;
import com.taobao.business.delivery.DivisionBusiness;
import com.taobao.business.delivery.DivisionBusinessListener;
import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.detail.DetailBusiness;
import com.taobao.business.detail.DetailStateListener;
import com.taobao.business.purchase.CartPurchaseBusiness;
import com.taobao.business.purchase.ClassicPurchaseBusiness;

import java.util.ArrayList;

public class MainTestActivity extends Activity implements View.OnClickListener, DetailStateListener{

	private static final String TAG = "business.test";
	/**
	 * Copied into both ecode and sid by exeLogin.
	 */
	static private final String ECODE = "yZzKZ";
	private String testItemId = "17405839388";
	private String testSkuId = "31922888827";
	private String testCartId = "";
	private String testDivisionCode = "";
	private TextView content;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	
    private Context mContext;
	private String ecode;
	private String sid;
    
    //business instances
	CartPurchaseBusiness mCartPurchaseBusiness;
	ClassicPurchaseBusiness mClassicPurchaseBusiness;
	DeliveryBusiness  mDeliveryBusiness;
	DivisionBusiness mDivisionBusiness;
	DetailBusiness mDetailBusiness;
	   
	    
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mContext = this;
        
		// Only writes a log line; no views or business objects are set up here.
		initialization();
	}
	private void initialization() {
		
		Log.d(TAG, "initialization()");
		
	}
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * The assignment runs on a new thread, so sid stays null until that thread has run;
	 * test_DetailBusiness reads sid and should follow it.
	 */
	private void exeLogin(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				//用友们各自的登录流程
				//登陆返回后 设置sid
				
				ecode = ECODE;
				// The sid simply takes the ecode value.
				sid = ecode;//模拟登陆成功 取ecode为sid				
				
			}
			
		}).start();
	}
	/**
	 * Passes the application context instead of the Activity, together with a fixed item id and
	 * the current sid.
	 */
	private void test_DetailBusiness(){
		Log.d(TAG, "test_DetailBusiness()--sid=="+sid);
		mDetailBusiness  = new DetailBusiness(getApplication());
		
		mDetailBusiness.setParameter("20354012212", sid);
		mDetailBusiness.startDataR(getApplication());		
	}
	private void btn2Busi(){
		
	}
	private void btn3Busi(){
		
	}
	
	 /**
	  * Declared as a non-static inner class so its callbacks can write to the Activity's content
	  * view.
	  */
	 class TaoDeliveryBusinessListener implements DeliveryBusinessListener{

		@Override
		public void startGetDeliveryListReceived(Result result) {
			Log.e(TAG, "TaoDeliveryBusinessListener:startGetDeliveryListReceived====" + Thread.currentThread().getId());
			// Assumes the result data is an ArrayList of DeliveryInfo and shows only its first
			// element; an empty list throws IndexOutOfBoundsException here.
			content.setText("TaoDeliveryBusinessListener:startGetDeliveryListReceived"+"\n"+"==="+((ArrayList<DeliveryInfo>)result.getData()).get(0).toString());			
		}

		@Override
		public void setDefaultAddressReceived(Result result) {
			
		}

		@Override
		public void deleteDeliveryByIDReceived(Result result) {
			
		}

		@Override
		public void editDeliveryReceived(Result result) {
			
		}

		@Override
		public void addDeliveryAddressReceived(Result result) {
			
		}
		
	}
	 class TaoDivisionBusinessListener implements DivisionBusinessListener{

		

		@Override
		public void getChildDivisionDataReceived(int arg0, Object arg1) {
			
			
		}

		@Override
		public void getProvinceListReceived(Object arg0) {
			
			// Shows the province data as its toString text.
			content.setText("TaoDivisionBusinessListener:getProvinceListReceived"+"\n"+arg0.toString());
			
		}
		
	}
	@Override
	public void error(String stateCode, String errorMessage) {
		
	}
	@Override
	public void loadFinish() {
		// Callback from DetailStateListener, which the Activity itself implements; it only logs.
		Log.d(TAG, "loadFinish()--");
	}
	@Override
	public void startReceive() {
		
	}
}
