package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求的线程池。优先级线程池按RequestTask的顺序（普通优先于后台）取任务
 */
public class ThreadPools {
    private static ThreadPoolExecutor defaultExecutor;
    private static ThreadPoolExecutor priorityExecutor;

    public static synchronized ThreadPoolExecutor getDefaultThreadPoolExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            defaultExecutor.allowCoreThreadTimeOut(true);
        }
        return defaultExecutor;
    }

    public static synchronized ThreadPoolExecutor getPriorityThreadPoolExecutor() {
        if (priorityExecutor == null) {
            priorityExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>()) {
                @Override
                protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
                    return new PriorityFuture<T>(runnable, value);
                }

                @Override
                protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                    return new PriorityFuture<T>(callable);
                }
            };
            priorityExecutor.allowCoreThreadTimeOut(true);
        }
        return priorityExecutor;
    }

    /**
     * 保留RequestTask的顺序；不是RequestTask的任务排在最后
     */
    static class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {
        private final Object task;

        PriorityFuture(Runnable runnable, T value) {
            super(runnable, value);
            this.task = runnable;
        }

        PriorityFuture(Callable<T> callable) {
            super(callable);
            this.task = callable;
        }

        @Override
        public int compareTo(PriorityFuture<?> that) {
            boolean mine = task instanceof RequestTask;
            boolean theirs = that.task instanceof RequestTask;
            if (mine && theirs) {
                return ((RequestTask) task).compareTo((RequestTask) that.task);
            }
            return mine == theirs ? 0 : (mine ? -1 : 1);
        }
    }
}
