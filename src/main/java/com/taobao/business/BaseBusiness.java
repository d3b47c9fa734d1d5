/*
 * Base for business classes: it holds the application and a main-thread handler that routes
 * messages to handleMessage, which subclasses override; destroy drops pending messages.
 */
package com.taobao.business;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.SafeHandler;

public class BaseBusiness implements Handler.Callback {

    protected Application mApplication;

    protected Handler mHandler;

    public BaseBusiness(Application app) {
        mApplication = app;
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves the message to the handler's own default handling.
        return false;
    }

    /**
     * release the handler, messages arriving later are dropped 释放后到达的消息不再处理
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
