/*
 * Lets a caller check or request cancellation of one task.
 */
package unnamed;

/**
 * 任务句柄，用于cancel任务 -- 只对PriorityTaskExecutor生效
 */
public interface TaskHandle {

    boolean isCancelled();

    void cancel();
}
