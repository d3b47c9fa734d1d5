/*
 * Final init step: commits the start event through the upload scheduler, then commits event 1009
 * on "Page_UsertrackInit" unless in standalone mode, and reports success code 0 to the listener.
 */
package com.taobao.statistic.core.init;

import com.taobao.statistic.TBS;
import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;

class InitCompleteTask extends Task {
	private StatisticEngine core = null;

	public InitCompleteTask(StatisticEngine c) {
		core = c;
	}

	@Override
	public void execute() {
		// The start event (1002 or 1003) is committed before 1009.
		core.getUploadScheduler().commitInitEvent();
		if(!core.getSdkConfig().isStandaloneMode()){
			core.getExecProxy().commitEvent("Page_UsertrackInit", 1009);
		}
		((TBS.OnInitFinishListener)getInput()).onFinish(0);
	}
	
	@Override
	public boolean validateInput(Object i) {
		return i != null && (i instanceof TBS.OnInitFinishListener);
	}

}
