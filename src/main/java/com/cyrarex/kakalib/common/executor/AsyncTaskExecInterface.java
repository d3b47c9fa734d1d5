package com.cyrarex.kakalib.common.executor;

import android.os.AsyncTask;

/**
 * 执行AsyncTask
 */
public interface AsyncTaskExecInterface {
	<T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
