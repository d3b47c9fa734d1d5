/*
 * Runs the shopping-cart checkout as two background requests whose results come back only as
 * handler messages. startPurchase stores the cart ids, cart type and address, builds a confirm
 * helper and starts CartTradeConfirmThread, which posts PURCHASE_RECEIVED. changeDeliverInfo
 * repeats that confirm call with the stored cart values and a new address. pay reads the confirmed
 * data in mData, flattens each store order's choices into one key map, and starts
 * CreateOrderThread, which posts CREATEORDER_RECEIVED.
 */
package com.taobao.business.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.i.ILogin;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.TaoLog;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartItemManifestPart;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartOrderManifestPart;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartOrderPostPart;
import com.taobao.business.purchase.dataobject.apidata.cartapidata.CartPurchaseData;
import com.taobao.business.purchase.protocol.cart.CartCreateOrderConnectorHelper;
import com.taobao.business.purchase.prodocol.CartPurchaseConnectorHelper;

import java.util.HashMap;
import java.util.Map;

public class CartPurchaseBusiness {

	private Handler handler;
	private Context mContext;
	private ILogin mILogin;
	
	/**
	 * Kept from the last startPurchase so changeDeliverInfo can resend the same cart with another
	 * address.
	 */
	public String mCartids;
	public String mCartType;
	public String mAddressId;
	public String mDefaultPostMode;
	
	/**
	 * pay dereferences this without a null check and nothing in this class assigns it, so the
	 * caller must set it before calling pay.
	 */
	public CartPurchaseData mData;
	
	/**
	 * Each helper is written just before its task starts and is read by the runnable on the
	 * worker, so a new call replaces the helper used by the next run.
	 */
	CartPurchaseConnectorHelper cartHelper;
	CartCreateOrderConnectorHelper cartCreateHelper;
	
	public CartPurchaseBusiness(Context context, Handler handler,
	        ILogin iLogin) {
		this.handler = handler;
	    this.mContext = context;
	    mILogin = iLogin;
    }
	
	/**
	 * Values placed in Message.what so the handler can tell a confirm result from an order result.
	 */
	public static final int PURCHASE_RECEIVED = 1;
	public static final int CREATEORDER_RECEIVED = 2;
	
	public DeliveryInfo info;
	
	public void startPurchase(String sid, String cartids, String cartType, String address, String ecode) {
		mCartids = cartids;
		mCartType = cartType;
		mAddressId = address;
		
		// A null address is passed through unchanged.
		cartHelper = new CartPurchaseConnectorHelper(sid, cartids, address, cartType, ecode);
		// The runnable makes a blocking syncConnect call, and its result reaches the caller only
		// through the handler.
		SingleTask task = new SingleTask(new CartTradeConfirmThread(), 1);
		task.start();
	}
	
	class CartTradeConfirmThread implements Runnable {
		
		private CartTradeConfirmThread() {
		}
		
		public void run() {
			TaoLog.Logd("Taobao", "TradeConfirmThread::startConfirmThread");
			// Whatever the helper parsed, including null, is posted as is and is not cast or
			// checked here.
			Object object = ApiRequestMgr.getInstance().syncConnect(cartHelper, null);
			Message resultMsg = Message.obtain();
			resultMsg.what = PURCHASE_RECEIVED;
			resultMsg.obj = object;
			handler.sendMessage(resultMsg);
		}
	}
	
	/**
	 * A null info sends the confirm request with a null address, and both branches reuse mCartids
	 * and mCartType from the previous startPurchase.
	 */
	public void changeDeliverInfo(DeliveryInfo info, String sid, String ecode) {
		String addressId = null;
		if (info != null) {
			addressId = info.deliverId;
		}
		if (info != null){
			startPurchase(sid, mCartids, mCartType, addressId, ecode);
		} else {
			startPurchase(sid, mCartids, mCartType, null, ecode);
		}
	}

	class CreateOrderThread implements Runnable {
		
		private CreateOrderThread() {
		}
		
		public void run() {
			TaoLog.Logd("Taobao", "TradeConfirmThread::startConfirmThread");
			Object object = ApiRequestMgr.getInstance().syncConnect(cartCreateHelper, null);
			Message resultMsg = Message.obtain();
			resultMsg.what = CREATEORDER_RECEIVED;
			resultMsg.obj = object;
			handler.sendMessage(resultMsg);
		}
	}
	
	/**
	 * The map keys are built from the store id and the default post mode. For store "s1" with
	 * default mode "express" and chosen mode "ems", the map gets "s1:express|post"→"ems", plus
	 * "s1:express|seq" and "s1:express|anony"→hid.
	 */
	public void pay(String hid) {
		String cartIds = mData.getManifestPart().getCartAllOrderHiddenData().getCartIds();
		String orderInfo = mData.getManifestPart().getCartAllOrderHiddenData().getOrderInfoString();
		String addressId = mData.getAddressPart().getDeliverId();
		Map<String, String> dynamicPart = new HashMap<String, String>();
		for (int i = 0; i < mData.getCartOrderManifestPartList().length; i++) {
			CartOrderManifestPart partOrder = mData.getCartOrderManifestPartList()[i];
			String storeId = partOrder.getCartconfig().getId();
			CartOrderPostPart postPart = partOrder.getCartOrderPostPart();
			// The current index selects the user's chosen mode, while the default index only forms
			// the key.
			String post = postPart.getOrderPostInfoPartList()[postPart.getCurrentPostIndex()].getMode();
			String defaultMode = postPart.getOrderPostInfoPartList()[postPart.getdefaultPostIndex()].getMode();
			dynamicPart.put(String.format("%s:%s|post", storeId, defaultMode), post);
			String seq = partOrder.getCartOrderLevelPart().getCartOrderHiddenData().getSeq();
			dynamicPart.put(String.format("%s:%s|seq", storeId, defaultMode), seq);
			// The same hid value is stored for every store.
			dynamicPart.put(String.format("%s:%s|anony", storeId, defaultMode), hid);
			
			for (int j = 0; j < partOrder.getCartItemManifestPartList().length; j++) {
				CartItemManifestPart.CartItemHiddenData cartItemData = partOrder.getCartItemManifestPartList()[j].getCartItemHiddenData();
				if (cartItemData != null) {
					// putAll overwrites duplicate keys, so later items win, and the cart-level map
					// added after them overrides item values.
					dynamicPart.putAll(cartItemData.dataMap);
				}
			}
			
			Map<String, String> cartLevelPart = partOrder.getCartOrderLevelPart().getCartOrderHiddenData().getDynamicHidden();
			if (cartLevelPart != null) {
				dynamicPart.putAll(cartLevelPart);
			}	
		}
		// The sid is read from the login at pay time and is not one passed to startPurchase.
		String sid = mILogin.getSid();
		cartCreateHelper = new CartCreateOrderConnectorHelper(mILogin, sid, cartIds, addressId, orderInfo, "0", dynamicPart);
		SingleTask task = new SingleTask(new CreateOrderThread(), 1);
		task.start();

	}

}
