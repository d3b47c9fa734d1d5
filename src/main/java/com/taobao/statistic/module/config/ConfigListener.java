/*
 * Callback that receives configuration content as a single string.
 */
package com.taobao.statistic.module.config;

/**
 * 配置变化监听
 */
public interface ConfigListener {
	void onConfigChanged(String content);
}
