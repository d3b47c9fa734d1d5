/*
 * Sends debug and error logs through android.util.Log only while a global switch is on.
 */
package unnamed;

import android.util.Log;

/**
 * httpdns内部log，默认关闭
 */
public class HttpDnsLogger {

	/**
	 * Volatile, so a call to enableLog on one thread is seen by logging calls on other threads.
	 */
	private static volatile boolean enabled = false;

	public static void enableLog(boolean enable) {
		enabled = enable;
	}

	public static void Logd(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void Loge(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
