/*
 * Wraps a Runnable with an int priority and an optional TaskHolder owner, so a pool can order
 * tasks and tell the owner when each one starts and ends.
 */
package com.veltara.taskpool;

import com.veltara.utils.Priority;

/**
 * 【业务 1】表示一个任务。
 */
public class AsyncTask implements Priority, Runnable {

	/** 优先级 */
	private int priority;

	private Runnable executor;

	/** 任务的所有者 */
	private TaskHolder owner;

	public AsyncTask(int priority, Runnable executor, TaskHolder owner) {
		this.priority = priority;
		this.executor = executor;
		this.owner = owner;
	}

	@Override
	public void run() {
		// Null owner or executor is skipped. If the executor throws, taskFinsh is not reached.
		if (owner != null) {
			owner.taskBegin(this);
		}

		if (executor != null) {
			executor.run();
		}

		if (owner != null) {
			owner.taskFinsh(this);
		}
	}

	@Override
	public int getPriority() {
		return priority;
	}
}
