/*
 * Starts asynchronous API requests and sorts server error codes. On first use, startData creates a
 * main-looper Handler and keeps it in a public static field. It then passes the key to
 * ApiRequestMgr, with a BusinessUtil$1 that wraps the response class and the listener. shieldError
 * tells whether an error code belongs to the fixed system set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.MultiTaskAsyncDataListener;
import android.taobao.common.i.IMTOPDataObject;

import com.taobao.sdk.seckill.utils.BusinessUtil$1;

public class SeckillNetUtils {

	public static Handler handler;

	public static void startData(String key, Class<? extends IMTOPDataObject> clazz, MultiTaskAsyncDataListener listener) {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		ApiRequestMgr.getInstance().asyncConnect(key, new BusinessUtil$1(clazz, listener));
	}

	/**
	 * Returns true for null, for any listed code, and whenever the check throws.
	 * SeckillRequestListener then sends -5 instead of showing the server's description.
	 */
	public static boolean shieldError(String errorCode) {
		try {
			return isSystemErrorCode(errorCode);
		} catch (Exception e) {
			return true;
		}
	}

	private static boolean isSystemErrorCode(String code) {
		if (code == null) {
			return true;
		}

		// Matching ignores case but needs the whole code, so fail_sys_flowlimit matches while
		// FAIL_OTHER does not match FAIL.
		if ("SYSTEM_ERROR".equalsIgnoreCase(code) || "ERRCODE_AUTH_REJECT".equalsIgnoreCase(code)
				|| "ERRCODE_APP_ACCESS_API_FAIL".equalsIgnoreCase(code) || "API_STOP_SERVICE".equalsIgnoreCase(code)
				|| "FAIL_SYS_PARAM_MISSING".equalsIgnoreCase(code) || "FAIL_SYS_PARAM_FORMAT_ERROR".equalsIgnoreCase(code)
				|| "FAIL_SYS_HSF_TIMEOUT".equalsIgnoreCase(code) || "FAIL_SYS_HSF_NOTFOUND".equalsIgnoreCase(code)
				|| "FAIL_SYS_HSF_INVOKE_ERROR".equalsIgnoreCase(code) || "FAIL".equalsIgnoreCase(code)
				|| "FAIL_SYS_HSF_THROWN_EXCEPTION_CODE".equalsIgnoreCase(code) || "FAIL_SYS_HSF_ASYNC_TIMEOUT".equalsIgnoreCase(code)
				|| "FAIL_SYS_HSF_ASYNC_POOL_FOOL".equalsIgnoreCase(code) || "FAIL_SYS_SERVLET_ASYNC_ERROR".equalsIgnoreCase(code)
				|| "FAIL_SYS_SERVLET_ASYNC_TIMEOUT".equalsIgnoreCase(code) || "FAIL_SYS_EXPIRED_REQUEST".equalsIgnoreCase(code)
				|| "FAIL_SYS_SYSTEM_BUSY_ERROR".equalsIgnoreCase(code) || "FAIL_SYS_FLOWLIMIT".equalsIgnoreCase(code)
				|| "FAIL_SYS_API_STOP_SERVICE".equalsIgnoreCase(code)) {
			return true;
		}

		return false;
	}
}
