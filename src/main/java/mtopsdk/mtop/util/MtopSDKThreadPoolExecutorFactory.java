/*
 * Lazily builds one shared pool for SDK work, using double-checked locking on a volatile field so
 * every caller gets the same executor.
 */
package mtopsdk.mtop.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * mtopsdk公用线程池
 */
public class MtopSDKThreadPoolExecutorFactory {

    private static volatile ThreadPoolExecutor defaultExecutor;

    public static ThreadPoolExecutor getDefaulThreadPoolExecutor() {
        if (defaultExecutor == null) {
            synchronized (MtopSDKThreadPoolExecutorFactory.class) {
                if (defaultExecutor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // Core and maximum sizes are both 4 with an unbounded queue, so at most four
                    // tasks run at once and the rest wait instead of being rejected.
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    // Threads are numbered from 1 in creation order, for example
                                    // MTOPSDK-thread-1.
                                    return new Thread(r, "MTOPSDK-thread-" + count.incrementAndGet());
                                }
                            });
                    // Lets even core threads end after 60 idle seconds, so an unused pool holds no
                    // threads.
                    executor.allowCoreThreadTimeOut(true);
                    // Published only after configuration is complete, so other threads never see a
                    // partly set-up pool.
                    defaultExecutor = executor;
                }
            }
        }
        return defaultExecutor;
    }
}
