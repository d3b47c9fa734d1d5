/*
 * An observer that owns one HandlerThread and schedules work on it. If a message's obj is a
 * Runnable, that Runnable is posted to run after the message's delay. If obj is another message,
 * the inner message is sent back to the dispatcher after that delay. The dispatcher also posts its
 * own routing tasks here directly through postRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerObserver implements MessageObserver {

    private int type;
    private Handler handler = null;
    private HandlerThread handlerThread;

    public HandlerObserver(int type) {
        this.type = type;
        // The thread must be started before getLooper is called, because getLooper waits until the
        // thread's looper exists.
        handlerThread = new HandlerThread("HandlerThreaderObsever--Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public synchronized void update(MessageSubject subject, MspMessage message) {

        Object obj = message.obj;
        // Any other obj, including null, is dropped without notice.
        if (obj instanceof Runnable) {
            // The default delay of -1 is clamped to zero by Handler, so the Runnable runs as soon
            // as the thread is free.
            handler.postDelayed((Runnable) obj, message.delay);
        } else if (obj instanceof MspMessage) {
            MspMessage m = (MspMessage) obj;
            dispatchDelayed(message.delay, m);
        }
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    private void dispatchDelayed(long time, final MspMessage m) {

        handler.postDelayed(new DelayedDispatchTask(this, m), time);
    }

    @Override
    public int getType() {
        return type;
    }
}
