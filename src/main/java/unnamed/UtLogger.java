/*
 * Sends analytics events to TBS and mirrors each to the debug log: page entry and exit, button and
 * list clicks, page properties, availability warnings and errors, and timed page loads and clicks.
 * Page names come from string resource ids, either passed in or read from a class's PageConfig
 * annotation, and most methods skip the event when a required name resolves empty. The click
 * listener classes reach it through handleClick and handleNavigationClick, which read the @UtClick
 * annotation by reflection. Click timing pairs pageClickStart with pageClickEnd, which must
 * receive the same pageId and hash code.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.core.APadApplication;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.lang.reflect.Method;
import java.util.Properties;

/**
 * ut日志
 */
public class UtLogger {
	public static void enterPage(Class<?> cls) {
		String name = getPageName(cls);
		if (!isEmpty(name)) {
			TBS.Page.enterWithPageName(name, name);

			TaoLog.Logd("UTLogger", "enterPage:" + name);
		}
	}

	public static void enterPage(String name) {
		if (!isEmpty(name)) {
			TBS.Page.enterWithPageName(name, name);

			TaoLog.Logd("UTLogger", "enterPage:" + name);
		}
	}

	public static void leavePage(Class<?> cls) {
		String name = getPageName(cls);
		if (!isEmpty(name)) {
			TBS.Page.leave(name);

			TaoLog.Logd("UTLogger", "leavePage:" + name);
		}
	}

	public static void leavePage(String name) {
		if (!isEmpty(name)) {
			TBS.Page.leave(name);

			TaoLog.Logd("UTLogger", "leavePage:" + name);
		}
	}

	/**
	 * Returns null when the class has no PageConfig, its utName id is negative, or the resource
	 * text is empty.
	 */
	private static String getPageName(Class<?> cls) {
		String name = null;
		PageConfig config = cls.getAnnotation(PageConfig.class);
		if (config != null) {
			int id = config.utName();
			if (id >= 0) {
				name = APadApplication.me().getResources().getString(id);
				if (isEmpty(name)) {
					name = null;
				}
			}
		}
		return name;
	}

	/**
	 * UTClick点击事件的监听. 请不要直接调用这个方法, 请使用UtClickListener.
	 */
	protected static void handleClick(final UtClickListener listener) {
		try {
			// getMethod finds the public onUTClick(View) of the runtime class, so the annotation
			// must sit on that override; a missing method or an invalid page id is caught and
			// logged.
			final Method method = listener.getClass().getMethod("onUTClick",
					View.class);
			final UtClick anno = method.getAnnotation(UtClick.class);
			if (anno != null) {
				clickView(anno.view(), anno.page());
			}
		} catch (Exception e) {
			TaoLog.Loge("UTLogger", "clickView:" + e.toString());
		}
	}

	protected static void handleNavigationClick(
			final UtNavigationClickListener listener) {
		try {
			final Method method = listener.getClass().getMethod("onUTClick",
					View.class);
			final UtClick anno = method.getAnnotation(UtClick.class);
			if (anno != null) {
				clickNavigationBarView(anno.view(), anno.page());
			}
		} catch (Exception e) {
			TaoLog.Loge("UTLogger", "clickView:" + e.toString());
		}
	}

	public static void clickView(String button, int pageId) {
		String page = APadApplication.me().getString(pageId);
		if (!isEmpty(button) && !isEmpty(page)) {
			TBS.Adv.ctrlClicked(page, CT.Button, button);

			TaoLog.Logd("UTLogger", "clickView:" + page + "_Button_"
					+ button);
		}
	}

	public static void clickNavigationBarView(String button, int pageId) {
		String page = APadApplication.me().getString(pageId);
		if (!isEmpty(button) && !isEmpty(page)) {
			// Sends the same TBS call as clickView; the two differ only in the debug log text.
			TBS.Adv.ctrlClicked(page, CT.Button, button);

			TaoLog.Logd("UTLogger", "clickView:" + page
					+ "_ActionBarButton_" + button);
		}
	}

	private static boolean isEmpty(String str) {
		return (str == null || str.length() <= 0);
	}

	public static void clickItem(int i, String item, int pageId) {
		String page = APadApplication.me().getString(pageId);
		if (!isEmpty(item) && !isEmpty(page)) {
			// The list position i is sent along with the item name, and both appear in the log
			// line.
			TBS.Adv.itemSelected(page, CT.List, item, i);

			TaoLog.Logd("UTLogger", "clickItem:" + page + "_List_"
					+ item + "_" + i);
		}
	}

	public static void updatePageProperties(int pageId, String name,
			String value) {
		String page = APadApplication.me().getString(pageId);
		if (!isEmpty(page) && !isEmpty(name) && !isEmpty(value)) {
			Properties prop = new Properties();
			prop.put(name, value);
			TBS.Page.updatePageProperties(page, prop);

			TaoLog.Logd("UTLogger", "updatePageProperties " + page
					+ ":" + name + "=" + value);
		}
	}

	public static void warnAvailability(int pageId, String domain,
			String measure, String message) {
		String page = APadApplication.me().getString(pageId);
		// A null message is sent as an empty string, while domain and measure are passed as given;
		// nothing is sent unless the page resolves non-empty.
		if (message == null) {
			message = "";
		}
		if (!isEmpty(page)) {
			TBS.Ext.commitEvent(page, 4, domain, measure, "WARN", message);
			TaoLog.Logd("UTLogger", "warnAvailability " + page + ";"
					+ domain + ";" + measure + ";" + message);
		}
	}

	public static void errorAvailability(int pageId, String domain,
			String measure, String message) {
		String page = APadApplication.me().getString(pageId);
		if (message == null) {
			message = "";
		}
		if (!isEmpty(page)) {
			TBS.Ext
					.commitEvent(page, 4, domain, measure, "ERROR", message);
			TaoLog.Logd("UTLogger", "errorAvailability " + page + ";"
					+ domain + ";" + measure + ";" + message);
		}
	}

	public static void commitSuccess(String arg1, String arg2) {
		if (!isEmpty(arg1) && !isEmpty(arg2)) {
			TBS.Ext.commitEvent(arg1, 4, arg2, "", "SUCCESS", "");
			TaoLog.Logd("UTLogger", "commitSuccess " + arg1 + ";" + arg2);
		}
	}

	public static void commitFail(String arg1, String arg2, String arg3,
			String arg4) {
		if (!isEmpty(arg1) && !isEmpty(arg2)) {
			// Null arg3 and arg4 are sent as empty strings but still print as null in the log
			// line.
			TBS.Ext.commitEvent(arg1, 4, arg2, arg3 == null ? "" : arg3, "ERROR", arg4 == null ? "" : arg4);
			TaoLog.Logd("UTLogger", "commitFail " + arg1 + ";" + arg2 + ";" + arg3 + ";" + arg4);
		}
	}

	public static void pageLoadEnd(int eventId, int pageId, int hashCode) {
		String page = APadApplication.me().getString(pageId);
		// endTrace is keyed by the "PageRender" label, the resolved page name and hashCode; the
		// event is committed only for a non-negative cost and a positive eventId, so eventId 0
		// just ends the trace.
		long cost = PerformanceTracer.endTrace("PageRender", page, hashCode);
		if (cost >= 0 && eventId > 0) {
			TBS.Ext.commitEvent(page, eventId, "load", "", new Long(cost), "");

			TaoLog.Logd("", page + " load, time = " + cost);
		}
	}

	public static void pageClickStart(int pageId, int hashCode) {
		// The trace started here is ended by pageClickEnd only when it passes the same pageId and
		// hashCode.
		PerformanceTracer.startTrace("click", APadApplication.me()
				.getString(pageId), hashCode);
	}

	/**
	 * 点击结束时针对界面或者事件点击进行统计
	 * 
	 * @param eventId
	 * @param pageId
	 * @param hashCode
	 */
	public static void pageClickEnd(int eventId, int pageId, int hashCode) {
		String page = APadApplication.me().getString(pageId);
		long cost = PerformanceTracer.endTrace("click", page, hashCode);
		if (cost >= 0 && eventId > 0) {
			TBS.Ext.commitEvent(page, eventId, "click", "", new Long(cost),
					"");

			TaoLog.Logd("", page + " click, time = " + cost);
		}
	}

	/**
	 * 记录低内存事件
	 * 
	 * @param eventId
	 * @param pageId
	 * @param message
	 */
	public static void lowMemory(int eventId, int pageId, String message) {
		// A non-positive pageId, or one whose string lookup throws, is replaced by the
		// ut_weborother resource before the warning goes through warnAvailability.
		if (pageId <= 0) {
			pageId = com.taobao.apad.R.string.ut_weborother;
		}
		String page = null;
		try {
			page = APadApplication.me().getString(pageId);
		} catch (Exception e) {
			pageId = com.taobao.apad.R.string.ut_weborother;
			page = APadApplication.me().getString(pageId);
		}

		UtLogger.warnAvailability(pageId, "low_memory_warning",
				"low memory warning", message);

		TaoLog.Logd("", page + "receive low memory warning:" + message);
	}
}
