/*
 * Keeps a bounded, synchronized list of recent events as comma-joined strings. add evicts the
 * oldest entry beyond the cap, and getOperatorHistory returns the entries oldest first.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.module.logformat.LogUtils;

import java.util.LinkedList;

/**
 * 最近记录的事件，崩溃和异常上报时作为操作历史
 */
public class OperationRecorder {
	/**
	 * With a cap of 20, the 21st add drops the first record, so the list never exceeds 20.
	 */
	private static final int MAX_RECORDS = 20;

	private LinkedList<String> records = new LinkedList<String>();

	public synchronized void add(String page, int eventId, String arg1, String arg2, String arg3, String... kvs) {
		// Null values print as "null"; page "home", id 2001 and no args gives
		// "home,2001,null,null,null," followed by LogUtils.join(kvs).
		records.add(page + "," + eventId + "," + arg1 + "," + arg2 + "," + arg3 + "," + LogUtils.join(kvs));
		if (records.size() > MAX_RECORDS) {
			records.removeFirst();
		}
	}

	public synchronized void clear() {
		records.clear();
	}

	/**
	 * 由旧到新，每条一行
	 */
	public synchronized String getOperatorHistory() {
		StringBuilder history = new StringBuilder();
		for (String record : records) {
			history.append(record).append("\n");
		}
		return history.toString();
	}
}
