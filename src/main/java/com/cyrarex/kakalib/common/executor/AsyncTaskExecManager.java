/*
 * Builds an AsyncTaskExecInterface that runs every task on AsyncTask's shared thread pool, so
 * tasks started through it can run in parallel.
 */
package com.cyrarex.kakalib.common.executor;

import android.os.AsyncTask;

/**
 * 在线程池中执行AsyncTask
 */
public class AsyncTaskExecManager {
	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}
