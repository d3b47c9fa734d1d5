package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * spdy请求提交任务的线程池
 */
public class ThreadPoolManager {
    private static ThreadPoolExecutor spdyExecutor;

    public static synchronized ThreadPoolExecutor getSpdyThreadPoolExecutor() {
        if (spdyExecutor == null) {
            spdyExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            spdyExecutor.allowCoreThreadTimeOut(true);
        }
        return spdyExecutor;
    }
}
