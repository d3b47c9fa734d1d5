/*
 * Runnable that removes one upload task by path: it closes the task's connection, drops it from
 * the manager's task map and deletes the file.
 */
package unnamed;

import java.io.File;

class TaskDeleter implements Runnable {

	final UploadTaskManager manager;
	final String path;

	TaskDeleter(UploadTaskManager manager, String path) {
		this.manager = manager;
		this.path = path;
	}

	@Override
	public void run() {
		UploadTaskManager.UploadTask s = UploadTaskManager.getInstance().getTask(path);
		// An unknown path returns early, leaving the file in place.
		if (s == null) {
			return;
		}
		s.closeConnection();
		manager.tasks.remove(path);
		File file = new File(path);
		file.delete();
	}
}
