/*
 * Runs one shop data request at a time per instance and hands the result to a RequestListener on
 * the main thread. doRequest first looks for a cached result, checking the temporary cache and
 * then the persisted one, under a key built from the seller id or shop id plus the subclass name.
 * If nothing is cached, it starts a background task. That task builds the connector and parameters
 * through the subclass hooks, calls the API synchronously, stores the parsed data and posts a
 * success or failure message to mHandler. handleMessage clears the busy flag and either calls
 * onResponseArrived or splits a "code::info" string into onError arguments. The result is then
 * read through getObject.
 */
package com.taobao.business.shop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import com.veltara.cache.Cache;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.Parameter;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.interfaces.RequestListener;
import com.taobao.business.shop.dataobject.ResponseObject;

public abstract class BaseBusiness implements Handler.Callback {
    protected String mSellerId;
    protected String mShopId;

    /**
     * Message codes posted to mHandler and dispatched in handleMessage.
     */
    public static final int MSG_RSP_SUCCESS = 0x100;
    public static final int MSG_RSP_FAILED = 0x101;
    public static final int MSG_RSP_BUSY = 0x102;
    /**
     * Error codes passed as the first argument of RequestListener.onError.
     */
    public static final String REQ_BUSY = "REQ_BUSY";
    public static final String TIME_OUT = "TIME_OUT";
    public static final String DATA_INVALID = "DATA_INVALID";
    public static final String EXCEPTION = "EXCEPTION";

    private static final String TAG = "Shop.BaseBussiness";
    private RequestListener mListener;
    protected Handler mHandler;
    /**
     * Set in doRequest and cleared only in handleMessage, so it stays true from the start of a
     * request until its message is handled on the main thread.
     */
    private boolean mInTransit = false;
    private Application mContext;
    /**
     * Latest result: set on a cache hit or by the worker through updateCache, then read by
     * getObject and saveCache.
     */
    private Object mObject = null;

    public BaseBusiness(Application context, String sellerid,String shopId) {
        mContext = context;
        mSellerId = sellerid;
        mShopId = shopId;
        // Bound to the main looper, so listener callbacks run on the UI thread even though the
        // worker posts from another thread.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);

        Cache.init(mContext);
    }
    
    public BaseBusiness(Application context, String sellerid) {
        mContext = context;
        mSellerId = sellerid;
        mHandler = new SafeHandler(Looper.getMainLooper(), this);

        Cache.init(mContext);
    }

    public void doRequest(RequestListener listener) {
    	doRequest(listener, true);
    }
    
    /**
     * A null listener does nothing: no request starts and the busy flag is left unchanged.
     */
    public void doRequest(RequestListener listener, boolean isUsecache) {
        if (listener != null) {
            if (mInTransit == true) {
                // A second caller is rejected rather than queued; the listener of the running
                // request is kept.
                listener.onError(REQ_BUSY, "请求处理中");
            } else {
                this.mListener = listener;
                mInTransit = true;
                if(true == isUsecache){
                	//检查缓存，看看是否存缓存
                	Object obj = getCache();
                	if(obj != null){
                		//构造一个消息给调用者
                		//返回数据
                		mObject = obj;
                		// A cache hit still goes through the handler, so the callback stays
                		// asynchronous and handleMessage clears the busy flag.
                		mHandler.sendEmptyMessage(MSG_RSP_SUCCESS);
                		return;
                	}
                }
 
                BaseThread baseThread = new BaseThread();
                SingleTask ws = new SingleTask(baseThread, 1);
                ws.start();
            }
        }
    }

    protected abstract DLConnectorHelper createConnectHelp();

    protected abstract Parameter createParam();

    public Object getObject() {
        return mObject;
    }

    /**
     * After this, a response that arrives still clears the busy flag in handleMessage but is
     * dropped, because a null listener returns early.
     */
    public void destroy() {
        mListener = null;
    }

    /**
     * 获取缓存数据，先获取临时缓存，再获取持久缓存
     */
    private Object getCache(){
    	Object obj = null;
    	try {
			// The temporary cache is checked first, and the persisted cache only when it yields
			// null.
			obj = Cache.getTmpCache(generationCacheKey());
		    TaoLog.Logd("Shop.BaseBussiness","get temp cache result is "+obj);
		    if(obj == null){
		    	obj =  Cache.getPersistedCache(generationCacheKey());
		    	TaoLog.Logd("Shop.BaseBussiness","get getPersistedObj cache result is "+obj);
		    }
		} catch (IllegalAccessException e) {
			// A lookup failure is swallowed and yields null, which sends doRequest down the
			// network path.
			e.printStackTrace();
		}
    	return obj;
    }
    
    /**
     * 保存数据到持久缓存中
     */
    public void saveCache() {
    	// The persisted cache is written only when a caller invokes this, and it stores whatever
    	// mObject holds, which can be null after a timed-out request.
    	Cache.putPersistedCache(generationCacheKey(), mObject);
    }
    /**
     * 保存数据到临时缓存中
     */
    private void updateCache(Object object) {
    	 // Called by the worker for every response, so mObject and the temporary cache always
    	 // reflect the latest request, even when it failed.
    	 mObject = object;
         //同时将缓存塞到临时缓存中
    	 Cache.putTmpCache(generationCacheKey(), object);
    }
    
    /**
     * 生成缓存key
     */
    private String generationCacheKey(){
    	String cacheKey =null;
    	// Seller id wins when non-empty: seller "123" in CategoryBusiness gives
    	// "Shop_uid_123_CategoryBusiness". Otherwise the shop id is used, giving
    	// "Shop_shopid_null_..." when it was never set.
    	if(!TextUtils.isEmpty(mSellerId)){
    		cacheKey = "Shop_uid_"+mSellerId+"_"+this.getClass().getSimpleName();
    	}else{
    		cacheKey = "Shop_shopid_"+mShopId+"_"+this.getClass().getSimpleName();
    	}

    	return cacheKey;
    }
    
    class BaseThread implements Runnable {
        public BaseThread() {
        }

        @Override
        public void run() {
            // Runs on the worker thread, so subclass hooks must not touch the UI.
            DLConnectorHelper dlconnHelp = createConnectHelp();
            Parameter param = createParam();
            dlconnHelp.setParam(param);

            ResponseObject response = (ResponseObject) ApiRequestMgr.getInstance().syncConnect(dlconnHelp, null);
            if (response == null) {
            	// No response counts as a timeout and clears both mObject and the temporary cache.
            	updateCache(null);
                Message msg = Message.obtain();
                msg.what = MSG_RSP_FAILED;
                msg.obj = TIME_OUT + "::服务端无返回数据，超时";
                mHandler.sendMessage(msg);
            } else {
            	// Parsed data is cached before the error checks, so it is kept even when the
            	// response reports an exception or a business failure.
            	updateCache(response.parsedData);
                if (true == response.hasException) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RSP_FAILED;
                    msg.obj = DATA_INVALID + "::服务端返回数据异常";
                    mHandler.sendMessage(msg);
                } else {
                    if (true == response.orginData.success) {
                        mHandler.sendEmptyMessage(MSG_RSP_SUCCESS);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_RSP_FAILED;
                        // A null errCode or errInfo becomes the text "null" in this string.
                        msg.obj = response.orginData.errCode + "::" + response.orginData.errInfo;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // The flag is cleared before the listener check, so a destroyed instance can still start
        // new requests.
        mInTransit = false;
        if (mListener == null)
            return true;

        //解析error
        switch (msg.what) {
            case MSG_RSP_SUCCESS:
                mListener.onResponseArrived();
                result = true;
                break;
            case MSG_RSP_FAILED:
                if (msg.obj == null) {
                    //可能是异常了
                    mListener.onError(EXCEPTION, "未知异常");
                    result = true;
                } else {
                    // For "TIME_OUT::x" the split gives ["TIME_OUT", "x"], and only the second
                    // part is passed even if more "::" follow. A string with no "::" gives one
                    // element, used as both code and message. The string "::" splits to an empty
                    // array and reports EXCEPTION.
                    String[] errorinfo = ((String) msg.obj).split("::");
                    if (errorinfo.length > 1) {
                        mListener.onError(errorinfo[0], errorinfo[1]);
                    } else {
                    	TaoLog.Logw(TAG,"MSG_RSP_FAILED string is "+((String) msg.obj));
                    	if(1 == errorinfo.length){
                    		mListener.onError(errorinfo[0], errorinfo[0]);
                    	}
                    	else{
                    		mListener.onError(EXCEPTION, "未知异常");
                    	}
                    }
                    result = true;
                }
                break;
            // This case requires msg.obj to be the RequestListener to notify.
            case MSG_RSP_BUSY:
                ((RequestListener) msg.obj).onError(REQ_BUSY, "请求处理中");
                result = true;
                break;
        }
        return result;
    }
}
