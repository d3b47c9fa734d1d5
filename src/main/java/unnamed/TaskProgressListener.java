/*
 * Feeds download progress into a BitmapWorkerTask: onProgress stores the value on the task and
 * publishes it, while the success and error callbacks do nothing.
 */
package unnamed;

class TaskProgressListener implements ResultCallback2 {
	final ImageLoader2.BitmapWorkerTask task;


	TaskProgressListener(ImageLoader2.BitmapWorkerTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object... args) {



	}

	@Override
	public void onError(int code, String info) {



	}

	@Override
	public void onProgress(int progress) {
		task.progress = progress;
		task.postProgress(task.progress);

	}
}
