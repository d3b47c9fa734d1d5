/*
 * Uploads one local image file to a remote service on a background thread and reports progress,
 * success or failure through an UploadCallback. run() first fetches an access token and a use
 * count into a static UploadTokenHolder. That holder is shared by every instance and used as the
 * lock, so concurrent uploads run one at a time and reuse the same token. It then builds the
 * upload URL from the token and streams the file as a multipart POST through FileUploader. The
 * JSON reply is parsed into UploadFileData, and the whole sequence runs at most twice.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

public class PicUploadConnection implements Runnable {

	/**
	 * Set by run() for each attempt so close() can cancel the transfer that is in progress.
	 */
	FileUploader uploader;

	private String sid;

	private String filePath;
	private UploadCallback listener;
	/**
	 * Static, so the token and its remaining count carry over between uploads; upload() creates it
	 * before the worker thread that locks on it starts.
	 */
	private static UploadTokenHolder tokenHolder;

	public PicUploadConnection() {

	}

	/**
	 * Stores the arguments in fields read later by run(), so one instance should not be reused for
	 * a second upload while the first is running.
	 */
	public final void upload(String sid, String filePath, UploadCallback listener) {
		this.sid = sid;
		this.listener = listener;
		this.filePath = filePath;

		if (tokenHolder == null) {
			tokenHolder = new UploadTokenHolder();
		}

		new Thread(this).start();
	}

	/**
	 * Only stops the body loop of the current FileUploader; a token request or a response read
	 * that is already underway still completes.
	 */
	public final void close() {
		if (uploader != null) {
			uploader.cancel();
		}
		uploader = null;
	}

	/**
	 * A count of 3 or less, including the int default 0 on a new holder and the -1 set after
	 * failures, makes run() request a new token; any higher count lets it upload with the stored
	 * token.
	 */
	private synchronized final boolean canRetryUpload() {
		return tokenHolder != null ? tokenHolder.hasRetriesLeft() : true;
	}

	private synchronized final void setRetryCount(int tryCount) {
		if (tokenHolder != null) {
			tokenHolder.setTryCount(tryCount);
		}
	}

	/**
	 * run() passes a null sid here, so updateSid is skipped and the session id travels inside the
	 * request object instead; the call blocks until the HTTP result is available.
	 */
	private ApiResultX requestApi(String cacheKey, Object requestObject, Class<?> responseClazz, String sid) {
		if ("".equalsIgnoreCase("")) {
			responseClazz.getSimpleName();
		}
		MTOPConnectorHelper helper = new MTOPConnectorHelper(responseClazz, cacheKey);
		helper.setInputObj(requestObject);
		if (!TextUtils.isEmpty(sid))
			helper.updateSid(sid);
		return (ApiResultX) HttpBusiness.getSyncHttpApiResult(APadApplication.me(), helper);
	}

	@Override
	public void run() {
		// Locks the shared holder for the whole exchange; tryCount is the limit of full passes,
		// and index counts them.
		synchronized (tokenHolder) {
			int tryCount = 2;
			int index = 0;
			do {
				index++;

				// token的有效性？
				if (canRetryUpload()) {
					TaoLog.Logd("UploadPicConnection", "*****token失效");

					// A failed API result leaves the holder untouched, so the count stays at 3 or
					// less, no upload happens in this pass, and the loop condition brings it back
					// for another token request.
					GetUploadFileTokenRequest getUploadFileTokenRequest = new GetUploadFileTokenRequest();
					getUploadFileTokenRequest.setSid(sid);

					ApiResultX apiResult = requestApi(null, getUploadFileTokenRequest,
							GetUploadFileTokenResponse.class, null);
					if (apiResult.isSuccess()) {
						GetUploadFileTokenResponse response = (GetUploadFileTokenResponse) apiResult.data;
						GetUploadFileTokenData uploadFileTokenData = (GetUploadFileTokenData) response.getData();
						if (uploadFileTokenData != null) {
							tokenHolder.setToken(uploadFileTokenData.getAccessToken());
							try {
								// The count arrives as a string: "10" gives a count of 10, enough
								// for several uploads on one token, while a non-numeric value
								// lands in the catch below and forces a new token request on the
								// next pass.
								if (!TextUtils.isEmpty(uploadFileTokenData.getTryNum())) {
									int num = Integer.parseInt(uploadFileTokenData.getTryNum());
									tokenHolder.setTryCount(num);
								}
							} catch (Exception e) {
								TBS.Ext.commitEvent(2, "uploadPic_tryNum", "", "tryNum="
										+ uploadFileTokenData.getTryNum());
								tokenHolder.setToken("");
								tokenHolder.setTryCount(-1);
							}
						} else {
							// 获得的token为空。
							tokenHolder.setToken("");
							tokenHolder.setTryCount(-1);
						}
					}
				}

				// token的有效性？
				if (!canRetryUpload()) {
					TaoLog.Logd("UploadPicConnection", "*****token有效");

					// Uses up one unit of the token's count per upload; with a count of 10,
					// uploads proceed with the same token until it falls to 3, and after that the
					// next run() requests a new one.
					setRetryCount(tokenHolder.getTryCount() - 1);
					UploadRefundPicConnectorHelper connectorHelper = new UploadRefundPicConnectorHelper(
							tokenHolder.getToken());
					String uploadUrl = connectorHelper.getApiUrl();

					if (!TextUtils.isEmpty(uploadUrl)) {
						TaoLog.Logd("UploadPicConnection", "*****url不为空。");
						TaoLog.Logd("UploadPicConnection", "*****url = " + uploadUrl);

						uploader = new FileUploader(listener);

						// A null return, such as after a non-200 status or a cancel, makes the
						// UTF-8 String constructor throw, so the catch below also calls onError;
						// the uploader may already have reported its own onError.
						byte[] jsonRet = uploader.uploadFile(uploadUrl, null, filePath);
						try {
							TaoLog.Logd("UploadPicConnection", "*****do try。");
							String strRet = new String(jsonRet, "UTF-8");
							ApiResponse res = new ApiResponse().parseResult(strRet);
							if (!res.success) {
								TaoLog.Logd("UploadPicConnection", "*****response.success == false");
								// On the first pass, resetting the count to -1 forces a new token
								// and a second upload; on the second pass, the error is reported
								// instead.
								if (index < tryCount) {
									TaoLog.Logd("UploadPicConnection", "mtop返回的失败，从新获取token,整个上传流程再试一次。");
									tokenHolder.setTryCount(-1);
								} else {
									if (listener != null) {
										TaoLog.Logd("UploadPicConnection", "to call this.mListener.onError();");
										listener.onError();
									}
								}
								// Continue jumps to the while condition, so a retry happens only
								// if index is still below the limit.
								continue;
							}

							JSONObject dataJson = res.data;
							// The reply must carry a data object with a boolean status; if either
							// is missing, an exception is thrown and the catch reports onError.
							boolean uploadSuccess = dataJson.getBoolean("status");
							if (!uploadSuccess) {
								TaoLog.Logd("UploadPicConnection", "*****status == false");
								if (index < tryCount) {
									tokenHolder.setTryCount(-1);
								} else {
									if (listener != null) {
										listener.onError();
									}
								}
							} else {
								TaoLog.Logd("UploadPicConnection", "*****status == true");
								JSONObject uploadInfoJson = dataJson.getJSONObject("uploadInfo");
								String uploadInfo = uploadInfoJson.toString();

								UploadFileData uploadFileData = JSON.parseObject(uploadInfo, UploadFileData.class);
								if (listener != null) {
									listener.onFinish(filePath, uploadFileData);
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							if (listener != null) {
								listener.onError();
							}
						}
					} else {
						if (listener != null) {
							listener.onError();
						}
					}
				}
			} while (index < tryCount && canRetryUpload());// do while

			// Reached when both passes ended with the count at 3 or less, meaning neither pass got
			// a usable token or the last one asked for a retry; a finished or failed upload leaves
			// the count above 3 and skips this.
			if (index >= tryCount && canRetryUpload()) {
				TaoLog.Logd("UploadPicConnection", "尝试次数超过限制。");
				if (listener != null) {
					listener.onError();
				}
			}

		}// synchronized
	}

	/**
	 * @name:UploadTokenHolder
	 * @TODO:上传文件的token
	 */
	final class UploadTokenHolder {

		private String token;
		private int tryCount;

		private UploadTokenHolder() {

		}

		private String getToken() {
			return token;
		}

		private void setToken(String token) {
			this.token = token;
		}

		private int getTryCount() {
			return tryCount;
		}

		private void setTryCount(int tryCount) {
			this.tryCount = tryCount;
		}

		/**
		 * Despite the name, run() treats true as the state that needs a new token and false as the
		 * state that permits an upload.
		 */
		private boolean hasRetriesLeft() {
			return getTryCount() <= 3;
		}

	}

	/**
	 * @name:FileUploader
	 * @TODO:上传文件
	 */
	class FileUploader {

		/**
		 * Read between chunks by the body loop, so a cancel from close() takes effect after the
		 * current chunk has been written.
		 */
		private boolean cancelled = false;

		private UploadCallback listener;

		public FileUploader(UploadCallback listener) {
			this.setListener(listener);
		}

		public final void setListener(UploadCallback listener) {
			this.listener = listener;
		}

		/**
		 * uploadFile
		 * 
		 * @param url
		 *            上传接口地址
		 * @param mtopRequestBytes
		 *            mtop请求bytes
		 * @param filePath
		 *            文件路径
		 * @return byte[] 网络返回bytes
		 */
		public final byte[] uploadFile(String url, byte[] mtopRequestBytes, String filePath) {
			byte[] bytes = null;
			HttpURLConnection connection = null;
			URL uploadUrl = null;
			try {
				uploadUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
				return null;
			}

			FileInputStream fileStream;
			try {
				fileStream = new FileInputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
				return null;
			}

			File file = new File(filePath);
			long totalLength = file.length();
			InputStream stream = null;
			String result = null;

			byte[] buffer;

			try {
				connection = (HttpURLConnection) uploadUrl.openConnection();
				connection.setReadTimeout(20000);
				connection.setConnectTimeout(20000);
				connection.setRequestProperty("Host", uploadUrl.getHost());
				connection.setRequestProperty("Connection", "keep-alive");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				// A random boundary that separates the file part from the parameter part; endhead
				// closes the body with the boundary followed by two dashes.
				String boundary = UUID.randomUUID().toString();
				connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				OutputStream dataOutputStream = connection.getOutputStream();

				StringBuilder sb = new StringBuilder();
				sb.append("--").append(boundary).append("\r\n");
				String prefix = sb.toString();
				sb = new StringBuilder();
				sb.append("--").append(boundary).append("--\r\n");
				String endhead = sb.toString();
				sb = new StringBuilder();
				sb.append("Content-Disposition:form-data;name=\"file\";filename=\"").append(file.getName())
						.append("\"\r\n");
				String file_en2 = sb.toString();
				// write header file_en2
				dataOutputStream.write(prefix.getBytes());
				dataOutputStream.write(file_en2.getBytes());
				dataOutputStream.write("Content-Type:image/jpeg\r\n".getBytes());
				dataOutputStream.write("Content-Transfer-Encoding:binary\r\n\r\n".getBytes());

				// write body
				buffer = new byte[4096];
				int len;
				long writedLength = 0;
				// Copies the file in 4096-byte chunks; an empty file ends the loop at once, so
				// totalLength is never used as a zero divisor.
				while ((cancelled == false) && (len = fileStream.read(buffer)) != -1) {
					dataOutputStream.write(buffer, 0, len);
					if (listener != null) {
						writedLength += len;
						// Example: after 4096 bytes of a 10000-byte file, 4096 / 10000 * 100 =
						// 40.96, which rounds to 41.
						int percentage = Math.round((writedLength * 1f / totalLength) * 100);
						listener.onProcess(percentage);
					}
				}
				fileStream.close();
				// A cancelled upload returns before the body is finished; the finally block still
				// disconnects.
				if (cancelled) {
					return null;
				}
				dataOutputStream.write("\r\n".getBytes());

				// write header parameter
				dataOutputStream.write(prefix.getBytes());
				dataOutputStream.write("Content-Disposition:form-data;name=\"parameter\"\r\n".getBytes());
				dataOutputStream.write("Content-Type:text/xml;charset=utf-8\r\n\r\n".getBytes());

				// write mtop_request_bytes
				if (mtopRequestBytes != null) {
					dataOutputStream.write(mtopRequestBytes);
				}

				// write \r\n
				dataOutputStream.write("\r\n".getBytes());
				dataOutputStream.write(endhead.getBytes());

				// flush
				dataOutputStream.flush();
				dataOutputStream.close();

				int response = connection.getResponseCode();
				switch (response) {
				case HttpURLConnection.HTTP_OK:
					stream = connection.getInputStream();
					ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
					buffer = new byte[4096];
					len = 0;
					while ((len = stream.read(buffer)) != -1) {
						byteArray.write(buffer, 0, len);
					}
					buffer = byteArray.toByteArray();

					try {
						if (buffer.length > 0) {
							result = new String(buffer, "utf-8").trim();
						}
						Log.i("upload result", "upload =" + result);
					} catch (Exception e) {
						// 解析失败时沿用已得到的结果
					}
					break;
				default:
					if (listener != null) {
						listener.onError();
					}

					break;
				}
				// An empty 200 body leaves result null, so this also returns null.
				bytes = result == null ? null : result.getBytes();
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}

			return bytes;
		}

		private final void cancel() {
			cancelled = true;
		}

	}
}
