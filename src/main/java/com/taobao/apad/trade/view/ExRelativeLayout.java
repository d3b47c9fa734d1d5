/*
 * A RelativeLayout that hands each configuration change to one optional listener. A later
 * setOnConfigurationChangedListener call replaces the earlier listener.
 */
package com.taobao.apad.trade.view;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class ExRelativeLayout extends RelativeLayout {

	private OnConfigurationChangedListener configurationListener;

	public ExRelativeLayout(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// With no listener set, the change is dropped and nothing else runs.
		if (null != configurationListener) {
			configurationListener.onConfigurationChanged(newConfig);
		}
	}

	public void setOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
		configurationListener = listener;
	}

	public interface OnConfigurationChangedListener {
		void onConfigurationChanged(Configuration newConfig);
	}
}
