/*
 * Shuts down the exec proxy and then sets the SDK status to 8; UninitTaskChain runs it after the
 * pending page flush, so those commits reach the proxy first.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;

public class ShutdownTask extends Task{
	private StatisticEngine core = null;

	public ShutdownTask(StatisticEngine c) {
		core = c;
	}
	
	@Override
	public void execute() {
		core.getExecProxy().shutdown();
		core.getSdkConfig().setStatus(8);
	}

	@Override
	public boolean validateInput(Object i) {
		return true;
	}

}
