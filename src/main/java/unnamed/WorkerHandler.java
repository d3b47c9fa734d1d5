/*
 * Lazily created singleton that owns one background HandlerThread named WxThreadHandler and hands
 * out a Handler bound to its looper. The holder class delays creation until the first getInstance
 * call.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerHandler {
    private Handler handler;



    public static WorkerHandler getInstance() {
        return Holder.INSTANCE;
    }

    private WorkerHandler() {
        startThread();
    }

    public Handler getHandler() {
        return handler;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }


    private void startThread() {
        HandlerThread thread = new HandlerThread("WxThreadHandler");
        thread.start();
        // The thread is started first, because getLooper waits for a started thread to prepare its
        // looper.
        handler = new Handler(thread.getLooper());
    }

    static class Holder {
        private static final WorkerHandler INSTANCE = new WorkerHandler();
    }
}
