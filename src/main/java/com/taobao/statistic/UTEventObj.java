/*
 * Wraps one log line; initWithString builds it, and toString returns the line unchanged, including
 * null.
 */
package com.taobao.statistic;

/**
 * 分发给UTEventDispatchListener的一条日志
 */
public class UTEventObj {
	private String line;

	public static UTEventObj initWithString(String line) {
		UTEventObj obj = new UTEventObj();
		obj.line = line;
		return obj;
	}

	@Override
	public String toString() {
		return line;
	}
}
