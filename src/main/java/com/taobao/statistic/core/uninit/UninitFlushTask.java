/*
 * Sets SDK status to 5, cancels all timers and commits traffic stats. Unless in standalone mode or
 * disabled, it commits event 1010 with the total session duration, then always commits event 1004
 * with the page duration.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;
import org.garnevio.android.utils.StringUtils;

public class UninitFlushTask extends Task{
	private StatisticEngine core = null;

	public UninitFlushTask(StatisticEngine c) {
		core = c;
	}

	@Override
	public void execute() {
		core.getSdkConfig().setStatus(5);
		// cancel all timer task
		core.getTimerManager().cancelAll();
		// do flush
		core.getUploadScheduler().commitTrafficStats("Page_UsertrackUninit");
		if ((!core.getSdkConfig().isStandaloneMode()) && (!core.getSdkConfig().isUninitEventDisabled())) {
			core.getExecProxy().commitEvent("Page_UsertrackUninit", 1010, core.getSessionTracker().getTotalDuration()+"");
		}
		long duration = core.getSessionTracker().consumePageDuration();
		String page = core.getSessionTracker().getLastPageName();
		// An empty or "-" last page name falls back to "Page_Usertrack", so event 1004 always
		// carries a page name.
		if (StringUtils.isEmpty(page)
			|| page.equals("-")) {
			page = "Page_Usertrack";
		}
		core.getExecProxy().commitEvent(page, 1004, duration);
	}

	@Override
	public boolean validateInput(Object i) {
		return true;
	}

}
