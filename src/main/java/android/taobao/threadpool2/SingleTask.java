/*
 * Wraps a Runnable with an integer priority so that priority-ordered queues can rank it. start
 * submits the task to one static executor of three threads whose queue is ordered by
 * PriorityComparator. ThreadPage wraps runnables in this class for its own executor instead.
 */
package android.taobao.threadpool2;

import com.veltara.taskpool.ThreadPlExecutor;
import com.veltara.utils.Priority;
import com.veltara.utils.PriorityComparator;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 在共用线程池中执行的单个任务，数值小的优先级先执行
 */
public class SingleTask implements Runnable, Priority {
    /**
     * PriorityBlockingQueue grows past its initial capacity of 11, so the queue itself never
     * fills.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static final ThreadPlExecutor executor = new ThreadPlExecutor(3, 3, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(11, (Comparator) new PriorityComparator()));

    private Runnable runnable;
    private int priority;

    public SingleTask(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void run() {
        runnable.run();
    }

    public void start() {
        executor.execute(this);
    }
}
