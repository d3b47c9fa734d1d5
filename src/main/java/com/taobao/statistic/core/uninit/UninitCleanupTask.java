/*
 * Last uninit step: removes every listener from the timer manager, after UninitFlushTask has
 * already cancelled its timer tasks.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;

public class UninitCleanupTask extends Task{
	private StatisticEngine core = null;

	public UninitCleanupTask(StatisticEngine c) {
		core = c;
	}
	
	@Override
	public void execute() {
		// remove all listener
		core.getTimerManager().removeAllListeners();
	}
	
	@Override
	public boolean validateInput(Object i) {
		return true;
	}

}
