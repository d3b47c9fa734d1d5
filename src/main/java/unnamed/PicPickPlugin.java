/*
 * WindVane JavaScript bridge plugin for choosing pictures and tracking their uploads. execute
 * routes the pick, status_query and delete actions to their methods. pick parses already-selected
 * paths and opens a photo choice dialog, and a chosen picture comes back through uploadPic, which
 * answers the script and queues the path in UploadTaskManager. status_query and delete read and
 * remove tasks in that same shared manager. The callback context saved by pick is shared state, so
 * pick must run before a chosen picture can be reported back.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.taobao.util.StringUtils;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WindVaneInterface;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name:PicPickPlugin
 * @TODO:图片选择与上传
 */
public class PicPickPlugin extends WVApiPlugin {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static volatile PicPickPlugin instance = null;

	/**
	 * Context from the latest pick; uploadPic later replies through it.
	 */
	private WVCallBackContext callbackContext;

	private PicPickPlugin() {
	}

	public static final PicPickPlugin getInstance() {

		if (null == instance) {
			instance = new PicPickPlugin();
		}

		return instance;
	}

	/**
	 * pick
	 * 
	 * @param context
	 *            回调
	 * @param params
	 *            包含已选择图片路径的JSON
	 */
	@WindVaneInterface
	public final void pick(final WVCallBackContext context, String params) {
		// Saved so a later uploadPic can answer this same script call.
		callbackContext = context;
		ArrayList<String> selectedPathList = new ArrayList<String>();
		try {
			// 1.解析已选择的图片路径
			if (!StringUtils.isEmpty(params)) {
				// Expects {"path":[...]}; a missing key or bad JSON is caught below and stops
				// parsing, leaving the list empty or partly filled.
				JSONObject obj = new JSONObject(params);
				JSONArray selectedPicArray = obj.getJSONArray("path");
				for (int i = 0; i < selectedPicArray.length(); ++i) {
					String picPath = selectedPicArray.getString(i);
					selectedPathList.add(picPath);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 2.显示图片选择对话框
		PhotoChoiceDialog pcd = new PhotoChoiceDialog(selectedPathList);
		// The dialog opens even when params were empty or unparsable, just with no preselected
		// pictures.
		pcd.show();
	}

	public final void pickCallback(final WVCallBackContext context,
			List<String> uris) {
		StringBuffer jsonBuffer = new StringBuffer();
		// For ["a.jpg"] the reply is {"path":["a.jpg"]}; with null uris it is an empty string.
		if (uris != null) {
			jsonBuffer.append("{\"path\":");
			jsonBuffer.append(JSON.toJSONString(uris));
			jsonBuffer.append("}");
		}
		if (callbackContext != null) {
			context.success(jsonBuffer.toString());
		}
		// Paths are queued for upload only after the script has been answered.
		UploadTaskManager.getInstance().addTask(uris);
	}

	@WindVaneInterface
	public final void status_query(final WVCallBackContext context,
			String params) {
		StringBuffer jsonBuffer = new StringBuffer();

		// Builds an object keyed by path; paths with no task are skipped, so querying
		// {"path":["a","b"]} with only a known gives {"a":{...}}.
		jsonBuffer.append("{");
		try {

			JSONObject paramsJson = new JSONObject(params);
			JSONArray pathArray = (JSONArray) paramsJson.get("path");
			for (int i = 0; i < pathArray.length(); i++) {
				String path = (String) pathArray.get(i);
				UploadTaskManager.UploadTask status = UploadTaskManager.getInstance().getTask(
						path);
				if (status == null) {
					continue;
				}

				String statusJson = JSON.toJSONString(status);
				// 已有条目时才加分隔符
				if (jsonBuffer.length() > 1) {
					jsonBuffer.append(",");
				}

				jsonBuffer.append("\"" + path);
				jsonBuffer.append("\":" + statusJson);
			}

		} catch (JSONException e) {
			// On bad JSON the entries built so far are still closed with a brace and returned.
			e.printStackTrace();
		}

		jsonBuffer.append("}");

		context.success(jsonBuffer.toString());
	}

	@WindVaneInterface
	public final void delete(final WVCallBackContext context, String params) {
		// Success is sent before removal is requested, so it does not reflect the outcome.
		context.success();
		UploadTaskManager.getInstance().deleteTask(params);
	}

	/**
	 * Same removal as delete, for callers outside the bridge.
	 */
	public final void deleteTask(String params) {
		UploadTaskManager.getInstance().deleteTask(params);
	}

	@Override
	public boolean execute(String action, String params,
			WVCallBackContext callbackContext) {
		// Unknown actions return false; the three known ones return true without waiting for their
		// work.
		boolean handled = true;

		if ("pick".equals(action)) {
			pick(callbackContext, params);
		} else if ("status_query".equals(action)) {
			status_query(callbackContext, params);
		} else if ("delete".equals(action)) {
			delete(callbackContext, params);
		} else {
			handled = false;
		}

		return handled;
	}

	public void uploadPic(Uri camerauri, ArrayList<String> serviceIds) {
		// A null uri is ignored; otherwise it is first resolved to a file path.
		if (null != camerauri)
			uploadPic(this.getRealPathFromURI(camerauri), serviceIds);
	}

	public void uploadPic(String path, ArrayList<String> serviceIds) {
		// 调用js回调，将选中的路径作为参数传送给callbackcontext
		if (null != path && path.length() > 0) {
			List<String> picList = new ArrayList<String>(1);
			picList.add(path);
			pickCallback(callbackContext, picList);
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		try {
			// Without a current activity no query can run; the null result is then ignored by the
			// path overload.
			Activity activity = MainActivity.getInstance();
			if (activity == null)
				return null;

			// Asks the media store for the DATA column, which holds the file path.
			String[] proj = { android.provider.MediaStore.Images.Media.DATA };
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
					null);
			int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			// Any exception during the query falls back to the uri's own path component.
			return contentUri.getPath();
		}
	}

}
