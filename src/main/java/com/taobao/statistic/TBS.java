/*
 * Static entry point for the statistics SDK. Most calls fetch the engine singleton's ExecProxy and
 * forward to it, while setEnvironment, init and uninit go to StatisticEngine directly. Call order
 * matters: setEnvironment must come first because it creates the tracker, and the proxy drops
 * calls until one exists. setKey and turnOnSecuritySDKSupport must come before init, which builds
 * the URL signer from them. The nested classes group page, control, custom-event and crash calls;
 * a null page name passed to the proxy means the current page.
 */
package com.taobao.statistic;

import android.content.Context;

import com.taobao.statistic.core.ExecProxy;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;

import java.util.Properties;

/**
 * 统计入口，所有调用交给StatisticEngine的ExecProxy
 */
public class TBS {

	/**
	 * Receives the init result code; TBS.init only logs it.
	 */
	public interface OnInitFinishListener {
		void onFinish(int code);
	}

	/**
	 * Looked up on every call, but the engine and its proxy are created once with the singleton,
	 * so this always returns the same object.
	 */
	private static ExecProxy proxy() {
		return StatisticEngine.getInstance().getExecProxy();
	}

	/**
	 * 须在其它调用之前设置
	 */
	public static void setEnvironment(Context context) {
		// Only the first non-null context takes effect; StatisticEngine.setContext ignores later
		// calls.
		StatisticEngine.getInstance().setContext(context);
	}

	/**
	 * Applied at once on the caller's thread, and dropped if setEnvironment has not run.
	 */
	public static void setKey(String appKey, String appSecret) {
		proxy().setKey(appKey, appSecret);
	}

	public static void setChannel(String channel) {
		proxy().setChannel(channel);
	}

	/**
	 * Must come before init, because the signer built in init reads the signing mode.
	 */
	public static void turnOnSecuritySDKSupport() {
		proxy().turnOnSecuritySDKSupport();
	}

	public static void turnDebug() {
		proxy().turnDebug();
	}

	/**
	 * If setEnvironment has not run, this only logs an error and the listener never fires;
	 * otherwise the listener logs the code at level 2 under the tag Init.
	 */
	public static void init() {
		StatisticEngine.getInstance().init(new OnInitFinishListener() {
			@Override
			public void onFinish(int code) {
				TbsLogger.logInfo(2, "Init", "code:" + code);
			}
		});
	}

	/**
	 * Runs the uninit chain and stops remote config only when a context has been set; otherwise it
	 * does nothing.
	 */
	public static void uninit() {
		StatisticEngine.getInstance().uninit();
	}

	/**
	 * Queued with the time of this call, so the recorded time stays correct even if the dispatch
	 * thread runs it later.
	 */
	public static void updateUserAccount(String nick) {
		proxy().updateUserAccount(nick);
	}

	/**
	 * Page lifecycle calls are queued on one dispatch thread, so the tracker sees create, enter,
	 * leave and destroy in the order the app made them.
	 */
	public static class Page {
		public static void create(String pageName) {
			proxy().createPage(pageName);
		}

		/**
		 * Passes a null name, so the proxy makes the tracker look the page name up from pageKey.
		 */
		public static void enter(String pageKey) {
			proxy().enterPage(pageKey, null);
		}

		/**
		 * With a name given, the tracker gets both key and name, and no lookup is needed.
		 */
		public static void enterWithPageName(String pageKey, String pageName) {
			proxy().enterPage(pageKey, pageName);
		}

		public static void leave(String pageKey) {
			proxy().leavePage(pageKey);
		}

		public static void destroy(String pageKey) {
			proxy().destroyPage(pageKey);
		}

		/**
		 * Queued like the other page calls, but without a timestamp.
		 */
		public static void goBack() {
			proxy().goBack();
		}

		/**
		 * 当前页面上的控件点击
		 */
		public static void ctrlClicked(CT type, String controlName) {
			// No key-value pairs are given, so the proxy receives an empty kvs array.
			proxy().ctrlClicked(null, type, controlName);
		}

		/**
		 * Records the index of the chosen entry on the current page, with no extra key-value
		 * pairs.
		 */
		public static void itemSelected(CT type, String controlName, int index) {
			proxy().itemSelected(null, type, controlName, index);
		}

		/**
		 * Runs at once rather than queued, so it can take effect before page events still waiting
		 * on the dispatch thread.
		 */
		public static void updatePageProperties(String pageName, Properties properties) {
			proxy().updatePageProperties(pageName, properties);
		}
	}

	/**
	 * Variants that take an explicit page name and key-value pairs, plus exception reporting and a
	 * log switch.
	 */
	public static class Adv {
		/**
		 * kvs is forwarded as given; a null pageName records the click on the current page.
		 */
		public static void ctrlClicked(String pageName, CT type, String controlName, String... kvs) {
			proxy().ctrlClicked(pageName, type, controlName, kvs);
		}

		public static void ctrlClicked(CT type, String controlName, String... kvs) {
			proxy().ctrlClicked(null, type, controlName, kvs);
		}

		/**
		 * Same as Page.itemSelected, but with a chosen page and extra key-value pairs.
		 */
		public static void itemSelected(String pageName, CT type, String controlName, int index, String... kvs) {
			proxy().itemSelected(pageName, type, controlName, index, kvs);
		}

		/**
		 * Handed to the tracker on the caller's thread, not through the dispatch queue.
		 */
		public static void onCaughException(Throwable throwable) {
			proxy().onCaughException(throwable);
		}

		public static void turnOffLogFriendly() {
			proxy().turnOffLogFriendly();
		}
	}

	/**
	 * 自定义事件；不给页面时记在当前页面上
	 */
	public static class Ext {
		/**
		 * Every overload ends in one proxy commitEvent; missing arguments become null and a
		 * missing kvs becomes an empty array.
		 */
		public static void commitEvent(int eventId) {
			proxy().commitEvent(null, eventId, null, null, null);
		}

		public static void commitEvent(int eventId, Object arg1) {
			proxy().commitEvent(null, eventId, arg1, null, null);
		}

		public static void commitEvent(int eventId, Object arg1, Object arg2) {
			proxy().commitEvent(null, eventId, arg1, arg2, null);
		}

		public static void commitEvent(int eventId, Object arg1, Object arg2, Object arg3) {
			proxy().commitEvent(null, eventId, arg1, arg2, arg3);
		}

		public static void commitEvent(int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
			proxy().commitEvent(null, eventId, arg1, arg2, arg3, kvs);
		}

		public static void commitEvent(String pageName, int eventId) {
			proxy().commitEvent(pageName, eventId, null, null, null);
		}

		public static void commitEvent(String pageName, int eventId, Object arg1) {
			proxy().commitEvent(pageName, eventId, arg1, null, null);
		}

		public static void commitEvent(String pageName, int eventId, Object arg1, Object arg2) {
			proxy().commitEvent(pageName, eventId, arg1, arg2, null);
		}

		public static void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3) {
			proxy().commitEvent(pageName, eventId, arg1, arg2, arg3);
		}

		public static void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
			proxy().commitEvent(pageName, eventId, arg1, arg2, arg3, kvs);
		}
	}

	/**
	 * Listener types for crash callbacks, plus crash switches forwarded to the proxy and applied
	 * at once.
	 */
	public static class CrashHandler {
		public interface OnCrashCaughtListener {
			/**
			 * @return 替代上报的参数，null则按原参数上报
			 */
			Arg OnCrashCaught(Thread thread, Throwable throwable, Arg arg);
		}

		/**
		 * Called with the thread whose crash was caught.
		 */
		public interface OnDaemonThreadCrashCaughtListener {
			void OnDaemonThreadCrashCaught(Thread thread);
		}

		/**
		 * 不弹提示、不重启
		 */
		public static void disableEffect() {
			proxy().disableCrashEffect();
		}

		/**
		 * Applied immediately, and dropped if setEnvironment has not run.
		 */
		public static void turnOff() {
			proxy().turnOffCrashHandler();
		}
	}
}
