/*
 * Handler subclass whose dispatchMessage drops every message after destroy. It logs and then
 * swallows any Exception thrown while handling a message; Errors still propagate.
 */
package android.taobao.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理消息时捕获异常的Handler；destroy后清空并不再处理消息
 */
public class SafeHandler extends Handler {
    private volatile boolean destroyed;

    public SafeHandler() {
        super();
    }

    public SafeHandler(Handler.Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (destroyed) {
            return;
        }
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            TaoLog.Loge("SafeHandler", "dispatchMessage " + msg.what + ":" + e);
        }
    }

    public void destroy() {
        destroyed = true;
        // Passing null removes every pending callback and message, and the flag drops anything
        // delivered afterwards.
        removeCallbacksAndMessages(null);
    }
}
