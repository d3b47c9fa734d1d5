/*
 * Fetches recent chat logs for a set of peers from the cloud batch chat-log endpoint, either
 * synchronously or through the async client, which calls back onSuccess. sendRequest builds the
 * signed parameters. handleResponse decrypts the reply and parses it into per-peer message lists
 * and continuation keys for the callback. A 60-second timeout on the main looper sets cancelled,
 * and later steps check that flag and skip their work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatLogBatchRequest extends BaseCloudRequest {

	/**
	 * Bound to the main looper, so the timeout task runs on the main thread whatever thread issued
	 * the request.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable timeoutTask = new TimeoutTask2(this);
	private Map<String, Long> uids;
	private int count;
	/**
	 * Package-private so TimeoutTask2 can set it.
	 */
	boolean cancelled;

	public ChatLogBatchRequest(AccountState egoAccount,
			Map<String, Long> uids, int scene,
			int count, ResultCallback2 callback) {
		super(egoAccount, scene, callback);
		this.uids = uids;
		cancelled = false;
		this.count = count;
	}

	@Override
	public void request() {
		// The timeout is armed before any network call; the success and error paths remove it.
		handler.postDelayed(timeoutTask, 60000L);
		super.request();
	}

	@Override
	public void onSuccess(Object... results) {
		if (!cancelled) {
			// Anything but exactly one non-null String result falls through to onError(0, "").
			if (results != null && results.length == 1) {
				String responseStr = (String) results[0];
				if (responseStr != null) {
					handleResponse(responseStr.getBytes());
					return;
				} else {
					Logger3.d(TAG, responseStr);
				}
			}
			onError(0, "");
		}
	}

	@Override
	protected void sendRequest(boolean sync) {

		if (!cancelled) {
			RecentUidsParams params = new RecentUidsParams();
			String uid = getTbUserId();
			// Integer division truncates to whole seconds, e.g. 1234567 becomes 1234.
			long now = binder.getServerTime()/1000L;
			params.addActor(uid);
			params.addNow(now);
			params.addCount(count);
			params.addUids(uids);

			try {
				params.addToken(egoAccount.getCloudToken(), now, uid);
				params.addKey(egoAccount.getCloudUniqKey());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// 请求参数中含有token和key,不写入日志
			Logger3.d(TAG, "chatlog.debug actor=" + uid);

			if (sync) {
				handleResponse(WxApiClient.getInstance().syncPostRequest(
						WxApiClient.getCloudBaseUrl() + "imcloud/chat/log/batchex",
						params.getParams()));
			} else {
				WxApiClient.getInstance().asyncPostRequest(
						WxApiClient.getCloudBaseUrl() + "imcloud/chat/log/batchex",
						params.getParams(), this);
			}
		}
	}

	private void handleResponse(byte[] response) {
		if (!cancelled) {
			// Taken before decryption, so the callback gets the encrypted byte count.
			int encryptedLength = response.length;
			String resultStr = decryptResponse(response);
			Logger3.d(TAG, "chatlog.debug length=" + encryptedLength);
			// A null decryption makes no callback, leaving the timeout to report the error.
			if (resultStr != null) {
				try {
					JSONObject chatlogs = new JSONObject(resultStr);
					if (chatlogs != null) {
						int errorCode = chatlogs.getInt("retCode");
						if (errorCode == 0) {
							Map<String, List<MessageContent>> msgMap = new HashMap<String, List<MessageContent>>();
							Map<String, String> msgKeys = new HashMap<String,String>();
							JSONObject result = chatlogs
									.getJSONObject("result");
							long timestamp = result.getLong("timestamp");
							String actor = result.getString("actor");
							JSONArray msgs = result.getJSONArray("msgs");
							int size = msgs.length();
							for (int i = 0; i < size; i++) {
								JSONObject msgObj = msgs.optJSONObject(i);
								String uid = msgObj.getString("uid");
								String nextKey = msgObj.getString("nextKey");
								List<MessageContent> msgList = MsgContentParser
										.parseMsgList(msgObj, actor, uid);
								// A repeated uid replaces the earlier list and key.
								msgMap.put(uid, msgList);
								msgKeys.put(uid, nextKey);
							}
							// Rechecked because the timeout may have fired while parsing.
							if (!cancelled) {
								handler.removeCallbacks(timeoutTask);
								callback.onSuccess(timestamp, msgMap,msgKeys,
										encryptedLength);
							}
						} else if (!shouldRetry(errorCode)) {
							isTokenExpired();
							if (scene == 2) {
								TBS.Ext.commitEvent(24207,0, resultStr,"0");
							}
						}
					}

				} catch (JSONException e) {
					isTokenExpired();
				} catch (Exception e) {
					isTokenExpired();
				}
			}
		}
	}

	/**
	 * Removes the timeout and reports code 0 with a null message; any parse exception also ends
	 * here.
	 */
	private void isTokenExpired() {
		handler.removeCallbacks(timeoutTask);
		callback.onError(0, null);
	}

	private boolean shouldRetry(int errorCode) {
		if (errorCode == 51001 || errorCode == 51003) {
			// retryCount persists across calls, e.g. from 0 the first two 51001 or 51003 codes
			// retry and the third reports an error.
			if (++retryCount < 3) {
				requestAppToken();
				return true;
			}
		}
		return false;
	}

}
