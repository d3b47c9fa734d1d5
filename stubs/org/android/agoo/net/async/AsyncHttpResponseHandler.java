// Stand-in for the push service's asynchronous HTTP response handler (outside code, not served):
// results posted from a request thread are handed to the callbacks on the creating thread.
package org.android.agoo.net.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.ResponseMessageHandler;

public class AsyncHttpResponseHandler {

    public static final int SUCCESS_MESSAGE = 0;
    public static final int FAILURE_MESSAGE = 1;
    public static final int START_MESSAGE = 2;
    public static final int FINISH_MESSAGE = 3;

    private final Handler handler;

    public AsyncHttpResponseHandler() {
        handler = Looper.myLooper() != null ? new ResponseMessageHandler(this) : null;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    public void sendSuccessMessage(int statusCode, String content) {
        send(SUCCESS_MESSAGE, new Object[] { statusCode, content });
    }

    public void sendFailureMessage(Throwable error, String content) {
        send(FAILURE_MESSAGE, new Object[] { error, content });
    }

    public void sendStartMessage() {
        send(START_MESSAGE, null);
    }

    public void sendFinishMessage() {
        send(FINISH_MESSAGE, null);
    }

    private void send(int what, Object obj) {
        Message msg = Message.obtain(handler, what, obj);
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            a(msg);
        }
    }

    public void a(Message msg) {
        Object[] args = (Object[]) msg.obj;
        switch (msg.what) {
        case SUCCESS_MESSAGE:
            onSuccess((Integer) args[0], (String) args[1]);
            break;
        case FAILURE_MESSAGE:
            onFailure((Throwable) args[0], (String) args[1]);
            break;
        case START_MESSAGE:
            onStart();
            break;
        case FINISH_MESSAGE:
            onFinish();
            break;
        }
    }
}
