/*
 * First step of the init chain. It rejects startup when the configured app key or secret is empty
 * or "-", reporting code 2 to the listener and returning without setting an output. Otherwise it
 * passes the listener through unchanged as input for the next task.
 */
package com.taobao.statistic.core.init;

import com.taobao.statistic.TBS;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;

import org.garnevio.android.library.task.Task;
import org.garnevio.android.utils.StringUtils;

class AppKeyCheckTask extends Task {
	private StatisticEngine core = null;

	public AppKeyCheckTask(StatisticEngine c) {
		core = c;
	}

	@Override
	public void execute() {
		//input error, redirect
		TBS.OnInitFinishListener redirect = (TBS.OnInitFinishListener) getInput();
		//check app key and secret
		String key = core.getConfigManager().getAppKey();
		String sec = core.getConfigManager().getAppSecret();
		if (StringUtils.isEmpty(key) || key.equals("-")
				|| StringUtils.isEmpty(sec) || sec.equals("-")) {
			TbsLogger.logError(1, "CheckCondition", "Appkey or AppSecret can not be empty.");
			redirect.onFinish(2);
			return;
		}
		setOutput(getInput());
	}
	
	@Override
	public boolean validateInput(Object i) {
		// The input must be the init listener, because execute casts it and calls onFinish on it.
		return i != null && (i instanceof TBS.OnInitFinishListener);
	}

}
