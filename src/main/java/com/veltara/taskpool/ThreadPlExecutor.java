/*
 * ThreadPoolExecutor that reports its own termination to one optional listener; queuing and worker
 * handling come unchanged from the JDK superclass.
 */
package com.veltara.taskpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 【工具 1】线程池，负责管理线程，分发任务。
 */
public class ThreadPlExecutor extends ThreadPoolExecutor {

	/**
	 * A later set replaces it; null means no callback.
	 */
	private ThreadPoolListener listener;

	public ThreadPlExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public void setEventListener(ThreadPoolListener listener) {
		this.listener = listener;
	}

	/**
	 * The JDK calls this once, after shutdown completes and all workers have ended; the listener
	 * runs before the superclass hook.
	 */
	@Override
	protected void terminated() {
		if (listener != null) {
			listener.onTPShutDown();
		}
		super.terminated();
	}
}
