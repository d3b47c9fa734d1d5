/*
 * Uninit step that unregisters the connectivity receiver stored in the SDK config and clears the
 * registered flag, undoing ConnectionSetupTask.
 */
package com.taobao.statistic.core.uninit;

import android.content.Context;

import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.task.Task;

public class ConnectionTeardownTask extends Task{
	private StatisticEngine core = null;

	public ConnectionTeardownTask(StatisticEngine c) {
		core = c;
	}
	
	@Override
	public void execute() {
		unregisterConnectionReceiver(core.getContext());
	}
	
	@Override
	public boolean validateInput(Object i) {
		return true;
	}

	private void unregisterConnectionReceiver(Context cr) {
		// Skipped when nothing was registered; if unregisterReceiver throws, the flag stays set
		// and the error is only printed.
		if(core.getSdkConfig().isRegistered() && core.getSdkConfig().getNetworkReceiver()!=null){
			try {
				cr.unregisterReceiver(core.getSdkConfig().getNetworkReceiver());
				core.getSdkConfig().setRegistered(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
