/*
 * When run, cancels the owning request and reports error code 0 to its callback, if one is set.
 */
package unnamed;

class TimeoutTask2 implements Runnable {
	final ChatLogBatchRequest owner;

	TimeoutTask2(ChatLogBatchRequest owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.cancelled = true;
		if (owner.callback != null) {
			owner.callback.onError(0, "");
		}
	}
}
