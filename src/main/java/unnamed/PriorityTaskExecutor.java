/*
 * Runs runnables on a shared worker pool in priority order, through a singleton that also serves
 * as the dispatcher loop. submit and execute put a PriorityTask into one of three queues chosen by
 * the priority's ordinal and notify the loop. The loop waits on that same monitor, takes the next
 * task from the highest enabled level and hands it to the pool. setExecuteStrategy enables or
 * disables levels. getInstance must come first, since it creates the queues every method locks on.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description: if you want execute runnable in priority,you can choose this execurot.
 */

public class PriorityTaskExecutor extends Thread implements TaskExecutor {
    private static final String TAG = PriorityTaskExecutor.class.getSimpleName();

    private static PriorityTaskExecutor INSTANCE = new PriorityTaskExecutor();
    private static PriorityLevels<PriorityTask> priorityQueues;//queue of runnable according to priority
    private boolean isShutdown;
    private WorkerPool workerPool;//pool of workers

    private PriorityTaskExecutor() {
        workerPool = new WorkerPool();
    }

    public static PriorityTaskExecutor getInstance() {
        ensureStarted();
        return INSTANCE;
    }

    /**
     * Ensure the handler is running. If it isn't running, it will be started.
     */
    private static void ensureStarted() {

        // Only the first call finds the queues null; it builds three enabled slots, matching HIGH,
        // NORMAL and LOW by ordinal, and starts the loop.
        if (INSTANCE != null) {
            synchronized (INSTANCE) {
                if (priorityQueues == null) {
                    priorityQueues = new PriorityLevels<>();


                    priorityQueues.addQueue(new PriorityQueueSlot<PriorityTask>(new LinkedBlockingQueue<PriorityTask>(), true));
                    priorityQueues.addQueue(new PriorityQueueSlot<PriorityTask>(new LinkedBlockingQueue<PriorityTask>(), true));
                    priorityQueues.addQueue(new PriorityQueueSlot<PriorityTask>(new LinkedBlockingQueue<PriorityTask>(), true));

                    INSTANCE.start();
                }
            }
        }
    }

    @Override
    public TaskHandle submit(Runnable runnable, TaskPriority priority) {
        return addTask(runnable, priority, false);
    }

    @Override
    public TaskHandle submit(Runnable runnable) {
        return addTask(runnable, TaskPriority.HIGH, false);
    }

    /**
     * A handle is returned even when nothing is queued: after shutdown, or when the level is
     * missing or disabled.
     */
    private TaskHandle addTask(Runnable runnable, TaskPriority priority, boolean fireAndForget) {
        if (runnable == null || priority == null) {
            throw new IllegalArgumentException("runnable or priorityLevel is null");
        }

        PriorityTask task = new PriorityTask(runnable, fireAndForget);
        if (!isShutdown) {
            synchronized (priorityQueues) {
                //get its priority slot
                PriorityQueueSlot<PriorityTask> slot = priorityQueues.getQueueAt(priority.ordinal());
                if (slot == null)
                    return task;
                if (!slot.enabled) {
                    return task;
                }

                //add to the corresponding queue
                slot.queue.add(task);
                // Wakes the dispatcher if it is waiting because every enabled queue was empty.
                priorityQueues.notify();
            }

            Logger3.i(TAG, "add runnable---" + runnable + "---priorityLevel---" + priority.name());
        }
        return task;
    }

    @Override
    public void run() {
        while (!isInterrupted() && !isShutdown) {
            synchronized (priorityQueues) {
                // wait releases the monitor, so producers can add tasks while the loop sleeps.
                if (priorityQueues.isElementEmpty()) {
                    try {
                        priorityQueues.wait();
                    } catch (InterruptedException e) {
                        Logger3.e(TAG, e.toString());
                    }
                }

                // New work is taken only while the pool's taskQueue is empty; otherwise the loop
                // waits up to 100 ms and checks again.
                if (workerPool.taskQueue.isEmpty()) {
                    //polling
                    PriorityTask priorityTask = priorityQueues.pollNext();
                    // Cancelled tasks are dropped here. Fire-and-forget tasks go through execute;
                    // the others go through submit, so that cancel can reach their Future.
                    if (priorityTask != null && !priorityTask.isCancelled()) {

                        Runnable runnable = priorityTask.task;
                        Logger3.i(TAG, "execute runable---" + runnable);
                        if (workerPool.executor != null) {
                            if (priorityTask.fireAndForget) {
                                workerPool.executor.execute(runnable);
                            } else {
                                priorityTask.future = workerPool.executor.submit(runnable);
                            }
                        }
                    }
                } else {
                    //工作池队列非空，则休眠100ms 避免空转
                    try {
                        priorityQueues.wait(100);
                        Logger3.i(TAG, "sleep 100ms---");
                    } catch (InterruptedException e) {
                        Logger3.e(TAG, e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void start() {
        // The loop runs on a new thread that wraps this object.
        new Thread(this).start();
    }

    private void terminate() {
        isShutdown = true;
        synchronized (priorityQueues) {
            priorityQueues.notify();
        }
        this.interrupt();
    }

    @Override
    public void shutdown() {
        terminate();
        workerPool.shutdownPool();
    }

    @Override
    public void setExecuteStrategy(int value) {
        synchronized (priorityQueues) {
            // Bits map to levels from the left of the binary string: 0b101 gives "101", which
            // enables HIGH and LOW. Leading zeros vanish, so 0b011 gives "11" and LOW keeps its
            // state.
            String s = Integer.toBinaryString(value);
            boolean enable;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '1') {
                    enable = true;
                } else {
                    enable = false;
                }
                PriorityQueueSlot<PriorityTask> slot = priorityQueues.getQueueAt(i);
                slot.enabled = enable;
                if (!enable) {
                    // Disabling drops the level's pending tasks; they will not run even if the
                    // level is re-enabled.
                    slot.queue.clear();
                }
            }
            priorityQueues.notify();
        }
    }

    @Override
    public void execute(Runnable runnable, TaskPriority priority) {
        addTask(runnable, priority, true);
    }

    @Override
    public void execute(Runnable runnable) {
        execute(runnable, TaskPriority.HIGH);
    }

}
