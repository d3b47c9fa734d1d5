/*
 * Each instance owns one worker thread, so the requests sent to one observer run one after another
 * in arrival order. update only validates the message and queues the work.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 网络请求消息：obj为{请求数据, contentType, 服务端地址}，在自己的线程里取回结果，
 * 结果（HttpDataFetcher的三项数组）交给消息的callback；请求失败只记日志
 */
public class MdapObserver implements MessageObserver {

    /**
     * Thirty seconds, in milliseconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    private int type;
    private Handler handler;

    public MdapObserver(int type) {
        this.type = type;
        HandlerThread thread = new HandlerThread("MdapObserver--Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void update(MessageSubject subject, final MspMessage message) {
        // A message that is not an array of at least three values is dropped without any callback.
        if (!(message.obj instanceof Object[]) || ((Object[]) message.obj).length < 3) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Read again inside the task, so the array is used as it is when the task runs,
                // not when it was queued.
                Object[] values = (Object[]) message.obj;
                try {
                    // The request text is sent as UTF-8 bytes; if the first three values are not
                    // strings, the casts fail and the error is caught below.
                    Object result = new HttpDataFetcher().fetchResponseData(((String) values[0]).getBytes("utf-8"),
                            (String) values[1], (String) values[2], null, TIMEOUT);
                    if (message.callback != null) {
                        // The callback runs on this observer's worker thread, not on the caller's
                        // thread.
                        message.callback.onMessageExecute(result);
                    }
                } catch (Throwable e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        });
    }

    @Override
    public int getType() {
        return type;
    }
}
