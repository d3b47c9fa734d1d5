package com.veltara.taskpool;

/**
 * 【业务基类】表示一个任务容器。
 * 
 * <pre>
 * 在线程池里，负责做任务跳转。
 * </pre>
 */
public abstract class TaskHolder {

	/** 获取下一个任务 */
	protected AsyncTask getNextTask() {
		// The defaults describe an empty holder: no next task, hasTask false, auto-destroy on.
		return null;
	}

	/** 移除任务 */
	protected void removeTask(AsyncTask task) {

	}

	/** 是否存在任务 */
	protected boolean hasTask() {
		return false;
	}

	/** 是否自动销毁 */
	protected boolean isAutoDestory() {
		return true;
	}

	/** 锁定队列 */
	protected void locked() {

	}

	/** 获取任务优先级 */
	public abstract int getPriority();

	/** 任务开始执行 */
	protected void taskBegin(AsyncTask task) {

	}

	/** 任务结束执行 */
	protected void taskFinsh(AsyncTask task) {

	}
}
