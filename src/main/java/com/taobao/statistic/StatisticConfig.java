/*
 * Shared constants: the storage namespace name and the key-value argument list attached to page
 * events flushed at exit.
 */
package com.taobao.statistic;

public class StatisticConfig {
	/**
	 * 默认存储目录
	 */
	public static final String DEFAULT_NAMESPACE = "usertrack";

	/**
	 * 退出时补交的页面事件所带的参数
	 */
	public static final String[] FLUSH_ARGS = {"_flush=1"};
}
