/*
 * Base activity that notifies LockActivity.LockWatcher whenever a subclass starts and gives it the
 * current time on every user interaction. Overriding subclasses must call super to keep this.
 */
package com.taobao.apad.core;

import android.support.v4.app.FragmentActivity;
import android.taobao.util.TaoLog;

import com.taobao.apad.activity.LockActivity;

/**
 * 基类Activity,向锁屏监听通知启动和用户交互
 */
public class XActivity extends FragmentActivity {

	@Override
	protected void onStart() {
		TaoLog.Logd("XActivity", "onStart()");
		super.onStart();
		LockActivity.LockWatcher.getInstance().onActivityStart();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		LockActivity.LockWatcher.getInstance().updateInteractionTime(System.currentTimeMillis());
	}
}
