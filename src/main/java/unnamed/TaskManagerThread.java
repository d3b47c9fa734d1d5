/*
 * Body of the task manager's worker thread. It gives the thread a Looper, installs a TaskHandler
 * on the manager, runs any pending schedule, then loops.
 */
package unnamed;

import android.os.Looper;
import android.taobao.taskmanager.TaskManager;

public class TaskManagerThread implements Runnable {

	final TaskManager taskManager;

	public TaskManagerThread(TaskManager taskManager1) {
		taskManager = taskManager1;
	}

	@Override
	public void run() {
		// prepare must come before anything on this thread needs a Looper, and loop blocks, so no
		// code after it runs.
		Looper.prepare();
		TaskManager.setHandler(taskManager, new TaskHandler(this));
		// The flag is cleared only after runSchedule returns.
		if (TaskManager.getScheduled(taskManager).get()) {
			TaskManager.runSchedule(taskManager);
			TaskManager.getScheduled(taskManager).set(false);
		}
		Looper.loop();
	}
}
