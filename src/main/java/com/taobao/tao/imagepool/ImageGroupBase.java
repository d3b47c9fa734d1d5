/*
 * Base for a group of image downloads scheduled by ImagePool. start registers the group; the
 * pool's worker threads call scheduleNext on groups sorted by mCurrentPriority and run the first
 * task returned. The pool reports each result through feedImage, and progress through onProgress,
 * on the group's mListener rather than on the group itself. mCurrentPriority starts at the
 * constructor's priority and is changed by ImagePool.groupPriorityChanged.
 */
package com.taobao.tao.imagepool;

import android.app.Application;

import java.util.ArrayList;

/**
 * 图片组：一组由同一页面发起的下载，ImagePool按组的优先级（数值小者先）向各组要下一个任务
 */
public abstract class ImageGroupBase {

	protected String m_name;
	protected Application m_app;
	protected int m_priority;
	protected int m_cachePolicy;
	int mCurrentPriority;
	/**
	 * volatile so worker threads see a listener set from another thread; while it is null, results
	 * and progress are not reported.
	 */
	volatile ImageGroupBase mListener;

	public ImageGroupBase(String name, Application app, int priority, int cachePolicy) {
		m_name = name;
		m_app = app;
		m_priority = priority;
		m_cachePolicy = cachePolicy;
		mCurrentPriority = priority;
	}

	public String getGroupName() {
		return m_name;
	}

	public int getCachePolicy() {
		return m_cachePolicy;
	}

	public void setImageListener(ImageGroupBase listener) {
		mListener = listener;
	}

	// 加入ImagePool，开始调度
	public void start() {
		// The first group added also starts the pool's worker threads; each call wakes idle
		// workers.
		ImagePool.instance().addGroup(this);
	}

	public abstract ScheduleInfo scheduleNext();

	// result: 0 成功, -1 失败可重试, -2 失败且不再重试
	public abstract void feedImage(int result, String url, int index);

	public abstract void onProgress(String viewTag, int received, int total, String url, int size);

	public abstract void clear();

	public abstract void pause();

	public abstract void resume();

	public abstract void setURIList(ArrayList list);

	public abstract void appendList(ArrayList list);

	public abstract void appendURIList(ArrayList list);

	public abstract void deleteImage(String url);

	public abstract void setHandlerList(ArrayList list);

	public abstract void destroy();

	public abstract boolean setActiveWindow(int from, int to);
}
