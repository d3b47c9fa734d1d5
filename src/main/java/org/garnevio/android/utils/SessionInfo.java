/*
 * Holds a session start time that is fixed at construction.
 */
package org.garnevio.android.utils;

/**
 * 一次会话的开始时间
 */
public class SessionInfo {

	private final long startTime;

	public SessionInfo(long startTime) {
		this.startTime = startTime;
	}
}
