/*
 * Does nothing and accepts any input; UninitTaskChain places it first in the shutdown chain.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;

public class NoOpTask extends Task{
	private StatisticEngine core = null;

	public NoOpTask(StatisticEngine c) {
		core = c;
	}
	
	@Override
	public void execute() {
	}

	@Override
	public boolean validateInput(Object i) {
		return true;
	}
}
