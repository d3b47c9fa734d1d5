/*
 * Per-line filter hook; the UTEventObj's toString gives the raw log line.
 */
package com.taobao.statistic;

/**
 * 日志分发，返回false则不写入该条日志
 */
public interface UTEventDispatchListener {
	boolean onEventDispatch(UTEventObj obj);
}
