/*
 * Forwards each Android message it receives to the wrapped response handler's method a.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.android.agoo.net.async.AsyncHttpResponseHandler;

public class ResponseMessageHandler extends Handler {

    final AsyncHttpResponseHandler responseHandler;

    public ResponseMessageHandler(AsyncHttpResponseHandler responseHandler) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so that
        // thread must have one.
        super();
        this.responseHandler = responseHandler;
    }

    @Override
    public final void handleMessage(Message msg) {
        responseHandler.a(msg);
    }
}
