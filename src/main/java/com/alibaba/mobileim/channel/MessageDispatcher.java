/*
 * Receives channel-service callbacks as an AIDL stub and passes them to listener lists kept per
 * kind: login state, private messages, public messages and contact adds. Message pushes are turned
 * into MessageContent lists, queued in mPushes and drained by dispatchPush after a task is posted
 * to the main-thread Handler. The other handled callbacks loop over their listeners directly on
 * the thread that delivered them. The constructor also registers a connectivity receiver, and
 * handleBroadcast reports network type and operator for a logged-in account.
 */
package com.alibaba.mobileim.channel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.mobileim.channel.itf.mimsc.FriendRecommendItem;
import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.itf.mpcsc.RoomUserInfo;
import com.alibaba.mobileim.channel.itf.voip.VoipMessage;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;
import com.alibaba.mobileim.channel.service.IIChannelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Account2;
import unnamed.ContactAddListener;
import unnamed.DispatchReceiver;
import unnamed.LoginStateListener2;
import unnamed.Logger3;
import unnamed.MessageContent;
import unnamed.MessageListener;
import unnamed.MessageManager;
import unnamed.OfflineMsgCallback;
import unnamed.PublicMessageListener;
import unnamed.PushDispatchTask;

/**
 * 通道服务的回调：登录状态、推送的消息、联系人通知，分发给账号注册的监听
 */
public class MessageDispatcher extends IIChannelListener.Stub {

	private static final String TAG = "MessageDispatcher";

	/**
	 * Used by handleBroadcast to check login state and by onOfflineMessageMore as the account
	 * whose offline messages are fetched.
	 */
	private final Account2 mAccount;
	/**
	 * Bound to the main looper, so tasks posted by enqueue run on the UI thread whatever thread
	 * the push arrived on.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write lists let listeners be added from any thread while callbacks iterate. Each
	 * loop walks a snapshot, so a listener added during a dispatch misses that event and no
	 * ConcurrentModificationException occurs.
	 */
	private final List<LoginStateListener2> mLoginListeners = new CopyOnWriteArrayList<LoginStateListener2>();
	private final List<MessageListener> mMessageListeners = new CopyOnWriteArrayList<MessageListener>();
	private final List<PublicMessageListener> mPublicMessageListeners = new CopyOnWriteArrayList<PublicMessageListener>();
	private final List<ContactAddListener> mContactListeners = new CopyOnWriteArrayList<ContactAddListener>();
	/** 推送在 binder 线程到达，排队后在主线程分发 */
	private final Queue<Push> mPushes = new ConcurrentLinkedQueue<Push>();

	/**
	 * One queued push. Either userId with messages is set or batch is set, never both, and
	 * dispatchPush picks the batch call when batch is non-null. publicMsg chooses between the
	 * public and the private listener list.
	 */
	private static class Push {
		final boolean publicMsg;
		/**
		 * Set only by the callers in this file: true for the two map-based batch pushes, false for
		 * the single-user pushes.
		 */
		final boolean offline;
		final String userId;
		final List<MessageContent> messages;
		final Map<String, List<MessageContent>> batch;

		Push(boolean publicMsg, boolean offline, String userId, List<MessageContent> messages,
				Map<String, List<MessageContent>> batch) {
			this.publicMsg = publicMsg;
			this.offline = offline;
			this.userId = userId;
			this.messages = messages;
			this.batch = batch;
		}
	}

	/**
	 * Each construction registers one more receiver for connectivity changes, and that receiver is
	 * handed this dispatcher.
	 */
	public MessageDispatcher(Account2 account, Context context) {
		mAccount = account;
		context.registerReceiver(new DispatchReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void addLoginNotify(LoginStateListener2 listener) {
		mLoginListeners.add(listener);
	}

	public void addMessageCallback(MessageListener listener) {
		mMessageListeners.add(listener);
	}

	public void addContactCallback(ContactAddListener listener) {
		mContactListeners.add(listener);
	}

	/**
	 * Returns the live list, not a copy, so adding to it registers a message listener with this
	 * dispatcher.
	 */
	public static List<MessageListener> getMessageListeners(MessageDispatcher dispatcher) {
		return dispatcher.mMessageListeners;
	}

	/**
	 * This class has no add method for public listeners; they are registered by adding to the list
	 * returned here.
	 */
	public static List<PublicMessageListener> getPublicMessageListeners(MessageDispatcher dispatcher) {
		return dispatcher.mPublicMessageListeners;
	}

	/**
	 * 网络连通后，已登录的账号向服务器上报网络类型与运营商
	 */
	public static void handleBroadcast(MessageDispatcher dispatcher, Context context, Intent intent) {
		// Other broadcast actions are ignored, and nothing is reported while the account is not
		// logged in.
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || !dispatcher.mAccount.isLoginSuccess()) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network, or one that is still connecting or was just lost, ends the report
		// before anything is sent.
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// When no TelephonyManager is available, the operator is sent as an empty string.
		// getTypeName supplies the type label, such as "WIFI" or "MOBILE".
		String operator = tm != null ? tm.getNetworkOperatorName() : "";
		MessageManager.getInstance().reportNetworkStatus(dispatcher.mAccount, info.getTypeName(), operator, 0);
	}

	/**
	 * 在主线程把排队的推送交给监听
	 */
	public static void dispatchPush(MessageDispatcher dispatcher) {
		Push push;
		// Drains every queued push in FIFO order. One run can deliver pushes queued by several
		// enqueue calls, and tasks posted later then find the queue empty and do nothing.
		while ((push = dispatcher.mPushes.poll()) != null) {
			if (push.publicMsg) {
				for (PublicMessageListener l : dispatcher.mPublicMessageListeners) {
					// Pushes built by batch() go to the map-based callback. Single-user pushes go
					// to the per-user callback with their copied list.
					if (push.batch != null) {
						l.onPushPublicMessages(push.batch, push.offline);
					} else {
						l.onPushPublicMessage(push.userId, push.messages, push.offline);
					}
				}
			} else {
				for (MessageListener l : dispatcher.mMessageListeners) {
					if (push.batch != null) {
						l.onPushMessages(push.batch, push.offline);
					} else {
						l.onPushMessage(push.userId, push.messages, push.offline);
					}
				}
			}
		}
	}

	private boolean enqueue(Push push) {
		// The push is queued before the task is posted, so the task cannot run without it. This
		// method always returns true, and the four push callbacks return that value.
		mPushes.add(push);
		mHandler.post(new PushDispatchTask(this));
		return true;
	}

	private static List<MessageContent> contents(List<MessageItem> ls) {
		// The copy compiles only because MessageItem is a MessageContent subtype. A null list
		// becomes an empty one, so listeners never receive null messages for a single-user push.
		return ls != null ? new ArrayList<MessageContent>(ls) : new ArrayList<MessageContent>();
	}

	/**
	 * 键为 userId:会话类型，转为以 userId 为键
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, List<MessageContent>> batch(Map ls) {
		// Example: keys "u1:1" and "u1:2" with lists [a] and [b] give one entry "u1" -> [a, b]. A
		// null map gives an empty map.
		Map<String, List<MessageContent>> batch = new HashMap<String, List<MessageContent>>();
		if (ls != null) {
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) ls).entrySet()) {
				String key = String.valueOf(e.getKey());
				// lastIndexOf keeps any earlier colons in the user id, so "a:b:3" gives "a:b". The
				// i > 0 test keeps ":3" or a key without a colon whole, and a null key becomes
				// "null".
				int i = key.lastIndexOf(':');
				String userId = i > 0 ? key.substring(0, i) : key;
				// Entries for the same user from different conversation types are merged into one
				// list, in the map's iteration order.
				List<MessageContent> list = batch.get(userId);
				if (list == null) {
					list = new ArrayList<MessageContent>();
					batch.put(userId, list);
				}
				// A value that is not a List adds nothing, but its user still gets an empty list.
				// Elements are cast without checks, so anything in a List value is passed on.
				if (e.getValue() instanceof List) {
					list.addAll((List<MessageContent>) e.getValue());
				}
			}
		}
		return batch;
	}

	@Override
	public boolean onPushMessage(String userId, List<MessageItem> ls, int contactType, String extra, boolean filter) {
		// contactType, extra and filter are dropped here, and the push is marked as not offline.
		return enqueue(new Push(false, false, userId, contents(ls), null));
	}

	@Override
	public boolean onPushMessages(Map ls, int type, String extra, boolean filter) {
		// type, extra and filter are not used, and every map-based push is marked as offline.
		return enqueue(new Push(false, true, null, null, batch(ls)));
	}

	@Override
	public boolean onPushPublicMessage(String userId, List<MessageItem> ls, String extra, boolean filter) {
		return enqueue(new Push(true, false, userId, contents(ls), null));
	}

	@Override
	public boolean onPushPublicMessages(Map ls, String tag, boolean filter) {
		return enqueue(new Push(true, true, null, null, batch(ls)));
	}

	@Override
	public void onFinishPushOfflineMsg() {
		// Only logged; no listener is told that the offline push has finished.
		Logger3.d(TAG, "onFinishPushOfflineMsg");
	}

	/**
	 * 还有离线消息，继续拉取；拉取失败时 OfflineMsgCallback 结束离线推送
	 */
	@Override
	public void onOfflineMessageMore(int msgCountMin, long msgId) {
		// Requests the next batch, starting from msgId with msgCountMin as the count. The callback
		// is given this dispatcher.
		MessageManager.getInstance().getOfflineMessages(mAccount, new OfflineMsgCallback(this), msgId, msgCountMin, 0);
	}

	@Override
	public void onInputStatus(byte convType, String userId) {
		// Input-status and read-time events are not queued. Listeners run on the thread that
		// delivered the callback, unlike message pushes.
		for (MessageListener l : mMessageListeners) {
			l.onInputStatus(convType, userId);
		}
	}

	@Override
	public void onMessageReadTime(String conversationId, int readTime) {
		for (MessageListener l : mMessageListeners) {
			l.onReadTime(conversationId, readTime);
		}
	}

	@Override
	public void onPubMessageReadTime(String pubFeedId, int readTime) {
		for (PublicMessageListener l : mPublicMessageListeners) {
			l.onPublicReadTime(pubFeedId, readTime);
		}
	}

	@Override
	public boolean onContactNotify(byte type, String userId, String name, String key, String arg1, boolean filter) {
		// The key argument is not forwarded to listeners.
		for (ContactAddListener l : mContactListeners) {
			l.onAddContact(type, userId, name, arg1, filter);
		}
		// Returns true whenever at least one contact listener is registered, whatever the
		// listeners did with the event.
		return !mContactListeners.isEmpty();
	}

	@Override
	public void doLogining() {
		for (LoginStateListener2 l : mLoginListeners) {
			l.onLogining();
		}
	}

	@Override
	public void loginSuccess(String userId, String nick, String[] service, String sessionId, String autologinToken,
			String vipLevel, String icon, String status, String lastLoginIp, long lastLoginTime) {
		// Of all the login details, only userId reaches the log, and only userId and
		// autologinToken reach listeners.
		Logger3.i(TAG, "loginSuccess " + userId);
		for (LoginStateListener2 l : mLoginListeners) {
			l.onLoginSuccess(userId, autologinToken);
		}
	}

	@Override
	public void reconnLoginSuccess() {
		for (LoginStateListener2 l : mLoginListeners) {
			l.onReLoginSuccess();
		}
	}

	@Override
	public void loginFail(String userId, int errorCode, String reserve1, String errorMsg, String extra) {
		// Only errorCode is forwarded; the message and extra fields appear only in the log.
		Logger3.w(TAG, "loginFail " + userId + " code:" + errorCode + " " + errorMsg);
		for (LoginStateListener2 l : mLoginListeners) {
			l.onFail(errorCode);
		}
	}

	@Override
	public void logonKickedOff(byte contactType, String userId, String appKey) {
		for (LoginStateListener2 l : mLoginListeners) {
			l.onForceDisconnect(contactType, userId, appKey);
		}
	}

	@Override
	public void logout() {
		for (LoginStateListener2 l : mLoginListeners) {
			l.onLogout();
		}
	}

	@Override
	public void onOtherPlatformLoginStateChange(int platform, int loginState, int errorCode) {
		for (LoginStateListener2 l : mLoginListeners) {
			l.onOtherPlatformLoginStateChange(platform, loginState, errorCode);
		}
	}

	// 以下通知本应用没有对应的监听：群、多人会话、语音、插件、已读同步

	@Override
	public boolean onPushPlugin(NotifyPlugin notifyPlugin, int contactType, String extra, boolean filter) {
		return false;
	}

	@Override
	public boolean onPushPlugins(List<NotifyPlugin> ls, int contactType, String extra, boolean filter) {
		return false;
	}

	@Override
	public void onMessageReadTimeNotify(ReadTimeItem item) {
	}

	@Override
	public void onMessageReadTimeRsp(List<ReadTimeItem> ls, int status) {
	}

	@Override
	public void onTribeMessageReadTime(long tribeId, int readTime) {
	}

	@Override
	public void onMessageReadTimes(List<ReadTimeItem> ls, boolean batch) {
	}

	@Override
	public void onTribeMessageReadTimes(List<ReadTimeItem> ls, boolean batch) {
	}

	@Override
	public void onPubMessageReadTimes(List<ReadTimeItem> ls, boolean batch) {
	}

	@Override
	public void onRecommendFriend(List<FriendRecommendItem> itemList, String reserve1, boolean filter) {
	}

	@Override
	public boolean onCreateRoom(String roomId, String name, long type, long version, List<RoomUserInfo> ls) {
		return false;
	}

	@Override
	public void onRoomMessageNotify(String roomId, String reserve1, boolean filter) {
	}

	@Override
	public boolean onRoomsMessageNotify(List<String> roomIds, String extra, boolean filter) {
		return false;
	}

	@Override
	public void onRoomMemberChange(String roomId, String userId, String userName, String userNick, byte opType,
			long time, String extra, boolean filter) {
	}

	@Override
	public void onRoomMembersChange(String roomId, long version, List<RoomUserInfo> ls, String extra, boolean filter) {
	}

	@Override
	public void onRoomMessage(String roomId, long time, List<MessageItem> ls, String extra, boolean pushMessage) {
	}

	@Override
	public boolean onTribeInvite(long tribeId, String icon, String managerId, String tribeName, String tribeType,
			String opRole, boolean avifStrategy) {
		return false;
	}

	@Override
	public boolean onTribeMessage(long tribeId, List<MessageItem> ls, String extra, boolean filter) {
		return false;
	}

	@Override
	public boolean onTribeSysMessage(long tribeId, List<MessageItem> ls, String extra, boolean filter) {
		return false;
	}

	@Override
	public boolean onVoipTransport(long id, String remoteUserId, String callExtra) {
		return false;
	}

	@Override
	public boolean onVoipPrecall(long id, String remoteUserId, String callExtra, boolean flag, boolean isRing) {
		return false;
	}

	@Override
	public boolean onVoipChannel(long sessionId, String remoteUserId, String callExtra, boolean isBackChannel,
			VoipMessage voipMessage) {
		return false;
	}

	@Override
	public void onMsgFilter(long deviceType, String errorData) {
	}

	@Override
	public void onOrderStatusChange(long type, String orderId, int orderStatus) {
	}

	@Override
	public boolean onPushSyncContactMsg(String id, MessageItem messageItem, boolean needReply) {
		return false;
	}

	@Override
	public void onMsgSecurity(long deviceType, String reserve1, List<String> users, int infoType) {
	}

	@Override
	public void onNeedAuthCheck(long deviceType, String reserve1, String reserve2) {
	}
}
