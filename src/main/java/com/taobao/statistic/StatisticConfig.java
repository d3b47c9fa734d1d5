package com.taobao.statistic;

public class StatisticConfig {
	/**
	 * 默认存储目录
	 */
	public static final String DEFAULT_NAMESPACE = "usertrack";
}
