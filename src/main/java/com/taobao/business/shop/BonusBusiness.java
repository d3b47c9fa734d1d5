/*
 * Sends a coupon-apply request, built by CouponApplyConnHelper from an activity id, a sid and
 * either the seller id or the shop id, on a background task. It reports the outcome to a
 * BonusRequestListener on the main thread. Unlike BaseBusiness there is no busy flag and no cache,
 * so each doRequest starts its own worker. The caller's tag travels with the result inside an Obj
 * in the handler message, so a callback can be matched to its request. Each call replaces the
 * stored listener, so every result still pending goes to the most recent listener.
 */
package com.taobao.business.shop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.Parameter;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;

import com.taobao.business.interfaces.BonusRequestListener;
import com.taobao.business.shop.dataobject.ResponseObject;
import com.taobao.business.shop.protocol.CouponApplyConnHelper;

public class BonusBusiness  implements Handler.Callback   {

    /**
     * These values equal BaseBusiness's codes but are handled only by this class's handleMessage.
     */
    public static final int MSG_RSP_SUCCESS = 0x100;
    public static final int MSG_RSP_FAILED = 0x101;

    private Handler mHandler;
    private Application mContext;
    private String mSellerId;
    private String mShopId;
    private BonusRequestListener mListener;

    /**
     * With this constructor mShopId stays null, so an empty seller id leads createParam to put a
     * null shopId.
     */
    public BonusBusiness(Application context, String sellerid) {
        mContext = context;
        mSellerId = sellerid;
        // Main-looper handler, so listener callbacks run on the UI thread.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }
    public BonusBusiness(Application context, String sellerid, String shopId) {
        mContext = context;
        mSellerId = sellerid;
        mShopId = shopId;
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }
    protected DLConnectorHelper createConnectHelp() {
    	DLConnectorHelper apidlhelp = new CouponApplyConnHelper();
		return apidlhelp;
    }
    /**
     * The seller id is preferred: seller "88" yields sellerId=88, activityId and sid, with no
     * shopId.
     */
    protected Parameter createParam(String activityId,String sid) {
        Parameter param = new Parameter();
        if(!TextUtils.isEmpty(mSellerId)){
        	param.putParam("sellerId", mSellerId);
        }
        else{
        	param.putParam("shopId", mShopId);
        }
        param.putParam("activityId", activityId);
        param.putParam("sid", sid);
        
        return param;
    }

    /**
     * 发请求
     */
    public void doRequest(BonusRequestListener listener, String sid,String activityId,Object tag) {
        // There is no in-flight check, so overlapping calls each run a worker and all report to
        // this latest listener.
        mListener = listener;
        BonusThread bonusThread = new BonusThread(sid,activityId,tag);
        SingleTask ws = new SingleTask(bonusThread, 1);
        ws.start();
    }

    public void destroy() {
        mListener = null;
    }

    /**
     * Message payload: error fields on failure, parsed data on success or business failure, and
     * always the caller's tag.
     */
    class Obj {
        public String errCode;
        public String errInfo;
        public Object data;
        public Object tag;
    };

    class BonusThread implements Runnable {
        String sid;
        String activityId;
        Object tag;
        public BonusThread(String sid,String activityId,Object tag) {
            this.sid = sid;
            this.activityId = activityId;
            this.tag = tag;
        }

        @Override
        public void run() {
            DLConnectorHelper dlconnHelp = createConnectHelp();
            Parameter param = createParam(activityId,sid);
            dlconnHelp.setParam(param);

            ResponseObject response = (ResponseObject) ApiRequestMgr.getInstance().syncConnect(dlconnHelp, null);
            // A null response is reported as TIME_OUT with no data.
            if (response == null) {
                Message msg = Message.obtain();
                msg.what = MSG_RSP_FAILED;
                Obj obj = new Obj();
                obj.errCode = BaseBusiness.TIME_OUT;
                obj.errInfo = "Timeout";
                obj.tag = tag;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            } else {
                if (true == response.hasException) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RSP_FAILED;
                    Obj obj = new Obj();
                    obj.errCode = BaseBusiness.DATA_INVALID;
                    obj.errInfo = "Data is error";
                    obj.tag = tag;
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                } else {
                    if (true == response.orginData.success) {
                        Message msg = Message.obtain();
                        msg.what = MSG_RSP_SUCCESS;
                        Obj obj = new Obj();
                        obj.data = response.parsedData;
                        obj.tag = tag;
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_RSP_FAILED;
                        Obj obj = new Obj();
                        obj.tag = tag;
                        obj.errCode = response.orginData.errCode;
                        obj.errInfo = response.orginData.errInfo;
                        obj.data = response.parsedData;
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // The cast holds because the worker sets an Obj on every message it posts.
        Obj obj = (Obj) msg.obj;
        switch (msg.what) {
            case MSG_RSP_SUCCESS:
                result = true;
                // After destroy the message is consumed but nobody is notified.
                if (mListener != null) {
                    mListener.onResponseArrived(obj.tag,obj.data);
                }
                break;
            case MSG_RSP_FAILED:
                result = true;
                if (mListener != null) {
                    mListener.onError(obj.errCode, obj.errInfo,obj.tag,obj.data);
                }
                break;
        }
        return result;
    }
}
