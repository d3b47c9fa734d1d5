/*
 * Supplies a device id, first from the local DeviceIDManager cache and otherwise by a blocking
 * remote API call run on a separate thread. The singleton reads the base URL, context and app key
 * from the application settings once, at construction. getDeviceId tries the in-memory field, then
 * the local cache, then loadOrCreateDeviceId, which holds the instance lock while fetching and
 * stores any non-empty result in SharedPreferences. clear empties both the field and the local
 * cache, so the next lookup goes back to the network.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import android.taobao.apirequest.ApiResponse;
import com.taobao.apad.core.APadApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * DeviceId管理器，同时可以保存url，具备http访问能力
 */
public class DeviceIdProvider2 {

	private String				mtopBaseUrl;
	private Context				context;
	private String				deviceId;
	private String				appKey;

	private static DeviceIdProvider2	instance;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public synchronized static DeviceIdProvider2 instance() {
		if (instance == null) {
			instance = new DeviceIdProvider2();
		}
		return instance;
	}

	private DeviceIdProvider2() {
		mtopBaseUrl = APadApplication.me().getSettings().getMTopBaseUrl();
		context = APadApplication.me().getApplicationContext();
		appKey = APadApplication.me().getSettings().getAppKey();
	}

	public void init(){
		// The network is reached only when the local cache has no id.
		deviceId = DeviceIDManager.getInstance().getLocalDeviceID(context, appKey);
		if(TextUtils.isEmpty(deviceId)){
			loadOrCreateDeviceId();
		}
	}
	
	/**
	 * 获得deviceId
	 */
	public String getDeviceId() {
		// Returns null only when the field, the local cache and the remote fetch all give an empty
		// value.
		if (!TextUtils.isEmpty(deviceId))
			return deviceId;
		else {
			deviceId = DeviceIDManager.getInstance().getLocalDeviceID(context, appKey);
			if (!TextUtils.isEmpty(deviceId))
				return deviceId;
			deviceId = loadOrCreateDeviceId();
			if (!TextUtils.isEmpty(deviceId))
				return deviceId;
			return null;
		}
	}
	
	public void clear(){
		deviceId = null;
		DeviceIDManager.getInstance().clear(context, appKey);
	}

	private String loadOrCreateDeviceId() {// 从本地或服务器拿到deviceId
		String dId = null;
		// Locking on the instance serialises concurrent fetches. The check inside lets a caller
		// that waited skip the network when another thread has already set deviceId and the local
		// cache also holds a value.
		synchronized (DeviceIdProvider2.this) {/*-------LOCK START--------*/
			try {
				if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(DeviceIDManager.getInstance().getLocalDeviceID(context, appKey))) {
					return deviceId;
				}
				dId = fetchRemoteDeviceId();
				if (!TextUtils.isEmpty(dId)) {// 缓存之
					saveDeviceId(dId);
				}

			} catch (Exception e) {
				TaoLog.Logw("DeviceIdManagerExt", "createDeviceId：" + e.toString());

			}
			// After an exception or an empty response dId is still null, so the field is reset to
			// null and a later call tries the fetch again.
			deviceId = dId;
			return dId;
		}/*-------LOCK END--------*/

	}

	/**
	 * 保存deviceId
	 */
	private void saveDeviceId(String deviceId) {
		if (!TextUtils.isEmpty(deviceId)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("deviceId", deviceId);
			JSONObject jsonObject = new JSONObject(map);
			SharedPreferences preferences = context.getSharedPreferences(
					"deviceId_store", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The id is wrapped in a JSON object with a single deviceId key. commit writes
			// synchronously before returning.
			editor.putString("deviceId_jsoniInfo", jsonObject.toString());
			editor.putString("deviceId_created", "1");// 标记创建过
			editor.commit();
		}
	}

	private String fetchRemoteDeviceId() throws InterruptedException,
			ExecutionException {
		// Blocks the calling thread until the fetch finishes, while the request itself runs on a
		// new single-thread executor.
		return Executors.newSingleThreadExecutor().submit(
				new DeviceIdFetcher(mtopBaseUrl, appKey, context)).get();
	}

	class DeviceIdFetcher implements Callable<String> {
		private String	baseUrl;
		private String	appKey;
		private Context	context;

		public DeviceIdFetcher(String baseUrl, String appKey, Context context) {
			this.baseUrl = baseUrl;
			this.appKey = appKey;
			this.context = context;
		}

		/**
		 * Returns the device_id string from a successful parsed response. It returns null if the
		 * HTTP call fails, the response is not successful, the key is missing or any exception is
		 * thrown.
		 */
		@Override
		public String call() {
			String result = null;

			// 生成请求URL
			TaoApiRequest request = new TaoApiRequest();
			request.addParams("api", "mtop.sys.newDeviceId");
			request.addParams("v", "4.0");
			request.addParams("appKey", appKey);

			ApiResult apiResult = null;
			try {/*-------HTTP REQ START--------*/
				// The request carries device_global_id, taken from UtdidUtil for this context.
				request.addDataParam("device_global_id", UtdidUtil.getUtdid(context));
				apiResult = ApiRequestMgr.getInstance().syncConnect(request.generalRequestUrl(baseUrl));
				if (apiResult != null && apiResult.isSuccess()) {
					String json = new String(apiResult.getBytedata(), "utf-8");
					ApiResponse apiResponse = new ApiResponse();
					if (apiResponse.parseResult(json).success) {
						JSONObject jsonObject = apiResponse.data;
						if (jsonObject.has("device_id")) {
							result = jsonObject.getString("device_id");
						}
					}
				} else {
					TaoLog.Logw("DeviceIdManagerExt", "fetch deviceId fail");
				}
			} /*-------HTTP REQ END--------*/catch (Exception e) {/*-------EXCEPTION CATCH--------*/
				TaoLog.Logw("DeviceIdManagerExt", "fetch deviceId error " + e.toString());
			}
			return result;

		}

	}

}
