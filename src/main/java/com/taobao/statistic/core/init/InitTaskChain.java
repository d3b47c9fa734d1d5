/*
 * Builds the init sequence as a task chain: app key check, connection setup, then init completion.
 * The caller's finish listener is the chain input, and each task validates it and passes it on.
 */
package com.taobao.statistic.core.init;

import com.taobao.statistic.TBS;
import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;
import org.garnevio.android.library.task.TaskChain;

public class InitTaskChain {

	private TaskChain taskChain = null;

	public InitTaskChain(StatisticEngine core, TBS.OnInitFinishListener or) {
		Task t1 = new AppKeyCheckTask(core);
		Task t2 = new ConnectionSetupTask(core);
		Task t3 = new InitCompleteTask(core);
		taskChain = new TaskChain();
		taskChain.addTask(t1).addTask(t2).addTask(t3).setInput(or);
	}
	
	public boolean execute(){
		return taskChain!=null?taskChain.execute():false;
	}

}
