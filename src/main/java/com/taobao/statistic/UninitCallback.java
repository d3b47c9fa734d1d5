/*
 * Single-method callback with no arguments and no result.
 */
package com.taobao.statistic;

public interface UninitCallback {
	void uninit();
}
