/*
 * Uploads local images as multipart JPEG POSTs, each in an UploadTask run on a shared thread pool.
 * A task moves from pendingTasks to runningTasks and publishes state codes to the UI thread: 2 for
 * uploading, 3 for success, 4 for failure. The UI thread then shows throttled toasts and posts a
 * DownloadProgressEvent. Uploads share one token in TokenHolder, which carries a remaining try
 * count. refreshToken fetches a new token only after activeTokenUsers drops to zero. When no
 * non-discarded task remains, the listener's onAllFinish fires and the manager becomes idle again.
 */
package unnamed;

import android.os.AsyncTask;
import android.taobao.apirequest.ApiProperty;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.order.helper.GetUploadFileTokenData;
import com.taobao.apad.order.helper.GetUploadFileTokenRequest;
import com.taobao.apad.order.helper.GetUploadFileTokenResponse;
import com.taobao.apad.order.helper.UploadFileData;
import com.taobao.apad.order.helper.UploadRefundPicConnectorHelper;
import com.taobao.statistic.TBS;
import com.veltara.apirequest.ApiResponse;
import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPConnectorHelper;
import com.veltara.framework.util.HttpBusiness;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ImageUploadManager {

	final String TAG = "ImageUploadManager";

	/**
	 * 存放Task的队列
	 */
	LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

	/**
	 * 异步上传任务队列
	 */
	ThreadPoolExecutor executor;

	/**
	 * Set by clear(); any task that reaches uploadPic while it is true fails with state 4 without
	 * uploading. idle makes onUploadStart fire only for the first task after the manager goes
	 * quiet.
	 */
	boolean cancelled = false;
	boolean idle = true;

	/**
	 * 上传结果监听类
	 * 
	 */
	public static interface UploadListener {

		// 开始上传
		void onUploadStart();

		// 上传全部结束(包括成功和失败)
		void onAllFinish();
	}

	/**
	 * Time of the last failure toast, used to show at most one toast every five seconds.
	 */
	long lastToastTime = 0;
	int failedCount = 0;
	/**
	 * Number of uploads currently using the token; refreshToken polls until it is zero, and
	 * concurrent +1/-1 go through changeTokenUsers.
	 */
	volatile int activeTokenUsers = 0;

	Set<UploadProgress> runningTasks = new CopyOnWriteArraySet<UploadProgress>();
	Set<UploadProgress> pendingTasks = new CopyOnWriteArraySet<UploadProgress>();

	private TokenHolder tokenHolder;
	UploadListener uploadListener;

	private String sid;

	public ImageUploadManager() {
		sid = AuthBusiness.getSid();

		// onDelete is registered by method name, so renaming it breaks event delivery.
		APadApplication.me().registerEventListener(UploadProgressEvent.class,
				this, "onDelete");
	}

	public void addTask(UploadProgress up) {
		// The work queue is unbounded, so ThreadPoolExecutor never grows past its 100 core
		// threads. At most 100 uploads run at once, and the rest wait in taskQueue.
		if (executor == null) {
			executor = new ThreadPoolExecutor(100, Integer.MAX_VALUE, 0L,
					TimeUnit.SECONDS, taskQueue);
		}

		if (idle && uploadListener != null) {
			this.uploadListener.onUploadStart();
		}
		idle = false;
		cancelled = false;
		pendingTasks.add(up);
		new UploadTask().executeOnExecutor(executor, up);
	}

	/**
	 * Receives UploadProgressEvent. It drops the entry from both sets and applies the same
	 * all-finished check as finishUpload.
	 */
	public void onDelete(UploadProgressEvent event) {
		runningTasks.remove(event.getProgress());
		pendingTasks.remove(event.getProgress());
		if (getNotDiscardSize(runningTasks) == 0
				&& getNotDiscardSize(pendingTasks) == 0) {
			if (uploadListener != null) {
				uploadListener.onAllFinish();
			}
			idle = true;
		}
	}

	class UploadTask extends AsyncTask<UploadProgress, UploadProgress, UploadProgress> {

		@Override
		protected UploadProgress doInBackground(UploadProgress... params) {
			return uploadPic(params);
		}

		@Override
		protected void onPostExecute(UploadProgress result) {
			finishUpload(result);
		}

		@Override
		protected void onProgressUpdate(UploadProgress... values) {
			handleProgress(values);
		}

		protected UploadProgress uploadPic(UploadProgress... params) {
			TaoLog.Logd(TAG, "线程" + Thread.currentThread().getName());
			UploadProgress up = params[0];
			// Moving the entry before any work is done keeps it counted by getNotDiscardSize while
			// the upload runs.
			pendingTasks.remove(up);
			runningTasks.add(up);
			// 任务被取消
			if (up.isDiscard()) {
				return up;
			} else if (cancelled) {
				// 已在上传前的队列中的所有上传任务都取消
				if (!up.isDiscard()) {
					// 4: 上传失败
					up.setState(4);
					publishProgress(up);
				}
			} else {
				// 2: 上传中
				up.setState(2);
				publishProgress(up);
				// isTokenAvailable is true when a new token is wanted. If it is still true after
				// refreshToken, the refresh failed and the upload fails with type 1.
				if (isTokenAvailable()) {
					refreshToken();
				}
				if (isTokenAvailable()) {
					// 仍未取到可用Token，按网络错误处理
					up.setState(4);
					up.setFailureType(1);
					publishProgress(up);
				} else {
					String token = tokenHolder.getToken();

					changeTokenUsers(1);

					// Each upload uses up one try; for example, a try count of 5 becomes 4 before
					// the request.
					setTryNum(tokenHolder.getTryNum() - 1);

					String url = new UploadRefundPicConnectorHelper(token)
							.getApiUrl();

					if (!TextUtils.isEmpty(url)) {
						BasicHttpParams params2 = new BasicHttpParams();
						// The connect timeout is 2 s and the read timeout is 10 s.
						HttpConnectionParams.setConnectionTimeout(params2,
								2 * 1000);
						HttpConnectionParams.setSoTimeout(params2, 10 * 1000);
						HttpClient httpClient = new DefaultHttpClient(params2);
						httpClient
								.getParams()
								.setParameter("http.protocol.content-charset",
										Charset.forName("UTF-8"));
						HttpPost httpPost = new HttpPost(url);
						MultipartBody multiPart = new MultipartBody();
						byte[] bytes = BitmapCompressor
								.compressBitmap(up.getFilePath());
						// A null result means the image could not be compressed. The task fails
						// with type 2 and gives back its token use before returning.
						if (bytes == null) {
							up.setState(4);
							up.setFailureType(2);
							publishProgress(up);
							changeTokenUsers(-1);
							return up;
						}
						ByteArrayBody byteArrayBody = new ByteArrayBody(bytes,
								"image/jpeg", "file.jpg");
						multiPart.addPart("file", byteArrayBody);
						httpPost.setEntity(multiPart);
						boolean retry = false;
						try {
							HttpResponse httpResponse = httpClient
									.execute(httpPost);
							TaoLog.Logd(TAG, "上传结束 ");
							String result = EntityUtils.toString(httpResponse
									.getEntity());
							TaoLog.Logd(TAG, result);
							ApiResponse apiResponse = new ApiResponse()
									.parseResult(result);
							JSONObject data = apiResponse.data;
							if (apiResponse.success) {
								// A task discarded during the request returns null without
								// publishing. finishUpload then removes nothing, but
								// getNotDiscardSize ignores the discarded entry.
								if (up.isDiscard()) {
									return null;
								}
								TaoLog.Logd(TAG, "*****status == true");

								org.json.JSONObject info = data
										.getJSONObject("uploadInfo");
								up.setUploadData(JSON.parseObject(info
										.toString(), UploadFileData.class));
								// 3: 上传成功
								up.setState(3);
								publishProgress(up);
							} else {
								if (apiResponse.errCode
										.equals("FAIL_BIZ_MTOP_NO_TOKEN")
										|| apiResponse.errCode
												.equals("FAIL_BIZ_MTOP_TOKEN_EXPIRE")) {
									TaoLog.Logd(TAG, "Token过期，重新上传");
									// A try count of -1 is at most 3, so the next check requests a
									// new token. If another thread has already replaced the token,
									// it is kept and only this upload retries.
									if (token.equals(tokenHolder.getToken())) {
										// 更新try num， 更新的try num参与判定是否刷新session
										TaoLog.Logd(TAG, "重新取Token");
										tokenHolder.setTryNum(-1);
									} else {
										TaoLog.Logd(TAG, "Token已经更新，不再重新请求");
									}
									retry = true;
								} else {
									up.setState(4);
									up.setFailureType(2);
									publishProgress(up);
									TaoLog.Logd(TAG, "上传失败 status == false ");
								}
							}
						} catch (HttpHostConnectException e) {
							e.printStackTrace();
							up.setState(4);
							publishProgress(up);
							up.setFailureType(1);
							TaoLog.Logd(TAG, "网络错误");
						} catch (Exception e) {
							e.printStackTrace();
							up.setState(4);
							up.setFailureType(2);
							publishProgress(up);
							TaoLog.Logd(TAG, "其他错误");
						} finally {
							changeTokenUsers(-1);
							httpClient.getConnectionManager().shutdown();
						}
						if (retry) {
							// Retries recursively on the same background thread, starting again
							// with the token check. Each token error adds one more attempt.
							return uploadPic(up);
						}
						return up;
					}
					// Reached only when the helper gives no URL; the token use is given back and
					// the task fails with type 2.
					changeTokenUsers(-1);
					up.setState(4);
					up.setFailureType(2);
					publishProgress(up);
				}
			}
			return up;
		}

		/**
		 * Runs on the UI thread after doInBackground; it fires onAllFinish once no non-discarded
		 * task is running or pending.
		 */
		protected void finishUpload(UploadProgress up) {
			super.onPostExecute(up);
			runningTasks.remove(up);
			if (getNotDiscardSize(runningTasks) == 0
					&& getNotDiscardSize(pendingTasks) == 0) {
				if (uploadListener != null) {
					uploadListener.onAllFinish();
				}
				idle = true;
			}
		}

		/**
		 * Runs on the UI thread for each publishProgress; discarded tasks are ignored.
		 */
		protected void handleProgress(UploadProgress... values) {
			super.onProgressUpdate(values);
			UploadProgress up = values[0];
			if (!up.isDiscard()) {
				if (up.state == 4) {
					up.setFilePath(null);
					TaoLog.Logd(TAG, "上传失败");
					failedCount++;
					TaoLog.Logd(TAG, "failedCount++ " + failedCount);
					up.setFilePath(null);
					long now = System.currentTimeMillis();
					// The first failure always shows a toast because lastToastTime starts at 0.
					// For example, failures at 0 s, 3 s and 6 s show toasts at 0 s and 6 s only.
					if (now - lastToastTime > 5 * 1000) {
						lastToastTime = now;
						switch (up.getFailureType()) {
						case 1:
							ToastHelper.showTip("网络错误!");
							break;
						default:
							ToastHelper.showTip("图片上传失败!");
							break;
						}
						TaoLog.Logd(TAG, "图片上传失败!");
					}
				} else if (up.state == 3) {
					TaoLog.Logd(TAG, "上传成功");
				}
				APadApplication.me().postEvent(new DownloadProgressEvent(up));
			}
		}
	}

	/**
	 * Sends the request synchronously through the helper for the given response class. The sid is
	 * updated only when ttid is non-empty.
	 */
	private ApiResultX requestApi(String apiName, Object inputObj,
			Class<?> response, ApiProperty property, String ttid) {
		if (property == null) {
			property = new ApiProperty();
		}

		if ("".equalsIgnoreCase("")) {
			response.getSimpleName();
		}

		MTOPConnectorHelper helper = new MTOPConnectorHelper(response, apiName);
		helper.setInputObj(inputObj);

		if (!TextUtils.isEmpty(ttid)) {
			helper.updateSid(ttid);
		}

		property.setPriority(1);
		return (ApiResultX) HttpBusiness.getSyncHttpApiResult(
				APadApplication.me(), helper);
	}

	/**
	 * The holder is the lock, so only one thread refreshes at a time. The check inside the lock
	 * lets threads that were waiting find the new token and skip the request.
	 */
	private void refreshToken() {
		if (tokenHolder == null) {
			tokenHolder = new TokenHolder();
		}
		synchronized (tokenHolder) {
			if (isTokenAvailable()) {
				// 直到其他图片都上传结束才刷新
				while (activeTokenUsers > 0) {
					try {
						Thread.sleep(500);
						TaoLog.Logd(TAG, "还有线程在用Token,等待");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				GetUploadFileTokenRequest input = new GetUploadFileTokenRequest();
				input.setSid(sid);
				ApiResultX response = requestApi(null, input,
						GetUploadFileTokenResponse.class, null, null);
				// A failed response changes nothing, so the caller's second check fails the
				// upload.
				if (response.isSuccess()) {
					GetUploadFileTokenData data = (GetUploadFileTokenData) ((GetUploadFileTokenResponse) response.data)
							.getData();
					if (data != null) {
						TaoLog.Logd(TAG, "取到token tryNum" + data.getTryNum());
						tokenHolder.setToken(data.getAccessToken());
						try {
							if (!TextUtils.isEmpty(data.getTryNum())) {
								int tryNum = Integer.parseInt(data.getTryNum());
								tokenHolder.setTryNum(tryNum);
								// A fresh token has no users yet, so the counter is reset along
								// with the new try count.
								activeTokenUsers = 0;
							}
						} catch (Exception e) {
							// An unparsable try count is reported, then the token is emptied and
							// the try count set to -1, so the next upload requests again.
							TBS.Ext.commitEvent(2,
									"uploadPic_tryNum", "", "tryNum="
											+ data.getTryNum());
							tokenHolder
									.setToken("");
							tokenHolder
									.setTryNum(-1);
						}
					} else {
						tokenHolder.setToken("");
						tokenHolder
								.setTryNum(-1);
					}
				}
			}
		}
	}

	// 尚无Token或剩余次数不超过3次时返回true，此时需要重新获取Token
	private final synchronized boolean isTokenAvailable() {
		// Example: a try count of 4 gives false, so the upload uses the token and stores 3; the
		// next call gives true and triggers a refresh.
		return tokenHolder != null ? tokenHolder.hasTriesLeft() : true;
	}

	private final synchronized void setTryNum(int tryNum) {
		if (tokenHolder != null) {
			tokenHolder.setTryNum(tryNum);
		}
	}

	/**
	 * Synchronized so that concurrent increments and decrements from pool threads are not lost.
	 */
	private synchronized void changeTokenUsers(int delta) {
		activeTokenUsers += delta;
	}

	/**
	 * Cancels queued work, interrupts running threads and empties both sets, without calling
	 * onAllFinish. A later addTask builds a new executor.
	 */
	public void clear() {
		cancelled = true;
		taskQueue.clear();
		idle = true;
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
		runningTasks.clear();
		pendingTasks.clear();
		APadApplication.me().unregisterEventListener(this);
	}

	final class TokenHolder {

		private String token;

		private int tryNum;

		private TokenHolder() {
		}

		private String getToken() {
			return token;
		}

		private void setToken(String token) {
			this.token = token;
		}

		private int getTryNum() {
			return tryNum;
		}

		private void setTryNum(int tryNum) {
			this.tryNum = tryNum;
		}

		private boolean hasTriesLeft() {
			// Also true after a token error sets the try count to -1.
			return getTryNum() <= 3;
		}

	}

	public UploadListener getUploadListener() {
		return uploadListener;
	}

	public void setUploadListener(UploadListener listener) {
		this.uploadListener = listener;
	}

	/**
	 * Discarded entries are left out, so a task the user deleted does not hold back onAllFinish.
	 */
	public int getNotDiscardSize(Set<UploadProgress> tasks) {
		int count = 0;
		for (UploadProgress task : tasks) {
			if (!task.isDiscard()) {
				count++;
			}
		}
		return count;
	}
}
