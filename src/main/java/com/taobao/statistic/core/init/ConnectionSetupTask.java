/*
 * Second init step. On first use it records the app uid and registers a connectivity broadcast
 * receiver that feeds the system event listener and traffic monitor. It then initializes the
 * session tracker, attaches the system event listener to the stored receiver and passes the
 * listener input through unchanged.
 */
package com.taobao.statistic.core.init;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;

import com.taobao.statistic.TBS;
import com.taobao.statistic.core.StatisticEngine;

import org.garnevio.android.library.connection.ConnectionChangeReceiver;
import org.garnevio.android.library.task.Task;

class ConnectionSetupTask extends Task{
	private StatisticEngine core = null;

	public ConnectionSetupTask(StatisticEngine c) {
		core = c;
	}

	@Override
	public void execute() {
		registerConnectionReceiver(core.getContext());
		core.getSessionTracker().initialize();
		// This runs even when registration was skipped, so it uses the receiver stored by an
		// earlier setup.
		core.getSdkConfig().getNetworkReceiver().addListener(core.getSystemEventListener());
		core.getSdkConfig().getNetworkReceiver().init(core.getContext());
		setOutput(getInput());
	}
	
	private ConnectionChangeReceiver registerConnectionReceiver(Context cr) {
		ConnectionChangeReceiver receiver = null;
		// The registered flag stops a repeated init from registering a second receiver;
		// ConnectionTeardownTask clears it after unregistering.
		if (!core.getSdkConfig().isRegistered()) {
			ApplicationInfo appInfo = cr.getApplicationInfo();
			core.getSdkConfig().setUid(appInfo.uid);
			core.getTrafficMonitor().setUid(appInfo.uid);
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			receiver = new ConnectionChangeReceiver();
			receiver.addListener(core.getSystemEventListener());
			receiver.addListener(core.getTrafficMonitor());
			receiver.init(cr);
			cr.registerReceiver(receiver, filter);
			core.getSdkConfig().setNetworkReceiver(receiver);
			core.getSdkConfig().setRegistered(true);
		}
		// Returns null when already registered; execute ignores the return value.
		return receiver;
	}
	
	@Override
	public boolean validateInput(Object i) {
		return i != null && (i instanceof TBS.OnInitFinishListener);
	}

}
