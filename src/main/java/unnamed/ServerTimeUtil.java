/*
 * Gets the server timestamp through a blocking API call on a separate thread, and the device clock
 * in seconds. getRemoteServerTime waits for the fetch and logs any failure. It returns an empty
 * string when the fetch throws, and null when the response has no time.
 */
package unnamed;

import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import android.taobao.apirequest.ApiResponse;
import com.taobao.apad.core.APadApplication;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ServerTimeUtil {
	
	public static String getRemoteServerTime() {
		String result = "";
		try {
			result = fetchRemoteTime();
		} catch (Exception e) {
			TaoLog.Logw("SsoUtil", "getRemoteTime: " + e.toString());
		}
		if (TextUtils.isEmpty(result)) {
			TaoLog.Logw("SsoUtil", "remoteTime is empty");
		}
		return result;
	}

	public static String getLocalTime() {
		// The millisecond time is divided by 1000 with integer truncation, so 1500 ms gives "1".
		return String.valueOf(new Date().getTime() / 1000);
	}

	private static String fetchRemoteTime() throws InterruptedException, ExecutionException {
		// Blocks until call returns. An exception from the task arrives as an ExecutionException.
		return Executors.newSingleThreadExecutor().submit(new ServerTimeCallable()).get();
	}

	static class ServerTimeCallable implements Callable<String> {
		private String tag = "RemoteServiceTimeCallable";

		private ServerTimeCallable() {
		}

		/**
		 * Reads the base URL at call time. Returns the "t" value from a successful parsed
		 * response, otherwise null.
		 */
		@Override
		public String call() {
			String result = null;
			String mTopBaseUrl = APadApplication.me().getSettings().getMTopBaseUrl();

			TaoApiRequest request = new TaoApiRequest();
			request.addParams("api", "mtop.common.getTimestamp");
			request.addParams("v", "3.0");

			ApiResult apiResult = null;
			try {/*-------HTTP REQ START--------*/
				apiResult = ApiRequestMgr.getInstance().syncConnect(request.generalRequestUrl(mTopBaseUrl));
				if (apiResult != null && apiResult.isSuccess()) {
					String json = new String(apiResult.getBytedata(), "utf-8");
					ApiResponse apiResponse = new ApiResponse();
					if (apiResponse.parseResult(json).success) {
						JSONObject jsonObject = apiResponse.data;
						if (jsonObject.has("t")) {
							result = jsonObject.getString("t");
						}

					}

				} else {
					TaoLog.Logw(tag, "fetch servicetime fail");
				}
			} catch (Exception e) {
				TaoLog.Logw(tag, "fetch servicetime error" + e.toString());
			}/*-------HTTP REQ END--------*/
			return result;
		}
	}

}
