/*
 * Process-wide singleton that watches connectivity broadcasts and pushes the current network kind
 * to every registered listener. registerNetBroadCastReceiver installs one receiver on the
 * application context; each broadcast recomputes the kind with getCommuType and sends it to all
 * listeners as a net_state system event. Listeners sit in a concurrent map keyed by type, so
 * adding a second listener with the same type replaces the first.
 */
package com.alibaba.mobileim.channel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger3;
import unnamed.MessageConstants;

/**
 * 监听网络变化，把网络类型（CommuType 的值）通知给各应用的 IWXSysListener
 */
public class DataNetworkManager {

	private static final String TAG = "DataNetworkManager";
	private static final DataNetworkManager sInstance = new DataNetworkManager();

	private final Map<Integer, IWXSysListener> mListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
	private BroadcastReceiver mReceiver;

	private DataNetworkManager() {
	}

	public static DataNetworkManager getInstance() {
		return sInstance;
	}

	public void addDataNetworkListener(IWXSysListener listener, int type) {
		mListeners.put(type, listener);
	}

	/**
	 * Synchronized with unregister so the receiver field is never set twice; a call while already
	 * registered does nothing.
	 */
	public synchronized void registerNetBroadCastReceiver() {
		if (mReceiver != null) {
			return;
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				notifyCommuType(getCommuType(context));
			}
		};
		IMChannel.getApplication().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public synchronized void unRegisterNetBroadCastReceiver() {
		if (mReceiver != null) {
			IMChannel.getApplication().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Chooses from the active network: none, or not connected or connecting, gives commu_null;
	 * Wi-Fi gives commu_wifi; any other network whose extra info lowercases to one of the four wap
	 * names gives commu_wap, else commu_net. Example: extra info CMWAP becomes cmwap and yields
	 * commu_wap.
	 */
	static MessageConstants.CommuType getCommuType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnectedOrConnecting()) {
			return MessageConstants.CommuType.commu_null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return MessageConstants.CommuType.commu_wifi;
		}
		String apn = info.getExtraInfo() != null ? info.getExtraInfo().toLowerCase(Locale.US) : "";
		if (apn.equals("cmwap") || apn.equals("uniwap") || apn.equals("ctwap") || apn.equals("3gwap")) {
			return MessageConstants.CommuType.commu_wap;
		}
		return MessageConstants.CommuType.commu_net;
	}

	/**
	 * A RemoteException from one listener is logged and the loop goes on to the rest.
	 */
	private void notifyCommuType(MessageConstants.CommuType type) {
		for (IWXSysListener listener : mListeners.values()) {
			try {
				listener.onWXSysListener(MessageConstants.SysType.net_state.getValue(), type.getValue());
			} catch (RemoteException e) {
				Logger3.w(TAG, e);
			}
		}
	}
}
