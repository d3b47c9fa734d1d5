/*
 * When page flushing is enabled, commits with flush arguments the page events that the session
 * tracker's flags leave outstanding for the current page URL.
 */
package com.taobao.statistic.core.uninit;

import com.taobao.statistic.StatisticConfig;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;

import org.garnevio.android.library.task.Task;
import org.garnevio.android.utils.StringUtils;

public class PendingPageFlushTask extends Task{
	private StatisticEngine core = null;

	public PendingPageFlushTask(StatisticEngine c) {
		core = c;
	}
	
	@Override
	public void execute() {
		if (core.getSdkConfig().isPageFlushEnabled()) {
			int mask = core.getSessionTracker().getFlags();
			// A zero mask skips everything, including the log line.
			if (mask != 0) {
				String pageCtx = core.getSessionTracker().getPageUrl();
				if (!StringUtils.isEmpty(pageCtx)) {
					// Each set bit suppresses one event: 2 display, 4 stay, 8 exit. For example,
					// mask 2 commits stay and exit but not display.
					if ((mask & 2) == 0) {
						core.getExecProxy().commitPageDisplay(pageCtx, StatisticConfig.FLUSH_ARGS);
					}
					if ((mask & 4) == 0) {
						core.getExecProxy().commitPageStay(pageCtx, StatisticConfig.FLUSH_ARGS);
					}
					if ((mask & 8) == 0) {
						core.getExecProxy().commitPageExit(pageCtx, StatisticConfig.FLUSH_ARGS);
					}
				}
				TbsLogger.logInfo(2, "CommitUnCompletePageEvent", "Flush");
			}
		}
	}
	
	@Override
	public boolean validateInput(Object i) {
		return true;
	}

}
