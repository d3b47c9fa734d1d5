/*
 * Runs the app's single IM channel session. prepare() sets up and binds the service, and
 * WangxinServiceListener flips serviceConnected when the binding succeeds. getWangxinAccout then
 * finds or creates the account for a user and keeps it as currentAccount. A registered
 * connectivity receiver re-logs that account in when the network type changes, and lastCommuType
 * is shared with CommuTypeListener. prepare() must run first, because it sets the app that the
 * receiver and detectCommuType use.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.taobao.apad.core.APadApplication;

import java.util.Locale;

public class WangxinManager {
	public static boolean debugEnabled = false;
	/**
	 * Holds a one-shot callback; WangxinServiceListener calls it on the next connect or disconnect
	 * and then clears it.
	 */
	ServiceConnectionListener pendingConnectCallback;
	static final String TAG = WangxinManager.class.getSimpleName();
	boolean serviceConnected = false;
	WxAccount currentAccount;
	Application app;
	/**
	 * Created eagerly when the class loads, and reached only through getInstance since the
	 * constructor is private.
	 */
	private static WangxinManager instance = new WangxinManager();
	private ServiceConnectionListener serviceListener = new WangxinServiceListener(this);
	private CommunityListener commuListener = new CommuTypeListener(this);
	private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
	CloudConstants.CommuType lastCommuType;

	/**
	 * A null listener keeps any earlier pending callback in place rather than clearing it.
	 */
	public void bindWangxinService(ServiceConnectionListener listener) {
		if (listener != null)
			this.pendingConnectCallback = listener;
		IMChannel.getInstance().bindLocalInetService();
	}

	public boolean isWangxinServiceConnected() {
		return this.serviceConnected;
	}

	public void prepare() {
		IMChannel.DEBUG = false;
		WxLog.initLogLevel(6);
		this.app = APadApplication.me();
		IMChannel.prepare(this.app, CloudConstants.Domain.online, CloudConstants.AppType.android_pad_tb);
		IMChannel.addServiceConnectListener(this.serviceListener);
		IMChannel.getInstance().bindLocalInetService();
		registerNetworkReceiver();
	}

	/**
	 * Quits the channel and binds it again with no account, as prepare() leaves it, so the next
	 * sign-in logs in anew.
	 */
	public void clear() {
		IMChannel.getInstance().stopWxInetService();
		this.serviceConnected = false;
		this.currentAccount = null;
		IMChannel.getInstance().bindLocalInetService();
	}

	private WangxinManager() {
	}

	public static WangxinManager getInstance() {
		return instance;
	}

	public WangxinAccount getWangxinAccout(String userId) {
		WxAccount account;
		// Returns null until the service reports connected, so callers should bind first and ask
		// again from the connect callback.
		if (!(this.serviceConnected)) {
			WxLog.d(TAG, "service not connected");
			account = null;
		} else {
			String lid = AccountUtils.addCnTaobaoPrefix(userId);
			// Asking again for the same user returns the same object without another query or
			// initManager call.
			if ((this.currentAccount != null)
					&& (TextUtils.equals(lid,
					this.currentAccount.getLid()))) {
				account = this.currentAccount;
			} else {
				// A stored account for this lid is used first; only if none exists is a new one
				// created through IMChannel. Either way it replaces currentAccount and gets
				// initManager before it is returned.
				this.currentAccount = queryAccount(lid);
				if (this.currentAccount == null) {
					AccountState accountState = IMChannel.createEgoAccount(lid);
					accountState.setID(lid);
					this.currentAccount = new WxAccount(accountState);
				}
				this.currentAccount.initManager();
				account = this.currentAccount;
			}
		}
		return account;
	}

	private WxAccount queryAccount(String lid) {
		WxAccount account = null;
		Cursor c = null;
		try {
			// Rows are ordered by last_update_time descending, so the single row read below is the
			// most recently updated account for that user_id.
			c = WxDataAccess
					.doContentResolverQueryWrapper(
							IMChannel.getApplication(),
							Uri.withAppendedPath(AccountContract.Accounts.CONTENT_URI, "allaccounts"),
							null, "user_id=?", new String[] { lid },
							"last_update_time desc");
			if (c != null) {
				if (c.moveToNext()) {
					account = new WxAccount(c);
				}
			}
		} finally {
			// The cursor is closed even when the query or the WxAccount build throws, and any
			// exception still propagates to the caller.
			if (c != null) {
				c.close();
			}
		}

		return account;
	}

	public WangxinAccount getCurrentAccount() {
		return this.currentAccount;
	}

	/**
	 * Returns true for a connected or connecting active network. It returns false when there is no
	 * connectivity service or no active network, or when the lookup throws.
	 */
	public static boolean isNetWorkActive(Context context) {
		boolean flag = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService("connectivity");
		if (connectivitymanager != null) {
			try {
				NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
				if (networkinfo != null)
					flag = networkinfo.isConnectedOrConnecting();
			} catch (Exception exception) {
			}
		}
		return flag;
	}

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		this.app.registerReceiver(this.networkReceiver, intentFilter);
	}

	private CloudConstants.CommuType detectCommuType() {
		// The type stays commu_unknown if getActiveNetworkInfo throws, because networkInfo is then
		// still null and the later checks are skipped.
		CloudConstants.CommuType commuType = CloudConstants.CommuType.commu_unknown;
		ConnectivityManager connectivitymanager = (ConnectivityManager) this.app
				.getSystemService("connectivity");
		if (connectivitymanager != null) {
			NetworkInfo networkInfo = null;
			try {
				networkInfo = connectivitymanager.getActiveNetworkInfo();
				if ((networkInfo == null)
						|| ((networkInfo.getState() != NetworkInfo.State.CONNECTING)
						&& ((networkInfo.getState() != NetworkInfo.State.CONNECTED)))) {
					commuType = CloudConstants.CommuType.commu_null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The type check runs after the state check, so for non-null info of type wifi or
			// mobile it replaces any commu_null set above. Other network types keep commu_unknown
			// or commu_null from above.
			if (networkInfo != null) {
				int networkType = networkInfo.getType();
				if (networkType == ConnectivityManager.TYPE_WIFI) {
					commuType = CloudConstants.CommuType.commu_wifi;
				} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
					String extraInfo = networkInfo.getExtraInfo();
					if (extraInfo != null && !"".equals(extraInfo)) {
						// Example: extra info "CMWAP" lowercases to "cmwap" and gives commu_wap.
						// Any unlisted name, and empty or missing extra info, gives commu_net.
						String mLowerCaseExtraInfo = extraInfo
								.toLowerCase(Locale.getDefault());
						WxLog.d(TAG, "extraInfo = " + mLowerCaseExtraInfo);

						if (mLowerCaseExtraInfo.equals("cmwap")) {
							commuType = CloudConstants.CommuType.commu_wap;
						} else if (mLowerCaseExtraInfo.equals("uniwap")) {
							commuType = CloudConstants.CommuType.commu_wap;
						} else if (mLowerCaseExtraInfo.equals("ctwap")) {
							commuType = CloudConstants.CommuType.commu_wap;
						} else if (mLowerCaseExtraInfo.equals("3gwap")) {
							commuType = CloudConstants.CommuType.commu_wap;
						} else if (mLowerCaseExtraInfo.equals("#777")) {
							commuType = CloudConstants.CommuType.commu_net;
						} else {
							commuType = CloudConstants.CommuType.commu_net;
						}
					}
					else {
						commuType = CloudConstants.CommuType.commu_net;
					}
				}
			}
		}
		else {
			commuType = CloudConstants.CommuType.commu_null;
		}

		return commuType;
	}

	/**
	 * Runs the same re-login rule as CommuTypeListener on each system connectivity broadcast.
	 */
	class NetworkChangeReceiver extends BroadcastReceiver {
		private NetworkChangeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unlike CommuTypeListener, this skips the lastCommuType update when there is no
			// current account, so changes seen before sign-in are not recorded.
			if ((intent != null)
					&& ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
					&& (WangxinManager.this.currentAccount != null)) {


				CloudConstants.CommuType c = detectCommuType();

				// Example: logged in, last type wifi, now commu_net, gives login(); the same type
				// again while logged in, or a commu_null type, gives no login.
				if (c != CloudConstants.CommuType.commu_null) {
					AccountState accountState = WangxinManager.this.currentAccount
							.getWXContext();
					WxLog.d(TAG, "login state" + accountState.getLoginState().getValue() + "init state" + accountState.getInitState().getValue());
					if ((CloudConstants.InitState.success.equals(accountState
							.getInitState()))
							&& (!(TextUtils.isEmpty(WangxinManager.this.currentAccount
							.getLid())))
							&& (!(TextUtils.isEmpty(accountState.getToken())))
							&& ((CloudConstants.LoginState.idle
									.equals(accountState.getLoginState()))
									|| (CloudConstants.LoginState.fail
											.equals(accountState.getLoginState())) || ((CloudConstants.LoginState.success
							.equals(accountState.getLoginState())) && (!(c
							.equals(WangxinManager.this.lastCommuType)))))) {
						WangxinManager.this.currentAccount.login();
						WxLog.d(TAG, "网络状态切换");
					}
				}
				WangxinManager.this.lastCommuType = c;
			}

		}
	}

}
