/*
 * Runs a single-item purchase through background requests whose results come back as handler
 * messages. startPurchase stores the item, SKU, quantity, address and tgKey, then starts
 * TradeConfirmThread, which posts PURCHASE_RECEIVED. updateCheckCode and changeDeliverInfo resend
 * those stored values, the first asking for a check code (CHECKCODE_RECEIVED) and the second using
 * a new address. pay sends a caller-built PayInfo and posts CREATEORDER_RECEIVED. PayInfo and
 * DynamicInfo are serializable value holders.
 */
package com.taobao.business.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.i.ILogin;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.TaoLog;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ItemQueryTradeInfo;
import com.taobao.business.purchase.protocol.detail.ClassicCreateOrderConnectorHelper;
import com.taobao.business.purchase.protocol.detail.PurchaseConnectorHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassicPurchaseBusiness {
	/**
	 * Message.what codes. The first two have the same values as the cart purchase class.
	 */
	public static final int PURCHASE_RECEIVED = 1;
	public static final int CREATEORDER_RECEIVED = 2;
	public static final int CHECKCODE_RECEIVED = 3;

	private Handler handler;
	private Activity mActivity;
	private Context mContext;
	private ILogin mILogin;
	
	/**
	 * Written by startPurchase and reused by updateCheckCode and changeDeliverInfo. They stay null
	 * until startPurchase runs.
	 */
	public String mItemId;
	public String mSkuId;
	public String mQuantity;
	public String mAddressId;
	public String mOldQuantity;
	public String mTgKey;
	
	public ItemQueryTradeInfo mItemQueryTradeInfo;
	
	public DeliveryInfo info;
	
	/**
	 * Shared by TradeConfirmThread and GetCheckCodeThread. Each request replaces it before its
	 * task starts.
	 */
	private PurchaseConnectorHelper purchaseHelper;
	private ClassicCreateOrderConnectorHelper orderHelper;
	
	public ClassicPurchaseBusiness(Context context, Handler handler,
	        ILogin iLogin) {
		this.handler = handler;
	    this.mContext = context;
	    mILogin = iLogin;
    }
	
	/**
	 * Sends the stored item, SKU, quantity and address with sid and ecode taken from the login.
	 * tgKey is not included, and the reply is posted as CHECKCODE_RECEIVED.
	 */
	public void updateCheckCode() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", mILogin.getSid());
		params.put("itemId", mItemId);
		params.put("skuId", mSkuId);
		params.put("quantity", mQuantity);
		params.put("address", mAddressId);
		
		// The flag is sent as the string "true", not as a Boolean.
		params.put("includeCheckCode", "true");
		String ecode = mILogin.getEcode();
		params.put("ecode", ecode);
		
		purchaseHelper = new PurchaseConnectorHelper(params);
		SingleTask task = new SingleTask(new GetCheckCodeThread(), 1);
		task.start();
		
	}
	
	public void startPurchase(String sid, String itemId, String skuId, String tgKey, String quantity, String address, String ecode) {
		mItemId = itemId;
		mSkuId = skuId;
		    
		mQuantity = quantity;
		mAddressId = address;

		mTgKey = tgKey;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", sid);
		params.put("itemId", itemId);
		params.put("skuId", skuId);
		params.put("quantity", quantity);
		// Every key except tgKey is put even when its value is null.
		params.put("address", mAddressId);
		
		// tgKey is added only when non-null, so requests without it carry no tgKey entry.
		if (mTgKey != null) {
			params.put("tgKey", mTgKey);
		}
		
		params.put("ecode", ecode);
		
		purchaseHelper = new PurchaseConnectorHelper(params);
		SingleTask task = new SingleTask(new TradeConfirmThread(), 1);
		task.start();
		
	}
	
	class TradeConfirmThread implements Runnable {
		
		private TradeConfirmThread() {
		}
		
		public void run() {
			TaoLog.Logd("Taobao", "TradeConfirmThread::startConfirmThread");
			// This blocking call's parsed result is posted as is, including null.
			ItemQueryTradeInfo info = (ItemQueryTradeInfo) ApiRequestMgr.getInstance().syncConnect(purchaseHelper, null);
			Message resultMsg = Message.obtain();
			resultMsg.what = PURCHASE_RECEIVED;
			resultMsg.obj = info;
			handler.sendMessage(resultMsg);
		}
	}
	
	/**
	 * Only the address changes. Item, SKU, tgKey and quantity come from the last startPurchase and
	 * the sid comes from the login. A null info sends a null address.
	 */
	public void changeDeliverInfo(DeliveryInfo info, String ecode) {
		String addressId = null;
		if (info != null) {
			addressId = info.deliverId;
		}
		startPurchase(mILogin.getSid(), mItemId, mSkuId, mTgKey, mQuantity, addressId, ecode);
	}

	class CreateOrderThread implements Runnable {
		
		private CreateOrderThread() {
		}
		
		public void run() {
			TaoLog.Logd("Taobao", "TradeConfirmThread::startConfirmThread");
			Object object = ApiRequestMgr.getInstance().syncConnect(orderHelper, null);
			Message resultMsg = Message.obtain();
			resultMsg.what = CREATEORDER_RECEIVED;
			resultMsg.obj = object;
			handler.sendMessage(resultMsg);
		}
	}

	/**
	 * Uses the same purchaseHelper as TradeConfirmThread and differs only in the code it posts.
	 */
	class GetCheckCodeThread implements Runnable {
		
		private GetCheckCodeThread() {
		}
		
		public void run() {
			TaoLog.Logd("Taobao", "TradeConfirmThread::startConfirmThread");
			ItemQueryTradeInfo info = (ItemQueryTradeInfo) ApiRequestMgr.getInstance().syncConnect(purchaseHelper, null);
			Message resultMsg = Message.obtain();
			resultMsg.what = CHECKCODE_RECEIVED;
			resultMsg.obj = info;
			handler.sendMessage(resultMsg);
		}
	}

	
	/**
	 * Serializable carrier of the order fields that pay passes on. Every field starts null except
	 * dynamicInfoList, which starts as an empty list.
	 */
	public static class PayInfo implements Serializable{
		
        /**
         * Changing this value breaks deserialization of instances written with the old one.
         */
        private static final long serialVersionUID = 4615635714957252676L;
		public String itemId=null;
		public String outOrderId=null;
		public String quantity=null;
		public String skuId=null;
		public String insureData=null;
		public String addressId=null;
		public String shipping=null;
		public String checkCode=null;
		public String jhsKey=null;
		public String cartIds = null;
		
		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public String getOutOrderId() {
			return outOrderId;
		}

		public void setOutOrderId(String outOrderId) {
			this.outOrderId = outOrderId;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getSkuId() {
			return skuId;
		}

		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}

		public String getInsureData() {
			return insureData;
		}

		public void setInsureData(String insureData) {
			this.insureData = insureData;
		}

		public String getAddressId() {
			return addressId;
		}

		public void setAddressId(String addressId) {
			this.addressId = addressId;
		}

		public String getShipping() {
			return shipping;
		}

		public void setShipping(String shipping) {
			this.shipping = shipping;
		}

		public String getCheckCode() {
			return checkCode;
		}

		public void setCheckCode(String checkCode) {
			this.checkCode = checkCode;
		}

		public String getJhsKey() {
			return jhsKey;
		}

		public void setJhsKey(String jhsKey) {
			this.jhsKey = jhsKey;
		}

		public String getCartIds() {
			return cartIds;
		}

		public void setCartIds(String cartIds) {
			this.cartIds = cartIds;
		}

		public HashMap<String, String> getTradeHidden() {
			return tradeHidden;
		}

		public void setTradeHidden(HashMap<String, String> tradeHidden) {
			this.tradeHidden = tradeHidden;
		}

		public ArrayList<DynamicInfo> getDynamicInfoList() {
			return dynamicInfoList;
		}

		public void setDynamicInfoList(ArrayList<DynamicInfo> dynamicInfoList) {
			this.dynamicInfoList = dynamicInfoList;
		}

		/**
		 * tradeHidden defaults to null, so readers must check it, unlike the pre-built
		 * dynamicInfoList.
		 */
		public HashMap<String, String> tradeHidden=null;
		public ArrayList<DynamicInfo> dynamicInfoList = new ArrayList<DynamicInfo>();
	}
	
	/**
	 * A serializable key/value pair used as an entry of PayInfo's dynamic list.
	 */
	public static class DynamicInfo implements Serializable{
        private static final long serialVersionUID = -4590863078543228080L;
		public String key;
		public String value;
		
		/** @return key */
		public String getKey(){
			return key;
		}
		
		/** @set key */
		public void setKey(String key){
			this.key = key;
		}
		
		/** @return value */
		public String getValue(){
			return value;
		}
		
		/** @set value */
		public void setValue(String value){
			this.value = value;
		}
		
	}
	
	/**
	 * Unlike updateCheckCode, sid and ecode come from the caller. The PayInfo is handed to the
	 * order helper and the reply is posted as CREATEORDER_RECEIVED.
	 */
	public void pay(PayInfo info, String sid, String ecode) {
		orderHelper = new ClassicCreateOrderConnectorHelper(info, sid, ecode);
		SingleTask task = new SingleTask(new CreateOrderThread(), 1);
		task.start();

	}

}
