/*
 * Holds a six-thread fixed pool that runs dispatched tasks, plus a separate blocking queue the
 * dispatcher checks before handing out more work. shutdownPool clears that queue and shuts the
 * pool down, which lets already submitted tasks finish.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Description: woker pool
 */

final class WorkerPool {
    final BlockingQueue<Runnable> taskQueue;
    final ExecutorService executor;


    public WorkerPool() {
        Builder builder = new Builder();
        this.taskQueue = builder.queue;
        this.executor = builder.executor;
    }

    void shutdownPool() {
        if (taskQueue != null) {
            taskQueue.clear();
        }
        if (executor != null) {
            executor.shutdown();
        }
    }


    static class Builder {
        private BlockingQueue<Runnable> queue;
        private ExecutorService executor;

        public Builder() {
            this.queue = new LinkedBlockingQueue<>();
            createExecutor();

        }

        private void createExecutor() {
            // At most six tasks run at once; any extra ones wait in the pool's own queue.
            this.executor = Executors.newFixedThreadPool(6);
        }

    }
}
