/*
 * Broadcast receiver that keeps the current connection as a two-element info pair from
 * NetworkUtils and tells registered listeners when it changes. init stores the first pair and
 * announces it. Later broadcasts notify listeners only while the device is connected, and only
 * when either element differs from the stored pair, which then replaces it.
 */
package org.garnevio.android.library.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Vector;

import org.garnevio.android.utils.NetworkUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver{

	private Vector<OnConnectionChangeListener> listeners = new Vector<OnConnectionChangeListener>();
	/**
	 * Last announced pair; elements 0 and 1 become the listener's second and third arguments. Null
	 * until init or the first reported change.
	 */
	private String[] lastInfo = null;

	public ConnectionChangeReceiver addListener(OnConnectionChangeListener listener){
		if(listener != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
		return this;
	}
	
	public void removeListener(OnConnectionChangeListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	public void init(Context context){
		if(context != null){
			lastInfo = NetworkUtils.getConnectionInfo(context);
			if(lastInfo != null){
				for(OnConnectionChangeListener listener: listeners){
					listener.onConnectionChange(context,lastInfo[0], lastInfo[1]);
				}
			}
		}
	}
	
	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		// Broadcasts received while disconnected are ignored, so lastInfo keeps the last connected
		// pair and reconnecting to the same network reports nothing.
		if(context != null && NetworkUtils.isConnected(context)){
			String info[] = NetworkUtils.getConnectionInfo(context);
			//新旧信息一致，认为没有网络连接状态的变化
			if(info != null && (lastInfo == null || !lastInfo[0].equals(info[0]) || !lastInfo[1].equals(info[1]))){
				for(OnConnectionChangeListener listener: listeners){
					listener.onConnectionChange(context,info[0], info[1]);
				}
				lastInfo = info;
			}
		}
	}

}
