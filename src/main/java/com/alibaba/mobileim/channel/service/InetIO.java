/*
 * Owns the one socket shared by all bound apps. login connects and authenticates on a worker
 * thread; asyncCall sends numbered request frames and parks their callbacks in mPending; a reader
 * thread matches replies to callbacks by sequence number and hands sequence-0 frames to
 * ChannelStrategy as pushes. logout, quit and destroyInetIO remove apps and drop the connection
 * once none remain, and closeConnection fails every waiting callback.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.message.MessageItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AccountUtils;
import unnamed.Logger3;
import unnamed.MessageConstants;

/**
 * 通道服务的长连接：登录、请求与应答、服务器推送，多个应用共用一个连接。
 * 帧格式：长度、序号、服务号、应用 id、业务 id、返回码、uuid、数据；序号为 0 的帧是推送
 */
public class InetIO {

	private static final String TAG = "InetIO";
	/**
	 * Service id of the login frame; its reply is read straight off the socket before the reader
	 * thread starts.
	 */
	static final int SERVICE_LOGIN = 16777217;
	/**
	 * Service id of the frame sent by disconnect, which puts the logout type in the app id slot.
	 */
	static final int SERVICE_LOGOUT = 16777218;
	private static final int DEFAULT_PORT = 16000;
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static InetIO sInstance;

	/**
	 * 一个应用在通道上的绑定：回调、帐号、各业务的热点状态
	 */
	public static class WxBinder {
		private final int appId;
		private final IIChannelListener listener;
		private final String laccount;
		/**
		 * Biz ids currently marked hot for this app, guarded by the binder's own lock in isHot and
		 * setHot.
		 */
		private final Set<Integer> hotBizs = new HashSet<Integer>();

		WxBinder(int appId, IIChannelListener listener, String laccount) {
			this.appId = appId;
			this.listener = listener;
			this.laccount = laccount;
		}

		public int getAppId() {
			return appId;
		}

		public IIChannelListener getChannelListener() {
			return listener;
		}

		public String getLaccount() {
			return laccount;
		}

		public synchronized boolean isHot(int bizId) {
			return hotBizs.contains(bizId);
		}

		public synchronized void setHot(int bizId, boolean hot) {
			if (hot) {
				hotBizs.add(bizId);
			} else {
				hotBizs.remove(bizId);
			}
		}
	}

	private final Map<Integer, WxBinder> mBinders = new ConcurrentHashMap<Integer, WxBinder>();
	private final Map<Integer, IWXSysListener> mAccountListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
	/**
	 * Callbacks awaiting a reply, keyed by frame sequence number. The reader, the timeout, a
	 * failed write and closeConnection all remove before calling, so each callback fires at most
	 * once.
	 */
	private final Map<Integer, IIChannelCallback> mPending = new ConcurrentHashMap<Integer, IIChannelCallback>();
	private final AtomicInteger mSeq = new AtomicInteger();
	private final InetPush mPush = new InetPush();
	/**
	 * A single thread, so logins run one at a time in the order they were requested.
	 */
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
	private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor();
	private IImageMsgPacker mPacker;
	private volatile WXContextDefault mLoginAccount;
	private String mConversationId;
	private Socket mSocket;
	private DataOutputStream mOut;

	private InetIO() {
	}

	public static synchronized InetIO getInstance() {
		if (sInstance == null) {
			sInstance = new InetIO();
		}
		return sInstance;
	}

	public void setImageMsgPacker(IImageMsgPacker packer) {
		mPacker = packer;
	}

	IImageMsgPacker getImageMsgPacker() {
		return mPacker;
	}

	public void setCurrentConversationId(String conversationId) {
		mConversationId = conversationId;
	}

	/** 用户正在查看的会话，其消息不再提醒 */
	String getCurrentConversationId() {
		return mConversationId;
	}

	/**
	 * Returns the account only when its login state is success, otherwise null.
	 */
	public IEgoAccount getLoginAccount() {
		WXContextDefault account = mLoginAccount;
		return account != null && account.isLoginSuccess() ? account : null;
	}

	public List<String> getBoundAppIds() {
		List<String> ids = new ArrayList<String>();
		for (Integer appId : mBinders.keySet()) {
			ids.add(String.valueOf(appId));
		}
		return ids;
	}

	public void addAccountChangeListener(IWXSysListener listener, int type) {
		mAccountListeners.put(type, listener);
	}

	private String account() {
		WXContextDefault account = mLoginAccount;
		return account != null ? account.getAccount(0) : null;
	}

	/**
	 * 应用登录：已有同帐号的连接时直接通知成功，否则在工作线程连接并登录
	 */
	public synchronized void login(IEgoAccount account, final LoginParam param) {
		// Requires a WXContextDefault and a param with a listener; anything else is logged and
		// ignored without any callback.
		if (!(account instanceof WXContextDefault) || param == null || param.getListener() == null) {
			Logger3.w(TAG, "login with invalid account or param");
			return;
		}
		final WXContextDefault ctx = (WXContextDefault) account;
		WxBinder binder = new WxBinder(param.getAppId(), param.getListener(), ctx.getAccount(0));
		// put returns the binder this one replaces for the same app id, or null, and that old
		// value goes to leaveFromMsgCollection before the new binder joins.
		ChannelStrategy.leaveFromMsgCollection(mBinders.put(binder.getAppId(), binder));
		ChannelStrategy.defaultJoin2MsgCollection(binder);
		// Reuse path: same context object, already logged in and a live socket, so the new app
		// only gets a success callback with the cached tokens and no new connection is made.
		if (ctx == mLoginAccount && ctx.isLoginSuccess() && mSocket != null) {
			ChannelStrategy.dispatchLoginSuccess(mBinders, account(), ctx.getId(0), null, null, ctx.getLoginToken(),
					ctx.getWebToken(), null, null, ctx.getServerTime());
			return;
		}
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				doLogin(ctx, param);
			}
		});
	}

	/**
	 * Runs on mWorker. Closing any old connection first fails all its pending calls; the context
	 * is then set to state 0 while connecting.
	 */
	private void doLogin(WXContextDefault ctx, LoginParam param) {
		closeConnection();
		mLoginAccount = ctx;
		ctx.setLoginState(0);
		String account = ctx.getAccount(0);
		ChannelStrategy.dispatchDoLogining(mBinders, account);
		try {
			Socket socket = new Socket();
			socket.connect(address(param), CONNECT_TIMEOUT);
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			// Socket and stream are published under the same lock writeFrame and closeConnection
			// take.
			synchronized (this) {
				mSocket = socket;
				mOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			}
			// The login frame uses sequence 0 and is answered right here; the reader thread is not
			// running yet, so this read is the only consumer of the stream.
			writeFrame(0, SERVICE_LOGIN, param.getAppId(), 0, 0, packLogin(ctx, param));
			Frame rsp = readFrame(in);
			if (rsp.code != 0) {
				closeConnection();
				ctx.setLoginState(2);
				ChannelStrategy.dispatchLoginFail(mBinders, account, rsp.code, "login refused", null, null);
				return;
			}
			// Reply body order is loginId, sessionKey, token, webToken as length-prefixed UTF-8
			// strings, then an eight-byte server time.
			DataInputStream data = new DataInputStream(new ByteArrayInputStream(rsp.data));
			String loginId = readString(data);
			String sessionKey = readString(data);
			String token = readString(data);
			String webToken = readString(data);
			long serverTime = data.readLong();
			ctx.setId(loginId, 0);
			ctx.setLoginToken(token);
			ctx.setWebToken(webToken);
			ctx.setServerTime(serverTime);
			// Recording local time right after the server time lets getServerTime add the local
			// time elapsed since.
			ctx.setClientLocalTime(System.currentTimeMillis());
			ctx.setLoginState(1);
			ChannelStrategy.dispatchLoginSuccess(mBinders, account, loginId, null, sessionKey, token, webToken, null, null, serverTime);
			for (IWXSysListener l : mAccountListeners.values()) {
				try {
					l.onWXAccountChangeListener(account, null);
				} catch (RemoteException e) {
					Logger3.w(TAG, e);
				}
			}
			// The reader starts only after success was dispatched and account listeners were told,
			// so no push or reply is handled before that.
			startReader(socket, in);
		} catch (IOException e) {
			Logger3.w(TAG, "login io fail: " + e);
			closeConnection();
			ctx.setLoginState(2);
			ChannelStrategy.dispatchLoginFail(mBinders, account, -1, e.toString(), null, null);
		}
	}

	/** 上次登录的地址优先，否则用服务器地址，格式 host[:port] */
	private static InetSocketAddress address(LoginParam param) {
		String host = !TextUtils.isEmpty(param.getLastIp()) ? param.getLastIp() : param.getServerHost();
		if (TextUtils.isEmpty(host)) {
			host = "";
		}
		int port = DEFAULT_PORT;
		int i = host.lastIndexOf(':');
		if (i > 0) {
			try {
				port = Integer.parseInt(host.substring(i + 1));
				host = host.substring(0, i);
			} catch (NumberFormatException e) {
				Logger3.w(TAG, "bad port in " + host);
			}
		}
		return new InetSocketAddress(host, port);
	}

	/**
	 * Login body: account, id, password type (-1 when unset), password, token, SSO param, auth
	 * code, app key, OS type and OS version as length-prefixed strings, then device type and
	 * environment as single bytes.
	 */
	private static byte[] packLogin(WXContextDefault ctx, LoginParam param) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		writeString(out, ctx.getAccount(0));
		writeString(out, ctx.getId(0));
		out.writeInt(param.getPwdType() != null ? param.getPwdType().getValue() : -1);
		writeString(out, param.getPassword());
		writeString(out, param.getToken());
		writeString(out, param.getSsoParam());
		writeString(out, param.getAuthCode());
		writeString(out, param.getAppKey());
		writeString(out, param.getOsType());
		writeString(out, param.getOsVer());
		out.writeByte(param.getDeviceType());
		out.writeByte(param.getEnv());
		out.flush();
		return bos.toByteArray();
	}

	private static class Frame {
		int seq;
		int serviceId;
		int appId;
		int bizId;
		int code;
		long uuid;
		byte[] data;
	}

	/**
	 * The length counts the 28 header bytes after itself (four-byte seq, service, app, biz and
	 * code, eight-byte uuid) plus the data, so a length of 40 leaves 12 data bytes; a length under
	 * 28 fails the read.
	 */
	private static Frame readFrame(DataInputStream in) throws IOException {
		Frame f = new Frame();
		int len = in.readInt();
		f.seq = in.readInt();
		f.serviceId = in.readInt();
		f.appId = in.readInt();
		f.bizId = in.readInt();
		f.code = in.readInt();
		f.uuid = in.readLong();
		if (len < 28) {
			throw new IOException("bad frame length " + len);
		}
		f.data = new byte[len - 28];
		in.readFully(f.data);
		return f;
	}

	/**
	 * Synchronized so frames from different threads never interleave on the stream. The code slot
	 * is always written as 0, and null data sends a header-only frame of length 28.
	 */
	private synchronized void writeFrame(int seq, int serviceId, int appId, int bizId, long uuid, byte[] data) throws IOException {
		if (mOut == null) {
			throw new IOException("not connected");
		}
		int len = 28 + (data != null ? data.length : 0);
		mOut.writeInt(len);
		mOut.writeInt(seq);
		mOut.writeInt(serviceId);
		mOut.writeInt(appId);
		mOut.writeInt(bizId);
		mOut.writeInt(0);
		mOut.writeLong(uuid);
		if (data != null) {
			mOut.write(data);
		}
		mOut.flush();
	}

	/**
	 * A null string is written as length 0 and so reads back as an empty string, not null.
	 */
	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s != null ? s.getBytes(StandardCharsets.UTF_8) : new byte[0];
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private void startReader(final Socket socket, final DataInputStream in) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop(socket, in);
			}
		}, "InetIO-reader").start();
	}

	/**
	 * 读应答与推送，直到连接断开
	 */
	private void readLoop(Socket socket, DataInputStream in) {
		try {
			while (true) {
				Frame f = readFrame(in);
				// A nonzero seq is a reply; removing its callback first means a later timeout
				// finds nothing. Replies with no waiting callback, already timed out or sent
				// without one, are dropped.
				if (f.seq != 0) {
					IIChannelCallback callback = mPending.remove(f.seq);
					if (callback == null) {
						continue;
					}
					try {
						if (f.code == 0) {
							callback.ResponseSuccess(f.serviceId, f.data);
						} else {
							callback.ResponseFail(f.serviceId, f.code, f.data);
						}
					} catch (RemoteException e) {
						Logger3.w(TAG, e);
					}
				} else {
					ChannelStrategy.updateRecentChannel(mBinders, f.serviceId, f.appId, f.bizId);
					ChannelStrategy.dispatchCommand(mPush, mBinders, account(), f.serviceId, f.data, f.appId, f.bizId,
							f.uuid, f.code);
				}
			}
		} catch (IOException e) {
			Logger3.w(TAG, "connection closed: " + e);
		}
		// Only the reader of the current socket cleans up; a reader whose socket a newer login
		// already replaced just exits. A logged-in account returns to state 0 and all binders get
		// a logout.
		if (socket == mSocket) {
			closeConnection();
			WXContextDefault ctx = mLoginAccount;
			if (ctx != null && ctx.isLoginSuccess()) {
				ctx.setLoginState(0);
				ChannelStrategy.dispatchLogout(mBinders, ctx.getAccount(0));
			}
		}
	}

	private synchronized void closeConnection() {
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				Logger3.w(TAG, e);
			}
		}
		mSocket = null;
		mOut = null;
		// Copy then clear, so each waiting callback is failed once, with service id 0 and code -1,
		// and the map is left empty.
		Map<Integer, IIChannelCallback> pending = new HashMap<Integer, IIChannelCallback>(mPending);
		mPending.clear();
		for (IIChannelCallback callback : pending.values()) {
			try {
				callback.ResponseFail(0, -1, null);
			} catch (RemoteException e) {
				Logger3.w(TAG, e);
			}
		}
	}

	/**
	 * 发出请求，应答或超时后回调
	 *
	 * @param timeout 超时秒数，不在 1~60 之间时取 10
	 */
	public void asyncCall(final int serviceId, final byte[] buffer, int timeout, int appId, int bizId, int type,
			final IIChannelCallback callback) {
		// Masking clears the sign bit after overflow, and 0 becomes 1 because seq 0 marks a push:
		// once the counter passes Integer.MAX_VALUE it wraps to MIN_VALUE, masks to 0 and is sent
		// as 1.
		int next = mSeq.incrementAndGet() & Integer.MAX_VALUE;
		final int seq = next == 0 ? 1 : next;
		// Registered before the write, so a reply that arrives at once still finds its callback.
		if (callback != null) {
			mPending.put(seq, callback);
		}
		try {
			writeFrame(seq, serviceId, appId, bizId, 0, buffer);
		} catch (IOException e) {
			Logger3.w(TAG, "asyncCall " + serviceId + " fail: " + e);
			// A failed write fails the callback at once with code 0 and the original request
			// buffer.
			failPending(seq, serviceId, buffer);
			return;
		}
		if (callback != null) {
			// If the reply came first, failPending finds no entry and does nothing; otherwise the
			// callback fails with code 0.
			mTimer.schedule(new Runnable() {
				@Override
				public void run() {
					failPending(seq, serviceId, buffer);
				}
			}, timeout > 0 && timeout <= 60 ? timeout : 10, TimeUnit.SECONDS);
		}
	}

	private void failPending(int seq, int serviceId, byte[] buffer) {
		IIChannelCallback callback = mPending.remove(seq);
		if (callback != null) {
			try {
				callback.ResponseFail(serviceId, 0, buffer);
			} catch (RemoteException e) {
				Logger3.w(TAG, e);
			}
		}
	}

	/**
	 * 应用退出帐号；没有其他应用使用该连接时断开
	 */
	public synchronized void logout(IEgoAccount account, int logoutType, boolean keepConnection) {
		String name = account instanceof WXContextDefault ? ((WXContextDefault) account).getAccount(0) : null;
		// Iterates a copy because matching binders are removed inside the loop. Matching is exact
		// string equality on the account, and an account that is not a WXContextDefault matches
		// nothing.
		for (WxBinder binder : new ArrayList<WxBinder>(mBinders.values())) {
			if (name != null && name.equals(binder.getLaccount())) {
				ChannelStrategy.dispatchLogoutToAppId(mBinders, name, binder.getAppId());
				ChannelStrategy.leaveFromMsgCollection(mBinders.remove(binder.getAppId()));
			}
		}
		// The connection is dropped only when no app stays bound and keepConnection is false.
		if (!keepConnection && mBinders.isEmpty()) {
			disconnect(logoutType);
		}
	}

	public synchronized void logoutCurrentAccount(int type) {
		WXContextDefault ctx = mLoginAccount;
		if (ctx != null) {
			ChannelStrategy.dispatchLogout(mBinders, ctx.getAccount(0));
			for (IWXSysListener l : mAccountListeners.values()) {
				try {
					l.onWXInfoSysListener(MessageConstants.SysType.account_logout.getValue(), ctx.getAccount(0));
				} catch (RemoteException e) {
					Logger3.w(TAG, e);
				}
			}
		}
		disconnect(type);
	}

	/**
	 * Sends the logout frame if connected, with the type in the app id slot, then resets the login
	 * state and closes, which also fails pending calls.
	 */
	private void disconnect(int type) {
		try {
			writeFrame(0, SERVICE_LOGOUT, type, 0, 0, null);
		} catch (IOException e) {
			Logger3.d(TAG, "logout without connection");
		}
		if (mLoginAccount != null) {
			mLoginAccount.setLoginState(0);
		}
		closeConnection();
	}

	/**
	 * 应用 appId 退出通道
	 *
	 * @return 仍在使用通道的应用数，为 0 时服务可以停止
	 */
	public synchronized int quit(int appId) {
		// The app's account listener goes too; the last app to quit triggers a disconnect with its
		// own app id as the logout type.
		ChannelStrategy.leaveFromMsgCollection(mBinders.remove(appId));
		mAccountListeners.remove(appId);
		if (mBinders.isEmpty()) {
			disconnect(appId);
		}
		return mBinders.size();
	}

	public synchronized void destroyInetIO() {
		disconnect(0);
		mBinders.clear();
		mAccountListeners.clear();
		ChannelStrategy.cleanStrategy();
	}

	/**
	 * 离线消息的应答：逐条解出并作为离线消息推给应用
	 */
	void dispatchOffline(WXContextDefault ctx, byte[] data, IImageMsgPacker packer) {
		// Data is an int count n followed by n messages in the parseMessages format; messages from
		// the same sender are merged into one list keyed by sender.
		if (data == null) {
			return;
		}
		Map<String, List<MessageItem>> map =
				new HashMap<String, List<MessageItem>>();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			int n = in.readInt();
			// One-element array used as an out parameter: parseMessages stores the sender in it.
			String[] from = new String[1];
			for (int i = 0; i < n; i++) {
				List<MessageItem> items = InetPush.parseMessages(in, from, packer);
				List<MessageItem> list = map.get(from[0]);
				if (list == null) {
					map.put(from[0], items);
				} else {
					list.addAll(items);
				}
			}
		} catch (IOException e) {
			// A read error anywhere discards the whole batch, so nothing is delivered.
			Logger3.w(TAG, "bad offline data: " + e);
			return;
		}
		for (WxBinder binder : mBinders.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), ctx.getAccount(0))) {
				try {
					binder.getChannelListener().onPushMessages(map, 0, null, false);
				} catch (RemoteException e) {
					Logger3.w(TAG, e);
				}
			}
		}
	}
}
