/*
 * Combines five per-area business objects (shop info, bonus, category, promotion and showcase)
 * behind one listener, and all of them are built from the same context, seller id and shop id.
 * Each public doGet/doRefresh call goes through a private helper that hands an anonymous
 * RequestListener to the area object's doRequest. That listener turns the area's success or error
 * into an onMutliReqListener call tagged with the area's MSG_RSP_ code. Once the success code
 * arrives, the caller reads the data through the matching getter, which casts the area object's
 * getObject().
 */
package com.taobao.business.shop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.SafeHandler;

import com.taobao.business.interfaces.RequestListener;
import com.taobao.business.shop.dataobject.CatInfoDataObject;
import com.taobao.business.shop.dataobject.PromotionDataObject;
import com.taobao.business.shop.dataobject.ShopInfoDataObject;
import com.taobao.business.shop.dataobject.ShowCaseDataObject;

public class ShopBusiness implements Handler.Callback{
	
    /**
     * Codes come in blocks of 256 per area (256, 512, 768, 1024, 1280); within a block success is
     * the base and failure is the base plus one, e.g. category failure is 768 + 1 = 769.
     */
    public static final int MSG_RSP_SHOP_INFO_SUCCESS = 256;	//店铺信息
    public static final int MSG_RSP_SHOP_INFO_FAILED = 257;
    public static final int MSG_RSP_SHOP_ICON = 258;
     
    public static final int MSG_RSP_SHOP_PROMOTION_SUCCESS = 512;	//店招成功
    public static final int MSG_RSP_SHOP_PROMOTION_FAILED = 513;
    public static final int MSG_RSP_SHOP_PROMOTION_PIC = 514;		//店招图片
    
    public static final int MSG_RSP_SHOP_CATEGORY_SUCCESS = 768;	//分类成功
    public static final int MSG_RSP_SHOP_CATEGORY_FAILED = 769;
    
    public static final int MSG_RSP_SHOP_SHOWCASE_SUCCESS = 1024;	//促销
    public static final int MSG_RSP_SHOP_SHOWCASE_FAILED = 1025;
    
    public static final int MSG_RSP_APPLY_COUPON_SUCCESS = 1280;
    public static final int MSG_RSP_APPLY_COUPON_FAILED = 1281;
    
    private String mSellerID;
    private String mShopID;
    private Application mContext;
    private Handler mHandler;
   
    /**
     * Read when each callback fires, not when the request starts, so a listener set through
     * setOnMutliReqListener also receives replies to earlier requests; while it is null, request
     * callbacks are dropped.
     */
    onMutliReqListener mListener; 
    
    private ShopInfoBusiness mInfoBus = null;
    private BonusBusiness mBonusBus = null;
    private CategoryBusiness mCategoryBus = null;
    private PromotionBusiness mPromotionBus = null;
    private ShowCaseBusiness mShowCaseBus = null;

    /**
     * 初始化ShopBusiness对象
     * 
     * @param context android.app.Application 对象。用于保存相关信息。
     * @param sellerid 店铺所有人的id。
     * @param listener 数据请求 监听器
     */
    public ShopBusiness(Application context, String sellerid,onMutliReqListener listener)
    {
    	mContext = context;
    	mSellerID = sellerid;
    	this.mListener = listener;
    	// Must follow the field assignments, since initBusiness passes mContext, mSellerID and
    	// mShopID to every area object; mShopID is still null in this constructor.
    	initBusiness();
    	// Callbacks of this handler run on the main looper, with this object as its
    	// Handler.Callback.
    	mHandler = new  SafeHandler(Looper.getMainLooper(),this);
    }
    
    /**
     * 初始化ShopBusiness对象
     * 
     * @param context android.app.Application 对象。用于保存相关信息。
     * @param seller 店铺所有人的id。
     * @param shop 店铺的id。
     * @param listener 数据请求 监听器
     */
    public ShopBusiness(Application context, String seller, String shop, onMutliReqListener listener)
    {
    	mContext = context;
    	mSellerID = seller;
    	mShopID = shop;
    	this.mListener = listener;
    	// Same order as the other constructor: the ids are set first, then the area objects that
    	// receive them are built.
    	initBusiness();
    	mHandler = new  SafeHandler(Looper.getMainLooper(),this);
    }
    
    public void setOnMutliReqListener(onMutliReqListener listener){
    	this.mListener = listener;
    }

    /**
     * Each area object receives the ids at construction, so these are its ids for its whole
     * lifetime.
     */
    private void initBusiness()
    {
    	mInfoBus = new ShopInfoBusiness(mContext, mSellerID, mShopID);
    	mBonusBus = new BonusBusiness(mContext,mSellerID,mShopID);
    	mCategoryBus = new CategoryBusiness(mContext, mSellerID, mShopID);
    	mPromotionBus = new PromotionBusiness(mContext, mSellerID, mShopID);
    	mShowCaseBus = new ShowCaseBusiness(mContext, mSellerID, mShopID);
    }

    /**
     * 请求获取店铺信息，结果通过监听器返回。
     *
     */
    public void doGetShopInfoR()
    {
    	doGetShopInfoR(true);
    }

    /**
     * 请求刷新店铺信息，结果通过监听器返回。  
     *
     * @param listener 未使用
     */
    public void doRefreshShopInfoR(RequestListener listener)
    {
    	doGetShopInfoR(false);
    }
    
    /**
     * inCacheFirst is forwarded unchanged to doRequest: doGetShopInfoR() passes true and
     * doRefreshShopInfoR passes false, and the other three areas follow the same pattern.
     */
    private void doGetShopInfoR(boolean inCacheFirst){
    	mInfoBus.doRequest(new RequestListener() {
			
			@Override
			public void onError(String errorType, String msg) {
				// Only the area code is added; errorType and msg pass through as received.
				if(mListener != null){
					mListener.onError(MSG_RSP_SHOP_INFO_FAILED, errorType, msg);
				}
			}
			
			@Override
			public void onResponseArrived() {
				if(mListener != null){
					mListener.onResponseArrived(MSG_RSP_SHOP_INFO_SUCCESS);
				}
			}
		},inCacheFirst);
    }

    /**
     * 获取店铺信息dataobject
     *
     * @return ShopInfoDataObject 对象。存储对应店铺返回的信息。
     */
    public ShopInfoDataObject getShopInfo()
    {
    	// Intended to be read after MSG_RSP_SHOP_INFO_SUCCESS; the cast requires mInfoBus to hold
    	// a ShopInfoDataObject, and any other type throws ClassCastException.
    	return (ShopInfoDataObject)mInfoBus.getObject();
    }

    /**
     * 请求获取店铺分类信息，结果通过监听器返回。
     *
     */
    public void doGetCaterogyInfoR()
    {
    	doGetCaterogyInfoR(true);
    }
    
    /**
     * 请求刷新店铺分类信息，结果通过监听器返回。 
     *
     */
    public void doRefreshCaterogyInfoR()
    {
    	doGetCaterogyInfoR(false);
    }
    
    private void doGetCaterogyInfoR(boolean inCacheFirst){
    	mCategoryBus.doRequest(new RequestListener() {
			
			@Override
			public void onError(String errorType, String msg) {
				if(mListener != null){
					mListener.onError(MSG_RSP_SHOP_CATEGORY_FAILED,errorType, msg);
				}
			}
			
			@Override
			public void onResponseArrived() {
				if(mListener != null){
					mListener.onResponseArrived(MSG_RSP_SHOP_CATEGORY_SUCCESS);
				}
			}
		},inCacheFirst);
    }

    /**
     * 请求获得店铺商品类型数组。
     *
     * @return CatInfoDataObject[] 对象数组。存储类型信息数组。
     *
     */
    public CatInfoDataObject[] GetCaterogyInfo()
    {
    	// Same contract as getShopInfo, here for MSG_RSP_SHOP_CATEGORY_SUCCESS and with an array
    	// cast.
    	return (CatInfoDataObject[])mCategoryBus.getObject();
    }

    /**
     * 请求获取店铺店招信息，结果通过监听器返回。
     *
     * 
     */
    public void doGetPromotionInfoR()
    {
    	doGetPromotionInfoR(true);
    }
    
    /**
     * 请求刷新店铺店招信息，结果通过监听器返回。
     *
     * 
     */
    public void doRefreshPromotionInfoR()
    {
    	doGetPromotionInfoR(false);
    }
    
    private void doGetPromotionInfoR(boolean inCacheFirst){
    	mPromotionBus.doRequest(new RequestListener() {
			
			@Override
			public void onError(String errorType, String msg) {
				if(mListener != null){
					mListener.onError(MSG_RSP_SHOP_PROMOTION_FAILED, errorType, msg);
				}
			}
			
			@Override
			public void onResponseArrived() {
				if(mListener != null){
					mListener.onResponseArrived(MSG_RSP_SHOP_PROMOTION_SUCCESS);
				}
			}
		},inCacheFirst);
    }

    /**
     * 请求获得店招数组。
     *
     * @return PromotionDataObject[] 对象数组。对应店铺返回的店招信息。
     */
    public PromotionDataObject[] GetPromotionInfo()
    {
    	return (PromotionDataObject[])mPromotionBus.getObject();
    }

    /**
     * 请求获取店铺促销商品信息，结果通过监听器返回。
     *
     * 
     */
    public void doGetShowCaseInfoR()
    {  
    	doGetShowCaseInfoR(true);
    }
    
    /**
     * 请求刷新店铺促销商品信息，结果通过监听器返回。
     *
     * 
     */
    public void doRefreshShowCaseInfoR()
    {  
    	doGetShowCaseInfoR(false);
    }
    
    private void doGetShowCaseInfoR(boolean inCacheFirst){
    	mShowCaseBus.doRequest(new RequestListener() {
			
			@Override
			public void onError(String errorType, String msg) {
				if(mListener != null){
					mListener.onError(MSG_RSP_SHOP_SHOWCASE_FAILED, errorType, msg);
				}
			}
			
			@Override
			public void onResponseArrived() {
				if(mListener != null){
					mListener.onResponseArrived(MSG_RSP_SHOP_SHOWCASE_SUCCESS);
				}
			}
		},inCacheFirst);
    }

    /**
     * 请求获取店铺促销数组信息。
     *
     * @return ShowCaseDataObject[]
     * 
     */
    public ShowCaseDataObject[] GetShowCaseInfo()
    {
    	return (ShowCaseDataObject[])mShowCaseBus.getObject();
    }

    /**
     * 领取优费，当前为空实现。
     *
     * @param listener 未使用
     * 
     */
    public void doApplyBonusR(RequestListener listener)
    {
    }

    /**
     * 获取领取优费的结果，通知监听器领取成功。
     *
     * @return 领取优费的结果
     */
    public boolean getApplyBonusResult()
    {  
      // Reports MSG_RSP_APPLY_COUPON_SUCCESS and returns true on every call; unlike the request
      // callbacks there is no null check, so mListener must be set first.
      mListener.onResponseArrived(MSG_RSP_APPLY_COUPON_SUCCESS);
      return true;
    }

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		// Returning false leaves every message to the Handler's own handleMessage.
		return false;
	}
}
