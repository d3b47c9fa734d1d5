/*
 * Keeps one shared login account, found by a fixed account name, in the account store reached
 * through SsoManager, and turns its stored token into a remote login. Login, shareSsoToken, logout
 * and getLoginUserName refuse to run on the main thread. Each of them first pushes the certificate
 * whitelist to SsoManager, then looks up the account by name and reveals its real user name. Login
 * hands the token and user name to the injected request; shareSsoToken creates, updates or
 * replaces the account; logout removes it only when the name matches. A broadcast receiver for
 * account changes starts background tasks that report login or logout to one listener, and a
 * counter drops stale results.
 */
package com.taobao.android.ssologin;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.taobao.util.CalledFromWrongThreadException;
import android.util.Log;

import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.SsoManager.UnauthorizedAccessException;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import unnamed.CertificateStore;

public class SsoLogin {

	public static final String DEFAULT_USERNAME = "淘宝主账号";
	public static final String TOKEN_TYPE = "alibaba:ssotoken";
	private static final String mTag = "SsoLogin";
	private Context mApplicationContext;
	/**
	 * Counts account-change broadcasts. Each task keeps the value it was created with, and only a
	 * task whose value still matches may notify. For example, after broadcasts 1 and 2 only task 2
	 * reports.
	 */
	private int mToken = 0;
	private SsoLoginRequest mRemoteRequest;
	private SsoStatesChangedListener mListener;
	private BroadcastReceiver mAccountChangedReceiver;
	/**
	 * Set only when SsoManager.updateWhitelist reports success, so a failed or cancelled update is
	 * tried again on the next public call.
	 */
	private boolean mIsWhitelistUpdated = false;

	public SsoLogin(SsoLoginRequest remoteRequest, Context applicationContext) {
		mRemoteRequest = remoteRequest;
		mApplicationContext = applicationContext.getApplicationContext();
	}

	private void updateWhiteList() throws AuthenticatorException,
			UnauthorizedAccessException {

		try {
			if (mIsWhitelistUpdated == false) {

				// 白名单签名及其日期，供SDK进行证书检查
				SimpleDateFormat sf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				// Parsed with the pattern above in the device's default time zone. A malformed
				// date ends in the ParseException catch, which leaves the flag false.
				long date = sf.parse(CertificateStore.certificateDate).getTime();
				Signature[] whitelist = new Signature[CertificateStore.certificateHexes.length];
				int i = 0;
				// Each hex string becomes one Signature at the same index, so the whitelist has
				// exactly one entry per stored certificate.
				for (String certHex : CertificateStore.certificateHexes) {
					whitelist[i] = new Signature(certHex);
					i++;
				}
				mIsWhitelistUpdated =  SsoManager.updateWhitelist(mApplicationContext,
						whitelist, date);
				
			}
		} catch (OperationCanceledException e) {
			// Cancellation and I/O failures are only logged, so callers carry on with the
			// whitelist unrefreshed.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private Account getDefaultAccount() {
		Account defaultAccount = null;

		Account[] accounts = SsoManager.getAccounts(mApplicationContext);

		// Returns the first account whose name equals DEFAULT_USERNAME. It returns null when the
		// store has no accounts or none match; the real user name is read separately through
		// getUserName.
		if (accounts != null && accounts.length != 0) {
			for (Account account : accounts) {
				if (DEFAULT_USERNAME.equals(account.name)) {
					defaultAccount = account;
					break;
				}
			}
		}

		return defaultAccount;
	}

	private String getUserName(Account account)
			throws AuthenticatorException, UnauthorizedAccessException {
		String userName = null;

		try {
			// A null account gives null without calling SsoManager. Otherwise the bundle is read
			// under the account's own name, so a missing entry also gives null; a null bundle
			// throws a RuntimeException, which is logged and also gives null.
			if (account != null) {
				Bundle bundleData = SsoManager.revealActualNames(
						mApplicationContext, new Account[] { account });
				userName = bundleData.getString(account.name);
			}
		} catch (OperationCanceledException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return userName;
	}

	public SsoLoginResult Login() throws AuthenticatorException,
			UnauthorizedAccessException, IOException, CertificateException {

		SsoLoginResult loginResult = null;

		// Rejects calls made on the main thread; this method, like the other account operations,
		// must run on a worker thread.
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread()
				.getId()) {
			throw new CalledFromWrongThreadException();
		}

		updateWhiteList();
		
		Account defaultAccount = getDefaultAccount();
		// With no default account the result is null. With an account, an empty token throws, an
		// empty user name returns null, and otherwise the remote request's result is returned.
		if (defaultAccount != null) {
			String ssotoken = null;
			try {
				// A cancelled or failing peek leaves ssotoken null, which the check below turns
				// into an AuthenticatorException.
				ssotoken = SsoManager.peekToken(mApplicationContext, defaultAccount,
						TOKEN_TYPE);
			} catch (OperationCanceledException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// only when the ssotoken and username are valid can the remote
			// request be made
			if (ssotoken == null || ssotoken.length() == 0) {
				throw new AuthenticatorException(
						"sso service has err account- empty ssotoken");
			}
			Log.i(mTag, "peek ssotoken success");

			String userName = getUserName(defaultAccount);

			if (userName == null || userName.length() == 0) {
				return null;
			}

			Log.i(mTag, "peek username success");

			loginResult = mRemoteRequest.doRequest(ssotoken, userName);
		}

		return loginResult;

	}

	public boolean shareSsoToken(String ssotoken, String userName)
			throws AuthenticatorException, UnauthorizedAccessException {

		Log.v(mTag, "shareSsoToken " + userName);
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread()
				.getId()) {
			throw new CalledFromWrongThreadException();
		}

		// Null or empty arguments return false before any whitelist or account work.
		if (ssotoken == null || userName == null || ssotoken.length() == 0
				|| userName.length() == 0) {
			return false;
		}

		updateWhiteList();
		
		Account defaultAccount = getDefaultAccount();

		try {
			// With no account yet, one is created under the fixed name, holding the given user
			// name and token.
			if (defaultAccount == null) {
				SsoManager.addAccountWithToken(mApplicationContext, userName,
						DEFAULT_USERNAME, TOKEN_TYPE, ssotoken);
			} else {
				String oldUserName = getUserName(defaultAccount);

				// For the same user only the token is refreshed. A different user, or an old name
				// that cannot be revealed (null), removes the old account first; a failed removal
				// returns false without adding.
				if (userName.equals(oldUserName)) {
					SsoManager.updateToken(mApplicationContext,
							defaultAccount, TOKEN_TYPE, ssotoken);
				} else {
					boolean result = SsoManager.removeAccount(mApplicationContext,
							defaultAccount);
					if (result == false) {
						return false;
					}
					SsoManager.addAccountWithToken(mApplicationContext, userName,
							DEFAULT_USERNAME, TOKEN_TYPE, ssotoken);
				}
			}
		} catch (OperationCanceledException e) {
			// 用户取消了share token
			Log.w(mTag, "share token has been canceled");
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}

		// Reached only when none of the account calls threw.
		return true;
	}

	public void logout(String userName) throws AuthenticatorException,
			UnauthorizedAccessException {
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread()
				.getId()) {
			throw new CalledFromWrongThreadException();
		}
		
		Log.v(mTag, "logout: " + userName);
		if (userName == null || userName.length() == 0) {
			return;
		}

		updateWhiteList();
		
		Account defaultAccount = getDefaultAccount();
		// getUserName(null) returns null, so with no default account the equals test fails and
		// nothing is removed.
		String oldUserName = getUserName(defaultAccount);
		if (userName.equals(oldUserName)) {
			try {
				Log.v(mTag, "logout find defaultAccount: " + userName);
				// The removal result is ignored and failures are only logged, so logout gives the
				// caller no sign of success.
				SsoManager.removeAccount(mApplicationContext, defaultAccount);
			} catch (OperationCanceledException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public String getLoginUserName() throws AuthenticatorException,
			UnauthorizedAccessException {
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread()
				.getId()) {
			throw new CalledFromWrongThreadException();
		}
		
		updateWhiteList();
		
		Account account = getDefaultAccount();
		// Null when there is no default account or when its name cannot be revealed.
		String userName = getUserName(account);
		
		return userName;
	}

	public void regSsoStateListener(SsoStatesChangedListener listner) {
		// A null listener is ignored. A new listener replaces the old one, while the
		// account-change receiver is registered only once.
		if (listner != null) {
			mListener = listner;
			if (mAccountChangedReceiver == null) {
				IntentFilter intentFilter = new IntentFilter(
						"android.accounts.LOGIN_ACCOUNTS_CHANGED");
				mAccountChangedReceiver = new AccountChangedReceiver();
				mApplicationContext.registerReceiver(mAccountChangedReceiver,
						intentFilter);
			}
		}
	}

	public void unRegSsoStateListener() {
		// Does nothing unless a listener is set; otherwise it also unregisters the receiver, so
		// the next registration creates a fresh one.
		if (mListener != null) {
			mListener = null;
			if (mAccountChangedReceiver != null) {
				mApplicationContext.unregisterReceiver(mAccountChangedReceiver);
				mAccountChangedReceiver = null;
			}
		}
	}

	class AccountChangedReceiver extends BroadcastReceiver {
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mListener == null) {
				Log.v(mTag, "AccountChangedReceiver mListener is null");
			} else {
				Log.v(mTag, "AccountChangedReceiver onReceived");
				// The pre-increment gives each task a new sequence number before it starts. Newer
				// than HONEYCOMB, tasks run on the shared thread pool.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					new LoginUserNameTask(++mToken).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					new LoginUserNameTask(++mToken).execute(new Void[0]);
				}
			}
		}
		
	}

	/**
	 * Reads the current user name in doInBackground and reports it in onPostExecute, which
	 * AsyncTask runs on the main thread.
	 */
	class LoginUserNameTask extends AsyncTask<Void, Void, String> {

		/**
		 * Sequence number taken from mToken when the task is created; set to -1 to suppress
		 * notification.
		 */
		private int token;

		public LoginUserNameTask(int token) {
			this.token = token;
		}

		@Override
		protected String doInBackground(Void... params) {
			return loadLoginUserName(params);
		}

		@Override
		protected void onPostExecute(String userName) {
			notifyLoginResult(userName);
		}

		protected String loadLoginUserName(Void... params) {
			String username = null;
			try {
				username = getLoginUserName();
				// A null name while the account still exists means the name could not be read, so
				// no logout is reported. A null name with no account is reported as a logout.
				if (username == null) {
					Account account = getDefaultAccount();
					if (account != null) {
						// 帐号存在但取不到用户名, token 置成 -1, 不通知监听者
						this.token = -1;
					}
				}
			} catch (Exception e) {
				// Any exception, such as an AuthenticatorException from the whitelist update, also
				// suppresses notification.
				e.printStackTrace();
				this.token = -1;
			}
			return username;
		}

		protected void notifyLoginResult(String userName) {
			if (mListener != null) {
				// Only the newest task reports: if another broadcast arrived meanwhile, mToken has
				// moved on. A task marked -1 does not match the counter, which counts up from 0.
				if (this.token == mToken) {
					if (userName != null) {
						mListener.onSsoLogin(userName);
						Log.i(mTag, userName + "is login");
					} else {
						mListener.onSsoLogout();
						Log.i(mTag, "useris logout");
					}
				}
				super.onPostExecute(userName);
			}
		}
	}
}
