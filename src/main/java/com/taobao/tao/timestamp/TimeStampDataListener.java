/*
 * Takes async callbacks from the server-time request and updates the state of a ServerTimeSync.
 * The state is 0 while the request is in progress, -1 on failure, and 1 once the server timestamp
 * is parsed and the base time is synced. Every registered listener gets the final state on both
 * the success path and the failure path.
 */
package com.taobao.tao.timestamp;

import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.util.TaoLog;

import java.util.List;

import unnamed.ServerTimeSync;
import unnamed.TimeStampStateListener;

public class TimeStampDataListener implements MultiTaskAsyncDataListener {
	final ServerTimeSync serverTimeSync;

	public TimeStampDataListener(ServerTimeSync sts) {
		serverTimeSync = sts;
	}

	@Override
	public void onProgress(Object arg0, String arg1, int arg2, int arg3) {
		// request in progress
		ServerTimeSync.setState(serverTimeSync, 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataArrive(Object arg0, ApiResult apiResult) {
		// not synced unless the response parses
		ServerTimeSync.setState(serverTimeSync, -1);
		if (null != apiResult && apiResult.isApiSuccess()) {
			try {
				String dataStr = ((GetTimeStampResponse) apiResult.data).getData().getT();
				// A non-numeric value throws NumberFormatException, which the catch below turns
				// into the failure path.
				long serviceTime = Long.parseLong(dataStr);
				ServerTimeSync.syncBaseTimeStamp(serverTimeSync, serviceTime);
				// synced with the server time
				ServerTimeSync.setState(serverTimeSync, 1);
				for (TimeStampStateListener listener : (List<TimeStampStateListener>) ServerTimeSync.getListeners(serverTimeSync)) {
					listener.onReceived(ServerTimeSync.getState(serverTimeSync));
				}
				TaoLog.Logd(serverTimeSync.logTag, "get service time stamp success ,t:" + dataStr);
				// Returning here skips the failure loop. If a listener throws inside the success
				// loop, the catch resets the state to -1 and every listener is notified again.
				return;
			} catch (Exception e) {
				ServerTimeSync.setState(serverTimeSync, -1);
			}
		}
		for (TimeStampStateListener listener : (List<TimeStampStateListener>) ServerTimeSync.getListeners(serverTimeSync)) {
			listener.onReceived(ServerTimeSync.getState(serverTimeSync));
		}
	}
}
