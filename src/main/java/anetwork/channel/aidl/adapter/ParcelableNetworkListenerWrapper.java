/*
 * Adapts a caller's callback object to ParcelableNetworkListener, based on which NetworkCallback
 * interfaces the object implements. The constructor records those interfaces in a bit mask that
 * getListenerState returns, and each forwarding method returns early when its bit is clear. Data
 * chunks are posted to the given handler, or run on the calling thread when there is no handler.
 * Response codes are delivered synchronously so that the callback's boolean goes back to the
 * caller. The callback receives the context given to the constructor, not the ParcelableObject
 * passed to each method.
 */
package anetwork.channel.aidl.adapter;

import android.os.Handler;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import unnamed.NetworkCallback;

/**
 * 把业务回调适配为ParcelableNetworkListener：按回调实现的接口转发数据与响应码，
 * 数据回调在给定的handler上执行
 */
public class ParcelableNetworkListenerWrapper extends ParcelableNetworkListener.Stub {

    private final Object listener;
    private final Handler handler;
    private final Object context;
    /**
     * Bit 1 means DataReceivedCallback and bit 4 means ResponseCodeCallback; an object
     * implementing both gives 5, and one implementing neither gives 0.
     */
    private byte state = 0;

    public ParcelableNetworkListenerWrapper(Object listener, Handler handler, Object context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
        if (listener instanceof NetworkCallback.DataReceivedCallback) {
            state |= 1;
        }
        if (listener instanceof NetworkCallback.ResponseCodeCallback) {
            state |= 4;
        }
    }

    @Override
    public void onDataReceived(final DefaultProgressEvent event, ParcelableObject object) {
        if ((state & 1) == 0) {
            return;
        }
        // The task captures the final event and delivers it as received; the bytes are not copied.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ((NetworkCallback.DataReceivedCallback) listener).onDataReceived(event, context);
            }
        };
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject object) {
    }

    @Override
    public boolean onResponseCode(int responseCode, ParcelableHeader header, ParcelableObject object) {
        if ((state & 4) == 0) {
            return false;
        }
        // A null header reaches the callback as a null map.
        return ((NetworkCallback.ResponseCodeCallback) listener).onResponseCode(responseCode,
                header == null ? null : header.getHeader(), context);
    }

    @Override
    public byte getListenerState() {
        return state;
    }

    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) {
        return false;
    }

    @Override
    public boolean onDegradeRedirect() {
        return false;
    }
}
