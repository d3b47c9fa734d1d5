/*
 * Groups remote message listeners by upper-cased command name in one shared map, synchronizing on
 * that map. Registering for "ALL" first removes the listener from every command. A listener
 * already under "ALL" is not added to a specific command.
 */
package unnamed;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.common.util.TBSdkLog;

public class RemoteListenerRegistry {

	static HashMap<String, ArrayList<ParcelableMsgListener>> listeners = new HashMap<String, ArrayList<ParcelableMsgListener>>();

	public static void addListener(ParcelableMsgListener listener, String command) {

		if (command == null || listener == null)
			return;

		// Keys are upper-cased, so "order" and "ORDER" share one list; getUserListenerList
		// upper-cases its argument the same way.
		String cmd = command.toUpperCase();

		if ("ALL".equalsIgnoreCase(cmd)) {
			// removeListener takes the map lock itself; the block below then registers the
			// listener under "ALL".
			removeListener(listener);
		} else {
			synchronized (listeners) {
				ArrayList<ParcelableMsgListener> temp = listeners.get("ALL");
				if (temp != null) {
					if (temp.contains(listener)) {
						return;
					}
				}
			}
		}

		synchronized (listeners) {
			ArrayList<ParcelableMsgListener> temp = listeners.get(cmd);
			if (temp == null) {
				temp = new ArrayList<ParcelableMsgListener>();
			}

			// Duplicates are checked with equals, while removeListener matches entries through
			// equalListener over the remote interface.
			if (!temp.contains(listener)) {
				temp.add(listener);
			}

			listeners.put(cmd, temp);
		}

		TBSdkLog.i("ANet.RemoteMessageListenerCenter", "[addListener] listenerMap:" + listeners);
	}

	public static ArrayList<ParcelableMsgListener> getUserListenerList(String bizId) {
		if (bizId == null)
			return null;

		synchronized (listeners) {
			// Returns the stored list itself, not a copy, or null for an unknown command.
			return listeners.get(bizId.toUpperCase());
		}
	}

	public static void removeListener(ParcelableMsgListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (listeners) {
			for (String key : listeners.keySet()) {
				ArrayList<ParcelableMsgListener> temp = listeners.get(key);
				if (temp != null) {
					Iterator<ParcelableMsgListener> itor = temp.iterator();
					while (itor.hasNext()) {
						ParcelableMsgListener next = itor.next();
						try {
							// A RemoteException from the comparison is printed, and that entry
							// stays in the list.
							if (next.equalListener(listener)) {
								TBSdkLog.e("ANet.RemoteMessageListenerCenter", next + "删除listener:" + listener);
								itor.remove();
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}

				if (temp != null) {
					TBSdkLog.i("ANet.RemoteMessageListenerCenter", key + "  前listeners" + temp.size());
					TBSdkLog.i("ANet.RemoteMessageListenerCenter", "后listeners" + temp.size());
				}
				TBSdkLog.i("ANet.RemoteMessageListenerCenter", "[removeListener]" + listeners);
			}
		}
	}

}
