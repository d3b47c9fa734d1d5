/*
 * Each public method wraps its arguments in a protocol helper and hands it to request with an
 * operation code. request runs a blocking API call on a worker task, then posts the returned
 * object to a handler bound to the main looper, with the code as the message what. handleMessage
 * casts that object to Result and calls the listener method that matches the code, so all listener
 * calls happen on the main thread.
 */
package com.taobao.business.delivery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.SafeHandler;

import com.taobao.business.delivery.dataobject.Result;
import com.taobao.business.delivery.protocol.CreateAddressConnectorHelper;
import com.taobao.business.delivery.protocol.DeleteAddressConnectorHelper;
import com.taobao.business.delivery.protocol.EditAddressConnectorHelper;
import com.taobao.business.delivery.protocol.EditAddressStatusConnectorHelper;
import com.taobao.business.delivery.protocol.GetAddressListConnectorHelper;
import com.veltara.apirequest.ConnectorHelper;

/**
 * 收货地址的查询、新增、修改、删除和设为默认；请求在线程池中执行，结果在主线程交给监听器
 */
public class DeliveryBusiness implements Handler.Callback {
    /**
     * Operation codes, used as Message.what to route each result back to its listener method.
     */
    private static final int GET_LIST = 1;
    private static final int SET_DEFAULT = 2;
    private static final int DELETE = 3;
    private static final int EDIT = 4;
    private static final int ADD = 5;

    private DeliveryBusinessListener mListener;
    private Handler mHandler;

    public DeliveryBusiness(DeliveryBusinessListener listener) {
        mListener = listener;
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    public void startGetDeliveryList(String sid, String sellerId, String ecode) {
        request(GET_LIST, new GetAddressListConnectorHelper(sid, sellerId, ecode));
    }

    public void setDefaultAddress(String sid, String deliverId, String ecode) {
        request(SET_DEFAULT, new EditAddressStatusConnectorHelper(sid, deliverId, ecode));
    }

    public void deleteDeliveryByID(String sid, String deliverId, String ecode) {
        request(DELETE, new DeleteAddressConnectorHelper(sid, deliverId, ecode));
    }

    public void editDelivery(String sid, String deliverId, String fullName, String mobile, String post,
            String divisionCode, String addressDetail, String ecode) {
        request(EDIT, new EditAddressConnectorHelper(sid, deliverId, fullName, mobile, post, divisionCode,
                addressDetail, ecode));
    }

    public void addDeliveryAddress(String sid, String fullName, String mobile, String post, String divisionCode,
            String addressDetail, String ecode) {
        request(ADD, new CreateAddressConnectorHelper(sid, fullName, mobile, post, divisionCode, addressDetail,
                ecode));
    }

    /**
     * Each result is tagged with its code, so responses are routed by operation rather than by the
     * order of calls.
     */
    private void request(final int type, final ConnectorHelper helper) {
        new SingleTask(new Runnable() {
            @Override
            public void run() {
                ApiProperty property = new ApiProperty();
                property.setPriority(1);
                Object result = ApiRequestMgr.getInstance().syncConnect(helper, property);
                // Hands the result to the main thread; the worker never touches the listener.
                mHandler.obtainMessage(type, result).sendToTarget();
            }
        }, 1).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Without a listener, results are consumed and dropped.
        if (mListener == null) {
            return true;
        }
        // Expects every result to be a Result; a null result is passed on as null.
        Result result = (Result) msg.obj;
        // Unknown codes match no case and are ignored.
        switch (msg.what) {
        case GET_LIST:
            mListener.startGetDeliveryListReceived(result);
            break;
        case SET_DEFAULT:
            mListener.setDefaultAddressReceived(result);
            break;
        case DELETE:
            mListener.deleteDeliveryByIDReceived(result);
            break;
        case EDIT:
            mListener.editDeliveryReceived(result);
            break;
        case ADD:
            mListener.addDeliveryAddressReceived(result);
            break;
        }
        return true;
    }
}
