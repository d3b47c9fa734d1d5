/*
 * Builds the uninit chain, which runs no-op, flush, connection teardown, pending page flush,
 * shutdown, background upload and cleanup; this run order differs from the order in which the
 * tasks are created.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;
import org.garnevio.android.library.task.TaskChain;

public class UninitTaskChain {

	private TaskChain taskChain = null;

	public UninitTaskChain(StatisticEngine core) {
		Task t0 = new NoOpTask(core);
		Task t1 = new ShutdownTask(core);
		Task t2 = new UninitFlushTask(core);
		Task t3 = new ConnectionTeardownTask(core);
		Task t4 = new BackgroundUploadTask(core);
		Task t5 = new PendingPageFlushTask(core);
		Task t6 = new UninitCleanupTask(core);
		taskChain = new TaskChain();
		// Page events must be flushed before the exec proxy shuts down, and timer listeners are
		// removed last.
		taskChain.addTask(t0).addTask(t2).addTask(t3).addTask(t5).addTask(t1).addTask(t4).addTask(t6);
	}
	
	public boolean execute(){
		return taskChain!=null?taskChain.execute():false;
	}

}
