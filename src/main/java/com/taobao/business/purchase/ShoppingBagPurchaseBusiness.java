/*
 * Starts a checkout, either from an item detail page or from selected cart entries, and later
 * sends the create-order request. Both start methods put only their non-null arguments into a
 * Parameter. startPurchase then adds supportAsync, attaches any extra info and sends the request
 * as type PURCHASE. pay posts the create-order body as type CREATE_ORDER. The request path and
 * listener callbacks come from ShoppingBagPurchaseBaseBusiness, and public fields keep the
 * detail-page and cart inputs after a start call.
 */
package com.taobao.business.purchase;

import android.app.Application;
import android.taobao.util.StringUtils;
import android.taobao.common.i.ILogin;
import android.taobao.util.Parameter;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.dataobject.apidataobject.shoppingbag.ShoppingBagPurchaseRawData;
import com.taobao.business.purchase.protocol.detail.ClassicCreateOrderConnectorHelper;
import com.taobao.business.purchase.protocol.shoppingbag.ShoppingBagPurchaseConnectorHelper;

import java.util.HashMap;

/**
 * 首次跳转到购物车结算
 * 
 */
public class ShoppingBagPurchaseBusiness extends ShoppingBagPurchaseBaseBusiness {
	/**
	 * The request type is passed to startRequest and comes back to the listener, so checkout
	 * replies can be told apart from create-order replies.
	 */
	public static final int PURCHASE = 1;
	public static final int CREATE_ORDER = 3;
	private static final String SID_KEY = "sid";
	private static final String ECODE_KEY = "ecode";
	
    public int purchaseFrom;
    private ILogin mIlogin;
    private HashMap<String,String> mExtraInfo;
    
    /**购物车结算临时保存化数据     */
    public String mBuyNow;
    public String mQuantity;
    public String mOldQuantity;
    public String mAddressId;
    public String mItemId; // 商品Id，结算用
    public String mSkuId;
    public String mTgKey;
    public String mCartIds; // 购物车结算，选择的购物车商品Id
    public String mServicesId; //服务对象ID，结算用
    
    //订单商品购买数量限制数
    public int mLimitNumber = 100000;
    public ShoppingBagPurchaseRawData mShoppingBagPurchaseRawData;
    public DeliveryInfo mDeliveryInfo;
    
	public boolean mAreaConstraint = false;
	public boolean mIsHsfTimeout = false;
	public String mActivityId; //活动ID，结算用
	/**宝贝链接地址*/
	public String mBuyUrl;
	public String mOrderKey = null;
    
	public ShoppingBagPurchaseBusiness(Application application,ILogin mIlogin) {
		super(application);
		this.mIlogin = mIlogin;
	}

	/**
	 * The same map is later merged into the cart request parameters and handed to the connector in
	 * startPurchase.
	 */
	public void setExtraInfo(HashMap extraInfo){
		mExtraInfo = extraInfo;
	}
	
	/**
	 * Stores the arguments in the public fields, then adds the login sid and ecode plus each
	 * non-null argument; actId is sent under the key activityId. Example: if only itemId and
	 * quantity are non-null, the request carries sid, ecode, itemId and quantity.
	 */
	public void startPurchaseFromDetail(String deliveryId, String buyNow,
			String itemId, String quantity, String skuId, String actId,
			String serviceId,String tgKey) {
    	
    	mAddressId = deliveryId;
    	mItemId = itemId;
    	mQuantity = quantity;
    	mSkuId = skuId;
    	mTgKey = tgKey;
    	mServicesId = serviceId;
    	mActivityId = actId;
    	
    	Parameter oParam = new Parameter();
		/**
		 * 加动态密码sid和ecode
		 */
		oParam.putParam(SID_KEY, mIlogin.getSid());
		oParam.putParam(ECODE_KEY, mIlogin.getEcode());
		
		if (deliveryId != null) {
			oParam.putParam("deliveryId", deliveryId);
		}
		if (buyNow != null) {
			oParam.putParam("buyNow", buyNow);
		}
		if (itemId != null) {
			oParam.putParam("itemId", itemId);
		}
		if (quantity != null) {
			oParam.putParam("quantity", quantity);
		}
		if (skuId != null) {
			oParam.putParam("skuId", skuId);
		}
		if (actId != null) {
			oParam.putParam("activityId", actId);
		}
		if (serviceId != null) {
			oParam.putParam("serviceId", serviceId);
		}
		if (tgKey != null) {
			oParam.putParam("tgKey", tgKey);
		}  
		
		startPurchase(oParam);
	}

	/**
	 * Unlike the detail path, no sid or ecode are added here, and the extra info, if set, is
	 * merged into the parameters.
	 */
	public void startPurchaseFromCart(String deliveryId, String buyNow,
			String cartIds) {
		mCartIds = cartIds;
		
		Parameter oParam = new Parameter();
		
		if (deliveryId != null) {
			oParam.putParam("deliveryId", deliveryId);
		}
		if (buyNow != null) {
			oParam.putParam("buyNow", buyNow);
		}
		if (cartIds != null) {
			oParam.putParam("cartIds", cartIds);
		}
		if(mExtraInfo != null){
			oParam.putParam(mExtraInfo);
			
		}
		
		startPurchase(oParam);
	}

	private String mCustomTTID;
	/**
	 * Only pay uses this value; checkout requests sent by startPurchase do not.
	 */
	public void setCustomTTid(String customTTid) {
		mCustomTTID = customTTid;
	}
	
	
	/**
	 * Extra info goes to the connector here on both entry paths. No request context is passed, so
	 * listeners receive null as the context.
	 */
	private void startPurchase(Parameter parameter) {
		ShoppingBagPurchaseConnectorHelper conn = new ShoppingBagPurchaseConnectorHelper(mIlogin);
		if(mExtraInfo != null){
			conn.setExtraInfo(mExtraInfo);
		}
		parameter.putParam("supportAsync", "true");
		conn.setParam(parameter);
		startRequest(conn, PURCHASE, "anclient", null);
	}

	public void setLimitGoodsNum(int limitGoodsNum) {
		this.mLimitNumber = limitGoodsNum;
	}

	/**
	 * Builds the create-order connector from payInfo, extendKey and orderId. It sets a custom ttid
	 * only when one is non-empty, chooses the API from isCreateOrder and identityNumber, and posts
	 * the connector's data as the request body.
	 */
	public void pay(ClassicPurchaseBusiness.PayInfo payInfo, String extendKey, String orderId,
			boolean isCreateOrder, String identityNumber) {
		// 用ClassicCreateOrderConnectorHelper发起创建订单请求
		ClassicCreateOrderConnectorHelper conn = new ClassicCreateOrderConnectorHelper(payInfo, extendKey, orderId);
		if(!StringUtils.isEmpty(mCustomTTID)){
			conn.setCustomTtid(mCustomTTID);
		}
		conn.setAPI(isCreateOrder, identityNumber);
		conn.getApiUrl();
		String dataString = conn.getData();
		// getBytes encodes the body with the platform default charset.
		startRequest(conn, CREATE_ORDER, "anclient", null, dataString.getBytes());
	}

}
