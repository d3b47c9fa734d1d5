/*
 * Forwards TBS calls to EventTracker in two ways. Settings go through call and run inline on the
 * caller's thread. Events take their Date on the caller's thread, then go through post onto a
 * single daemon thread, which keeps them in call order with their original time. post also drops
 * work after shutdown, until start or restartDispatchThread replaces the executor.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.CT;

import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * TBS调用的执行代理：设置类调用直接交给EventTracker，事件在调用时取时间，由分发线程按序交给EventTracker。
 * 设置EventTracker之前（TBS.setEnvironment之前）的调用都丢弃
 */
public class ExecProxy {
	/**
	 * Set by StatisticEngine.setContext; while it is null, both call and post do nothing.
	 */
	private EventTracker tracker = null;
	/**
	 * A single-thread executor; its one worker runs posted events first in, first out.
	 */
	private ExecutorService dispatcher = null;

	public ExecProxy() {
		// Creates the executor up front, so post and start never see a null dispatcher.
		restartDispatchThread();
	}

	void setTracker(EventTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * 分发线程异常退出后重建，未执行的事件随旧线程丢弃
	 */
	public synchronized void restartDispatchThread() {
		if (dispatcher != null) {
			dispatcher.shutdownNow();
		}
		dispatcher = Executors.newSingleThreadExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ObjectDispatchThread");
				t.setDaemon(true);
				return t;
			}
		});
	}

	/**
	 * uninit之后再init时重建分发线程
	 */
	public synchronized void start() {
		// Only a shut-down executor is replaced; a live one keeps its queue.
		if (dispatcher.isShutdown()) {
			restartDispatchThread();
		}
	}

	/**
	 * 已提交的事件执行完，之后的事件不再执行
	 */
	public synchronized void shutdown() {
		// Queued tasks still run, and later posts are dropped by the isShutdown check instead of
		// being rejected by the executor.
		dispatcher.shutdown();
	}

	/**
	 * Checks and submits under the same lock as shutdown and restart, so execute never meets an
	 * executor that was shut down between the check and the call.
	 */
	private synchronized void post(Runnable r) {
		if (tracker != null && !dispatcher.isShutdown()) {
			dispatcher.execute(r);
		}
	}

	/**
	 * Runs inline, so a setting can take effect before events that are still waiting in the queue.
	 */
	private void call(Runnable r) {
		if (tracker != null) {
			r.run();
		}
	}

	public void setCallback(EventTracker.EventListener2 callback) {
		call(() -> tracker.setCallback(callback));
	}

	public void setKey(String appKey, String appSecret) {
		call(() -> tracker.setKey(appKey, appSecret));
	}

	public void setChannel(String channel) {
		call(() -> tracker.setChannel(channel));
	}

	public void turnOnSecuritySDKSupport() {
		call(() -> tracker.turnOnSecuritySDKSupport());
	}

	public void turnDebug() {
		call(() -> tracker.turnDebug());
	}

	public void turnOffLogFriendly() {
		call(() -> tracker.turnOffLogFriendly());
	}

	public void disableCrashEffect() {
		call(() -> tracker.disableCrashEffect());
	}

	public void turnOffCrashHandler() {
		call(() -> tracker.turnOffCrashHandler());
	}

	public void onCaughException(Throwable throwable) {
		call(() -> tracker.onCaughException(throwable));
	}

	public void updatePageProperties(String pageName, Properties properties) {
		call(() -> tracker.updatePageProperties(pageName, properties));
	}

	public void updateUserAccount(String nick) {
		// The Date is captured before queueing, so a backlog on the dispatch thread does not skew
		// the recorded time.
		Date date = new Date();
		post(() -> tracker.updateUserAccount2(date, nick, null));
	}

	public void createPage(String pageName) {
		Date date = new Date();
		// The single pageName fills both name arguments of createPage.
		post(() -> tracker.createPage(date, pageName, pageName));
	}

	/**
	 * pageName为空时由pageKey查页面名
	 */
	public void enterPage(String pageKey, String pageName) {
		Date date = new Date();
		// For example, enterPage("k", null) queues enterPageByKey(date, "k"), while enterPage("k",
		// "Home") queues enterPage(date, "k", "Home").
		if (pageName == null) {
			post(() -> tracker.enterPageByKey(date, pageKey));
		} else {
			post(() -> tracker.enterPage(date, pageKey, pageName));
		}
	}

	public void leavePage(String pageKey) {
		Date date = new Date();
		post(() -> tracker.leavePage(date, pageKey));
	}

	public void destroyPage(String pageKey) {
		Date date = new Date();
		post(() -> tracker.destroyPage(date, pageKey));
	}

	public void goBack() {
		// No Date is captured here, so the tracker gets no call time.
		post(() -> tracker.goBack());
	}

	/**
	 * pageName为null时记在当前页面上，控件名为"类型-名称"
	 */
	public void ctrlClicked(String pageName, CT type, String controlName, String... kvs) {
		Date date = new Date();
		// The control type goes as its enum name, so CT.Button becomes "Button"; the false flag is
		// passed unchanged on both branches.
		if (pageName == null) {
			post(() -> tracker.commitControlEnter(date, type.toString(), controlName, false, kvs));
		} else {
			post(() -> tracker.commitControlEnter(date, pageName, type.toString(), controlName, false, kvs));
		}
	}

	public void itemSelected(String pageName, CT type, String controlName, int index, String... kvs) {
		Date date = new Date();
		// Same page-null routing as ctrlClicked, with the index passed through.
		if (pageName == null) {
			post(() -> tracker.commitControlIndexed(date, type.toString(), controlName, index, false, kvs));
		} else {
			post(() -> tracker.commitControlIndexed(date, pageName, type.toString(), controlName, index, false, kvs));
		}
	}

	/**
	 * Both short forms resolve to the varargs overload with an empty kvs array.
	 */
	public void commitEvent(String pageName, int eventId) {
		commitEvent(pageName, eventId, null, null, null);
	}

	public void commitEvent(String pageName, int eventId, Object arg1) {
		commitEvent(pageName, eventId, arg1, null, null);
	}

	/**
	 * 补交未完成的页面事件：展示2001、停留1004、退出1010
	 */
	public void commitPageDisplay(String pageName, String... kvs) {
		commitEvent(pageName, 2001, null, null, null, kvs);
	}

	public void commitPageStay(String pageName, String... kvs) {
		commitEvent(pageName, 1004, null, null, null, kvs);
	}

	public void commitPageExit(String pageName, String... kvs) {
		commitEvent(pageName, 1010, null, null, null, kvs);
	}

	/**
	 * pageName为null时记在当前页面上
	 */
	public void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
		// Every commitEvent form ends here as one queued commitEvent7 call that carries the time
		// of this call.
		Date date = new Date();
		post(() -> tracker.commitEvent7(date, pageName, eventId, arg1, arg2, arg3, kvs));
	}
}
