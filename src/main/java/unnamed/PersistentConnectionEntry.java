/*
 * Holds one persistent connection's request config, its listener and its live SPDY session.
 * PersistentEngine stores these by host:port and sets session to null on failure.
 */
package unnamed;

import anetwork.channel.aidl.ParcelableNetworkListener;

import org.android.spdy.SpdySession;

/**
 * connection entry of persistent
 * 
 *
 */
public class PersistentConnectionEntry {

	public RequestConfig config;

	public ParcelableNetworkListener listener;

	public SpdySession session;

	public RequestConfig getConfig() {
		return config;
	}

	public void setConfig(RequestConfig config) {
		this.config = config;
	}

	public ParcelableNetworkListener getListener() {
		return listener;
	}

	public void setListener(ParcelableNetworkListener listener) {
		this.listener = listener;
	}

}
