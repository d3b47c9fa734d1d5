/*
 * Callback an executor invokes once its pool has fully terminated.
 */
package com.veltara.taskpool;

/**
 * 【工具 2】线程池任务监听。
 */
public interface ThreadPoolListener {

	void onTPShutDown();
}
