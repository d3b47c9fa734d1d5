/*
 * Schedules an inexact repeating wakeup alarm every five minutes that broadcasts back to this
 * receiver, which then starts the channel service by class name; stopAwake cancels the alarm.
 */
package com.alibaba.mobileim.channel.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import unnamed.Logger3;

/**
 * 登录后定时唤醒，重新启动通道服务，使其与长连接在后台保持
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "AlarmReceiver";
	private static final String SERVICE = "com.alibaba.mobileim.channel.service.InetIOService";
	/**
	 * Five minutes in milliseconds, 300000.
	 */
	private static final long INTERVAL = 5 * 60 * 1000;

	/**
	 * Built from the same Intent and request code 0 each time, so stopAwake matches and cancels
	 * the alarm that startAwake set; FLAG_UPDATE_CURRENT reuses an existing one.
	 */
	private static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void startAwake(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			// The first alarm fires one interval from now on the elapsed-realtime clock, which
			// keeps counting while the device sleeps and wakes it.
			am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
					INTERVAL, alarmIntent(context));
		}
	}

	public static void stopAwake(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			am.cancel(alarmIntent(context));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// startService can throw a RuntimeException, for example when background service
			// starts are refused; the error is only logged.
			context.startService(new Intent().setClassName(context, SERVICE));
		} catch (RuntimeException e) {
			Logger3.w(TAG, e);
		}
	}
}
