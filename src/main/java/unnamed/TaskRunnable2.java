/*
 * Runs one scheduled task and reports the outcome to the task manager's handler. The report uses
 * message code 107, carries the task as its payload, and sets arg1 to 1 when the task finished or
 * 0 otherwise.
 */
package unnamed;

import android.os.Message;
import android.taobao.taskmanager.TaskManager;

public class TaskRunnable2 implements Runnable {

	final TaskManager taskManager;
	final ScheduledTask task;

	public TaskRunnable2(TaskManager taskManager,
			ScheduledTask task) {
		this.taskManager = taskManager;
		this.task = task;
	}

	public void run() {
		boolean finished = this.task.call();
		// a task without repeat interval always reports completion
		if (this.task.repeat <= 0L)
			finished = true;
		// Incremented atomically on every run, finished or not.
		this.task.count.getAndIncrement();
		// With no handler, the run is counted but no report is sent.
		if (TaskManager.getHandler(this.taskManager) != null) {
			Message message = Message.obtain();
			message.what = 107;
			message.obj = this.task;
			message.arg1 = finished ? 1 : 0;
			TaskManager.getHandler(this.taskManager).sendMessage(message);
		}
	}
}
