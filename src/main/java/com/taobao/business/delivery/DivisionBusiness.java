/*
 * Loads administrative division lists on a background task and hands each result back through the
 * caller's Handler. getProvinceList and getChildDivisionData each store a connector helper in a
 * field, then start a DivisionGetThread whose message type selects which helper it calls
 * synchronously. The reply arrives as a Message with what set to that type, obj set to the Result
 * and arg1 set to the caller's index.
 */
package com.taobao.business.delivery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.threadpool2.SingleTask;

import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.delivery.protocol.GetDivisionChildConnectorHelper;
import com.taobao.business.delivery.protocol.GetProvinceConnectorHelper;

public class DivisionBusiness {
    public static final int SECTION_HEIGHT = 48;
    /**
     * These two constants are also the what values of the Messages sent to the handler, so callers
     * switch on them.
     */
    public static final int PROVINCE_DATA_RECEIVED = 133;
    public static final int CHILD_DATA_RECEIVED = 2;

    private Handler handler;
    private Context mContext;
    private GetProvinceConnectorHelper mGetProvinceConnectorHelper;
    private GetDivisionChildConnectorHelper mGetDivisionChildConnectorHelper;

    /**
     * 构造方法
     * 
     * @param context
     * @param handler
     */
    public DivisionBusiness(Context context, Handler handler) {
        this.mContext = context;
        this.handler = handler;
    }

    /**
     * 获得手机地址中省级行政信息列表
     * 
     * @param pSid
     * @param eCode
     */
    public void getProvinceList(String pSid, String eCode) {
        mGetProvinceConnectorHelper = new GetProvinceConnectorHelper(pSid, eCode);
        new SingleTask(new DivisionGetThread(DivisionBusiness.PROVINCE_DATA_RECEIVED, 0), 1).start();
    }

    /**
     * 获得指定上级行政区划下的子级行政信息列表
     * 
     * @param pSid
     * @param eCode
     * @param parentDivisionCode
     * @param pIndex
     */
    public void getChildDivisionData(String pSid, String eCode, String parentDivisionCode, int pIndex) {
        // pIndex is not sent to the server. It is only echoed back in arg1 so the caller can tell
        // which row the children belong to.
        mGetDivisionChildConnectorHelper = new GetDivisionChildConnectorHelper(pSid, parentDivisionCode, eCode);
        new SingleTask(new DivisionGetThread(DivisionBusiness.CHILD_DATA_RECEIVED, pIndex), 1).start();
    }

    class DivisionGetThread implements Runnable {
        private int index;
        private int msgType;
        /**
         * Captured when the task is built, so a later getChildDivisionData call that replaces the
         * field does not change the helper this task uses. The province branch, by contrast, reads
         * its field when it runs.
         */
        private GetDivisionChildConnectorHelper childHelper = mGetDivisionChildConnectorHelper;

        public DivisionGetThread(int pMsgType, int pIndex) {
            msgType = pMsgType;
            index = pIndex;
        }

        @Override
        public void run() {
            Object result = null;
            switch (msgType) {
            case DivisionBusiness.PROVINCE_DATA_RECEIVED:

                ApiProperty api_property = new ApiProperty();
                api_property.setPriority(1);
                result = (Result) ApiRequestMgr.getInstance().syncConnect(mGetProvinceConnectorHelper, api_property);

                break;
            case DivisionBusiness.CHILD_DATA_RECEIVED:

                ApiProperty api_property1 = new ApiProperty();
                api_property1.setPriority(1);
                result = (Result) ApiRequestMgr.getInstance().syncConnect(childHelper,
                        api_property1);
                break;
            }
            // obj holds whatever syncConnect returned, cast to Result. arg1 is 0 for province
            // requests.
            Message msg = Message.obtain();
            msg.what = msgType;
            msg.obj = result;
            msg.arg1 = index;
            handler.sendMessage(msg);
        }
    }

}
