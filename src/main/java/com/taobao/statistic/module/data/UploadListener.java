/*
 * Single-method callback; implementors free the lock they hold.
 */
package com.taobao.statistic.module.data;

/**
 * 上传线程结束时释放服务锁
 */
public interface UploadListener {
	void releaseLock();
}
