/*
 * Owns a private executor whose core and maximum sizes are always set equal, so the thread count
 * follows simulTask. Each runnable is wrapped in a SingleTask, which carries its priority into the
 * queue ordered by PriorityComparator. destroy calls shutdownNow on that executor.
 */
package android.taobao.threadpool2;

import com.veltara.taskpool.ThreadPlExecutor;
import com.veltara.utils.PriorityComparator;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 一组任务共用的线程池，同时执行的任务数可调，排队的任务按优先级(数值小的先)执行
 */
public class ThreadPage {
    private ThreadPlExecutor executor;

    /**
     * @param simulTask 同时执行的任务数
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ThreadPage(int simulTask) {
        executor = new ThreadPlExecutor(simulTask, simulTask, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(11, (Comparator) new PriorityComparator()));
        executor.allowCoreThreadTimeOut(true);
    }

    public void setSimulTask(int simulTask) {
        // Growing raises the maximum before the core, and shrinking lowers the core before the
        // maximum, so the core never exceeds the maximum at any step.
        if (simulTask > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(simulTask);
            executor.setCorePoolSize(simulTask);
        } else {
            executor.setCorePoolSize(simulTask);
            executor.setMaximumPoolSize(simulTask);
        }
    }

    public void execute(Runnable runnable, int priority) {
        executor.execute(new SingleTask(runnable, priority));
    }

    public void destroy() {
        executor.shutdownNow();
    }
}
