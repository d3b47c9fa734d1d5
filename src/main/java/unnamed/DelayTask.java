/*
 * Holds one unit of work for DelayTaskQueue: the Runnable, its due time on the
 * SystemClock.elapsedRealtime clock, whether it repeats and after what interval, and a volatile
 * cancel flag that the queue's worker thread reads on each pass.
 */
package unnamed;

import android.os.SystemClock;

public class DelayTask {
    public  long executeTime    = 0L;
    Runnable runnable;
    boolean repeat;
    public long repeatInterval;
    public volatile boolean cancelled = false;

    public DelayTask(Runnable runnable, boolean repeat, int repeatInterval) {
        this.runnable = runnable;
        this.repeat = repeat;
        this.repeatInterval = repeatInterval;
        // Defaults the due time to now; DelayTaskQueue.sendTaskDelayed overwrites it when the task
        // is queued.
        this.executeTime = SystemClock.elapsedRealtime();
    }

    public DelayTask(Runnable runnable) {
        this(runnable, false, 0);
    }

    public void updateExcuteTime() {
        updateExcuteTime(0);
    }

    public void updateExcuteTime(long delayMillis) {
        executeTime = SystemClock.elapsedRealtime() + delayMillis;
    }

    public void updateRepeatInterval(long interval) {
        repeatInterval = interval;
    }

    public synchronized void cancel() {
        this.cancelled = true;
    }

    @Override
    public String toString() {
        return "Task [runnable=" + runnable + ", excuteTime=" + executeTime + ", repeatInterval=" + repeatInterval
                + ", isCancel=" + cancelled + ", isRepeat=" + repeat + "]";
    }
}
