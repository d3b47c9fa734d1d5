/*
 * Base for requests that need a web token. It checks the response code in the returned JSON,
 * forwards success, and on a token error fetches a new token and runs execute once more. A static
 * WaitNotifier shared by every instance lets only one thread ask for a token at a time, while the
 * others wait up to ten seconds.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TokenRequestTask implements Runnable, ResultCallback2 {
	private static final String TAG = TokenRequestTask.class.getSimpleName();

	protected AccountState account;
	protected byte[] response;

	private ResultCallback2 callback;
	private boolean tokenRequested;

	protected TokenRequestTask(AccountState account, ResultCallback2 callback) {
		this.account = account;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... results) {
		// Exactly one String result is expected. Success means "code" is 200 or 0, "retCode" is 0
		// or 200, or neither field is present. "code" 410 or "retCode" 1 start a token refresh.
		// Other codes go to onError with "msg", which subclasses such as FileUploadTask override.
		if (callback != null && results != null && results.length == 1) {
			String result = (String) results[0];
			Logger3.i(TAG, "result:" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject != null) {
					if (jsonObject.has("code")) {
						int code = jsonObject.getInt("code");
						if (code == 200 || code == 0) {
							callback.onSuccess(result);
						} else if (410 == code) {
							fetchWebToken();
						} else {
							onError(code, jsonObject.getString("msg"));
						}
					} else if (jsonObject.has("retCode")) {
						int code = jsonObject.getInt("retCode");
						if (code == 0 || code == 200) {
							callback.onSuccess(result);
						} else if (1 == code) {
							fetchWebToken();
						} else {
							onError(code, jsonObject.getString("msg"));
						}
					} else {
						callback.onSuccess(result);
					}
					return;
				}
			} catch (JSONException e) {
				Logger3.w(TAG, e);
				e.printStackTrace();
			}
		}
		// Reached with a null callback, a wrong result count or unparseable JSON, and reports
		// error 11.
		onError(11, "");
	}



	@Override
	public void onError(int errCode, String description) {
		if (callback != null) callback.onError(errCode, description);
	}

	@Override
	public void onProgress(int percent) {
		if (callback != null) callback.onProgress(percent);
	}

	// 获取新token并重试
	protected void fetchWebToken() {
		if (tokenRequested) {
			onError(0xFF, "");
			return;
		}

		try {
			if (tokenWaiter.tryAwait()) {
				// 获取token
				MessageManager.getInstance().getAppToken(account, new TokenCallback(), CloudConstants.TokenType.webToken, 10, null);
				tokenWaiter.awaitNotify();
			}
		} catch (InterruptedException e) {
			Logger3.w(TAG, e);
			e.printStackTrace();
		}
		// The flag is set before the retry, so a token error in the retry reports 0xFF instead of
		// refreshing again.
		tokenRequested = true;
		response = execute();
	}

	@Override
	public void run() {
		execute();
	}

	protected abstract byte[] execute();

	/**
	 * Static, so the token request is coordinated across all tasks and threads, not per task.
	 */
	private static WaitNotifier tokenWaiter = new WaitNotifier();

	/**
	 * Stores the "wx_web_token" field of the returned token JSON on the account. It wakes all
	 * waiting threads on every outcome, including errors and unparseable tokens, so waiters don't
	 * sit until the timeout.
	 */
	class TokenCallback implements ResultCallback2 {

		private TokenCallback() {
		}

		@Override
		public void onSuccess(Object... results) {
			if (results != null && results.length == 1) {
				ImRspGetToken imRspGetToken = (ImRspGetToken) results[0];
				if (imRspGetToken != null) {
					Logger3.d(TAG, "ReqGetToken retcode:" + imRspGetToken.getRetcode() + " type:" + (int) imRspGetToken.getType());
				}
				if (imRspGetToken != null) {
					String token = imRspGetToken.getToken();
					if (!TextUtils.isEmpty(token)) {
						try {
							JSONObject jsonObject = new JSONObject(token);
							if (jsonObject != null && jsonObject.has("wx_web_token")) {
								String tokenStr = jsonObject.getString("wx_web_token");
								if (account != null) {
									account.setWebTokenNew(tokenStr);
								}
								tokenWaiter.notifyAllWaiters();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			tokenWaiter.notifyAllWaiters();
		}

		@Override
		public void onError(int errCode, String description) {
			Logger3.d(TAG, "ReqGetToken onError:" + errCode + " " + description);
			tokenWaiter.notifyAllWaiters();
		}

		@Override
		public void onProgress(int percent) {
		}

	}

}
