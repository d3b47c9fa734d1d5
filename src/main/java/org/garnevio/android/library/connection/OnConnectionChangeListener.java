/*
 * Lets a listener react with the current context whenever the network connection changes.
 */
package org.garnevio.android.library.connection;

import android.content.Context;

/**
 * 网络连接变化回调，参数为连接类型与子类型
 */
public interface OnConnectionChangeListener {

	void onConnectionChange(Context context, String connection, String address);
}
