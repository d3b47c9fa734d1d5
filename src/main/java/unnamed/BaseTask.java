/*
 * Abstract unit of work whose subclasses implement onTask; two tasks are equal when their class,
 * priority and taskId match, while timestamp plays no part.
 */
package unnamed;

import android.text.TextUtils;

public abstract class BaseTask {

	public long priority;

	public long timestamp;

	public long taskId;

	/**
	 * Performs the task.
	 */
	public abstract void onTask();

	/**
	 * Identifies the task.
	 */
	protected String identity() {
		return this.getClass().toString() + priority + taskId;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof BaseTask) {
			BaseTask task = (BaseTask) other;
			return TextUtils.equals(identity(), task.identity());
		}
		return super.equals(other);
	}

}
