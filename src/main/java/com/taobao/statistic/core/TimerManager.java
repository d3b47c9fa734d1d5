/*
 * Sends periodic ticks. start creates one daemon Timer that calls onTimerTick on each registered
 * SystemEventListener every period, and cancelAll stops it so that start can schedule again.
 */
package com.taobao.statistic.core;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 定时通知监听者（SystemEventListener.onTimerTick）
 */
public class TimerManager {
	private Timer timer = null;
	/**
	 * A Vector, so single adds and clears are synchronized, and the toArray snapshot lets the list
	 * change while a tick is running.
	 */
	private Vector<SystemEventListener> listeners = new Vector<SystemEventListener>();

	public void addListener(SystemEventListener listener) {
		// Null and duplicate listeners are ignored, with duplicates found by equals.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 已在运行时不重复开始
	 */
	public synchronized void start(long period) {
		if (timer == null) {
			timer = new Timer("UTTimer", true);
			// The first tick comes one period after start, not immediately; init's 60 000 ms gives
			// the first tick after one minute.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					for (Object listener : listeners.toArray()) {
						((SystemEventListener) listener).onTimerTick();
					}
				}
			}, period, period);
		}
	}

	/**
	 * Nulls the timer because a cancelled Timer cannot be rescheduled; the next start creates a
	 * new one.
	 */
	public synchronized void cancelAll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Does not stop the timer; later ticks then reach no listener.
	 */
	public void removeAllListeners() {
		listeners.clear();
	}
}
