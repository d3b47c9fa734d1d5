/*
 * Maps each local MessageListener to a single ParcelableMsgListenerWrapper, so repeated lookups
 * for the same listener return the same wrapper until it is removed. Every read and write of the
 * map is synchronized on the map itself.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.adapter.ParcelableMsgListenerWrapper;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

/**
 * 监听器注册中心
 *
 */
public class MessageListenerCenter {
	
	static HashMap<NetworkCallback.MessageListener, ParcelableMsgListener> listenerMap = new HashMap<NetworkCallback.MessageListener, ParcelableMsgListener>();
	
	/**
	 * A null listener returns null. Otherwise it returns the stored wrapper or creates one, and in
	 * both cases writes it back to the map. The log shows the map as it was before this put.
	 */
	public static ParcelableMsgListener getParceableListener(NetworkCallback.MessageListener listener){
		if (listener == null) {
			return null;
		}
		synchronized (listenerMap) {
			ParcelableMsgListener parceableListener = listenerMap.get(listener);
			if (parceableListener == null) {
				parceableListener = new ParcelableMsgListenerWrapper(
						listener);
			}
			TBSdkLog.i("ANet.MessageListenerCenter", "[getParceableListener]"+listenerMap.toString());

			listenerMap.put(listener, parceableListener);
			return parceableListener;
		}
	}
	
	/**
	 * Removal is keyed by listener identity or equality; after it, the next lookup creates a new
	 * wrapper.
	 */
	public static void removeListener(NetworkCallback.MessageListener listener){
		if (listener != null) {
			synchronized (listenerMap) {
				listenerMap.remove(listener);
			}
		}
	}
}
