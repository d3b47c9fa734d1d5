/*
 * Adapts a task for a Runnable-based executor: run calls onTask once and prints any Exception
 * instead of letting it propagate.
 */
package unnamed;

import android.taobao.task.TaskManager;

public class TaskRunnable implements Runnable {

    final BaseTask task;
    final TaskManager manager;

    public TaskRunnable(TaskManager manager, BaseTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.onTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
