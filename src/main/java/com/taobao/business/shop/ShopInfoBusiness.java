/*
 * Provides the shop-info request to BaseBusiness through two hooks: createConnectHelp supplies a
 * ShopInfoConnHelper and createParam builds the query. It also offers static getSellerId lookups
 * that need no instance. Each lookup wraps its inputs in a WorkerThread and starts it through a
 * SingleTask. The WorkerThread then posts a Message whose what is the caller's code and whose obj
 * is the seller id or null.
 */
package com.taobao.business.shop;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.Parameter;
import android.text.TextUtils;

import com.taobao.business.shop.dataobject.ResponseObject;
import com.taobao.business.shop.dataobject.ShopInfoDataObject;
import com.taobao.business.shop.protocol.ShopInfoConnHelper;

public class ShopInfoBusiness extends BaseBusiness{

	public static final int MSG_RSP_GET_SHOP_ICON = 0x102;

	public ShopInfoBusiness(Application context,String sellerId) {
		super(context,sellerId);
	}
	
	/**
	 * @param context
	 * @param sellerId 卖家id，非空时优先按卖家查找店铺
	 * @param shopId 店铺id，sellerId为空时使用
	 */
	public ShopInfoBusiness(Application context, String sellerId,String shopId) {
		super(context, sellerId, shopId);
	}
	
	@Override
	protected DLConnectorHelper createConnectHelp() {
		return new ShopInfoConnHelper();
	}
	
	@Override
	protected Parameter createParam() {
		Parameter param = new Parameter();
		// A non-empty mSellerId wins and shopId is left out, e.g. seller "42" with shop "7" sends
		// only sellerId=42; otherwise shopId is sent as it is, even when empty.
		if(!TextUtils.isEmpty(mSellerId)){
			param.putParam("sellerId", mSellerId);
		}else{
			param.putParam("shopId", mShopId);
		}
		return param;
	}
	
	/**
	 * 根据店铺id获取该卖家的ID，结果以msgRspCode消息发给handler
	 */
	public static void getSellerId(Handler handler,int msgRspCode, String logo) {
		WorkerThread worker = new WorkerThread(handler, msgRspCode, logo,
				null, null);
		SingleTask executor = new SingleTask(worker,
				1);
		executor.start();
	}

	/**
	 * 根据店铺id或userNick获取该卖家的ID，结果以msgRspCode消息发给handler
	 */
	public static void getSellerId(Handler handler,int msgRspCode, String logo, String userNick) {
		WorkerThread worker = new WorkerThread(handler, msgRspCode, logo,
				userNick, null);
		SingleTask executor = new SingleTask(worker,
				1);
		executor.start();
	}

	/**
	 * 根据店铺id或userNick获取该卖家的ID，结果以msgRspCode消息发给handler
	 * 
	 * @param logo 店铺id
	 * @param userNick
	 * @param isUserNickEncoded
	 *            是否已编码
	 */
	public static void getSellerId(Handler handler,int msgRspCode, String logo, String userNick,
			String isUserNickEncoded) {
		WorkerThread worker = new WorkerThread(handler, msgRspCode, logo,
				userNick, isUserNickEncoded);
		SingleTask executor = new SingleTask(worker,
				1);
		executor.start();
	}

	/**
	 * Carries one lookup's inputs; run makes a blocking syncConnect call and reports the outcome
	 * to mHandler.
	 */
	static class WorkerThread implements Runnable {

		private Handler mHandler;
		private int mMsgRspCode;
		private String mShopId;
		private String mSellerNick;
		private String mIsUserNickEncoded;

		public WorkerThread(Handler handler,int msgRspCode, String shopId, String sellerNick,
				String isUserNickEncoded) {
			this.mHandler = handler;
			this.mMsgRspCode = msgRspCode;
			this.mShopId = shopId;
			this.mSellerNick = sellerNick;
			this.mIsUserNickEncoded = isUserNickEncoded;
		}

		public void run() {
			ShopInfoConnHelper helper = new ShopInfoConnHelper();
			Parameter param = new Parameter();
			if(!TextUtils.isEmpty(mShopId)){
				param.putParam("shopId", mShopId);
			}
			if(!TextUtils.isEmpty(mSellerNick)){
				param.putParam("userNick", mSellerNick);
			}
			if(!TextUtils.isEmpty(mIsUserNickEncoded)){
				param.putParam("IsUserNickEncoded", mIsUserNickEncoded);
			}
			// Always asks only for the sellerId field, whichever key identifies the shop.
			param.putParam("fields", "sellerId");
			helper.setParam(param);
			ResponseObject response = (ResponseObject)ApiRequestMgr.getInstance().syncConnect(helper, null);
			// All three outcomes send a message with what = mMsgRspCode, so the receiving handler
			// must treat a null obj (no response, or no parsed ShopInfoDataObject) as failure and
			// a non-null obj as the seller id.
			if(response == null){
				Message msg = Message.obtain();
				msg.what = mMsgRspCode;
				msg.obj = null;
				mHandler.sendMessage(msg);
			}else{
				ShopInfoDataObject shopInfo = (ShopInfoDataObject)response.parsedData;
				if(shopInfo == null){
					Message msg = Message.obtain();
					msg.what = mMsgRspCode;
					msg.obj = null;
					mHandler.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.what = mMsgRspCode;
					msg.obj = shopInfo.sellerId;
					mHandler.sendMessage(msg);
				}
			}
		}
	}
}
