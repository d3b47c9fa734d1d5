/*
 * Wraps a queued runnable with its creation time, a fire-and-forget flag and, for submitted tasks,
 * the Future set at dispatch.
 */
package unnamed;

import java.util.concurrent.Future;

class PriorityTask implements TaskHandle {
    Runnable task;
    private long createTime;
    boolean fireAndForget;//'fire and forget it' or not
    Future<?> future;
    private boolean cancelled;

    PriorityTask(Runnable task, boolean isExecute) {
        this.task = task;
        createTime = System.currentTimeMillis();
        this.fireAndForget = isExecute;
    }

    public long getCreateDate() {
        return createTime;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * The flag makes the dispatcher drop a still-queued task; cancel(false) does not interrupt one
     * already running.
     */
    public void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
