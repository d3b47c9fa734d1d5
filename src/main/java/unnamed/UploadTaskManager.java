/*
 * Keeps a single process-wide registry of image uploads keyed by trimmed file path. Each path is
 * paired with an UploadTask that serves as its own upload callback, recording status (1 started, 2
 * finished, -1 failed), percentage and the server's UploadFileData. Callers look up a task by path
 * to read its progress or result.
 */
package unnamed;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.order.helper.UploadFileData;

import java.util.HashMap;
import java.util.List;

/**
 * @name:UploadTaskManager
 * @TODO:上传任务管理类
 */
public class UploadTaskManager {

	HashMap<String, UploadTask> tasks;

	private static volatile UploadTaskManager instance = null;

	private UploadTaskManager() {
		if (tasks == null) {
			tasks = new HashMap<String, UploadTask>();
		}
	}

	/**
	 * The lock makes creation happen once; destroy() clears the map and drops the instance, so the
	 * next call builds a fresh, empty manager.
	 */
	public static final synchronized UploadTaskManager getInstance() {

		if (null == instance) {
			instance = new UploadTaskManager();
		}

		return instance;
	}

	public UploadTask getTask(String key) {
		return tasks.get(key);
	}

	public void destroy() {

		tasks.clear();

		UploadTaskManager.instance = null;

	}

	/**
	 * 添加任务
	 * 
	 * @param uris
	 */
	public void addTask(List<String> uris) {
		// A path that is already a key is skipped, so a repeated path does not start a second
		// upload; each new one is started with the current sid before being stored under its
		// trimmed form.
		if (uris != null) {
			for (int i = 0; i < uris.size(); i++) {
				String uri = uris.get(i);
				uri = uri.trim();
				if (!tasks.containsKey(uri)) {
					PicUploadConnection mUpload = new PicUploadConnection();
					UploadTask uploadCallback = new UploadTask(uri, mUpload);
					mUpload.upload(AuthBusiness.getSid(), uri, uploadCallback);
					tasks.put(uri, uploadCallback);
				}
			}
		}
	}

	/**
	 * 添加任务
	 * 
	 * @param uris
	 */
	public void addTask(List<String> uris, UploadCallback callback) {
		// Unlike the other overload, every path starts an upload even if it repeats, nothing is
		// stored in the map, and all uploads report to the one callback.
		if (uris != null) {
			for (int i = 0; i < uris.size(); i++) {
				String uri = uris.get(i);
				uri = uri.trim();
				PicUploadConnection mUpload = new PicUploadConnection();
				mUpload.upload(AuthBusiness.getSid(), uri, callback);
			}
		}
	}

	/**
	 * Runs TaskDeleter for this path on its own new thread, so the call returns right away.
	 */
	public void deleteTask(String path) {
		new Thread(new TaskDeleter(this, path)).start();
	}

	/**
	 * @name:UploadTask
	 * @TODO:任务内部类
	 */
	public final class UploadTask implements UploadCallback {

		private String picPath;
		private int status;
		private int percentage;
		private UploadFileData remote;

		private PicUploadConnection uploadconnection;

		public UploadTask(String uri, PicUploadConnection conn) {
			this.picPath = uri;
			this.uploadconnection = conn;
		}

		public void closeConnection() {
			if (uploadconnection != null) {
				uploadconnection.close();
			}
			uploadconnection = null;
		}

		@Override
		public void onStart() {
			setStatus(1);
		}

		@Override
		public void onProcess(int percentage) {
			setPercentage(percentage);
		}

		@Override
		public void onFinish(String uri, UploadFileData remote) {
			setPicPath(uri);
			setStatus(2);
			setRemote(remote);
			// The upload reports the same trimmed path it was given, so this lookup finds the map
			// entry for that path.
			UploadTask task = tasks.get(uri);
			if (task != null) {
				if (task.uploadconnection != null) {
					task.uploadconnection.close();
				}
				uploadconnection = null;
			}
		}

		@Override
		public void onError() {
			// Cancels any transfer still running, drops the connection, marks the task failed with
			// -1, and logs the failure.
			closeConnection();
			setStatus(-1);
			UtLogger.errorAvailability(R.string.ut_order,
					"upload_pic_failed", "upload picture error", "");
		}

		public String getPicPath() {
			return picPath;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getPercentage() {
			return percentage;
		}

		public void setPercentage(int percentage) {
			this.percentage = percentage;
		}

		public UploadFileData getRemote() {
			return remote;
		}

		public void setRemote(UploadFileData remote) {
			this.remote = remote;
		}

	}

}
