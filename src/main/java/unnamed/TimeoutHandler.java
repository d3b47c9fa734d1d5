/*
 * Aborts the client's pending request on a two-step timer run on the given looper. Message 0
 * schedules message 2 twenty seconds later, and message 2 aborts client.request unless it is null
 * or already aborted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {

    final RequestHttpClient client;

    TimeoutHandler(RequestHttpClient requestHttpClient, Looper mainLooper) {
        super(mainLooper);
        client = requestHttpClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: // COUNT_TIME_OUT
            LogUtils.w(" PhoneCashierHttpClient initThread COUNT_TIME_OUT");
            sendEmptyMessageDelayed(2, 20000L);
            break;
        case 2: // TRIGGER_TIME_OUT
            LogUtils.w(" PhoneCashierHttpClient initThread TRIGGER_TIME_OUT");
            if ((client.request != null) && (!client.request.isAborted())) {
                client.request.abort();
            }
            break;
        // Any other message code is ignored.
        default:
            break;
        }
    }
}
