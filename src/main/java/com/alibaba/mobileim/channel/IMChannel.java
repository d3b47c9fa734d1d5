/*
 * Holds the single process-wide IM channel and keeps at most one service connection at a time. The
 * connection is either to the channel service inside this app, or to the WX app's service, which
 * is found by action and package. prepare must run first, because every bind uses the Application
 * it stores. bindInetService chooses the target, and the bind methods swap connections under the
 * instance lock. Each InetServiceConnection passes its IInetIO to executor and main-thread tasks,
 * which fill the static interface and notify the registered listeners. When binding to the WX
 * service fails, the channel binds the local service instead.
 */
package com.alibaba.mobileim.channel;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.service.IInetIO;
import com.alibaba.mobileim.channel.service.IWXSysListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccountState;
import unnamed.AccountStateListener;
import unnamed.BindLocalServiceTask;
import unnamed.BindServiceTask;
import unnamed.BinderDeathRecipient;
import unnamed.CloudConstants;
import unnamed.CommunityListener;
import unnamed.DegradeManager2;
import unnamed.LocalBindToast;
import unnamed.Logger3;
import unnamed.MessageConstants;
import unnamed.ServiceConnectTask;
import unnamed.ServiceConnectedNotifier;
import unnamed.ServiceConnectionListener;
import unnamed.ServiceDisconnectNotifier;
import unnamed.ServiceProxy;
import unnamed.SysListenerStub;
import unnamed.TaskExecutor2;
import unnamed.Version;
import unnamed.WxApiClient;
import unnamed.WxBindToast;
import unnamed.WxQuitReceiver;

/**
 * IM通道入口：绑定通道服务（本应用内的 InetIOService，或旺信的服务），
 * 并把服务连接、网络、账号事件分发给注册的监听
 */
public class IMChannel {

	/**
	 * When true, each successful bind also posts a toast task to the main thread.
	 */
	public static boolean DEBUG = false;
	public static final String TAG = "IMChannel";
	public static final String APITAG = "IMChannel.api";
	/** 旺信服务的包名与 action */
	private static final String WX_PACKAGE = "com.alibaba.mobileim";
	private static final String ACTION_WXSERVICE = "com.alibaba.mobileim.ACTION_WXSERVICE";
	private static final String ACTION_WXQUIT = "com.alibaba.mobileim.ACTION_WXQUIT";
	/** 本应用内的通道服务，清单中声明 */
	private static final String LOCAL_SERVICE = "com.alibaba.mobileim.channel.service.InetIOService";

	/**
	 * Set by prepare; it stays 0 unless the app type is android_pad_tb, which sets 3.
	 */
	public static int sAppId;
	private static Application sApp;
	private static CloudConstants.Domain sDomain;
	private static String sIMVersion;
	private static IMChannel sInstance;
	/**
	 * Both are volatile because service callbacks and the bind methods write them on different
	 * threads, while the getters read them without a lock.
	 */
	private static volatile IInetIO sInetIO;
	private static volatile boolean sBoundWXService;

	/**
	 * Copy-on-write lists let notifiers iterate while other threads add or remove listeners; each
	 * change copies the list.
	 */
	public static final List<ServiceConnectionListener> sServiceListeners = new CopyOnWriteArrayList<ServiceConnectionListener>();
	public static final List<CommunityListener> sCommuListeners = new CopyOnWriteArrayList<CommunityListener>();
	public static final List<AccountStateListener> sAccountListeners = new CopyOnWriteArrayList<AccountStateListener>();

	/**
	 * Tied to the main looper, so posted tasks such as the connect and disconnect notifiers run on
	 * the UI thread.
	 */
	public final Handler mHandler = new Handler(Looper.getMainLooper());
	public final IWXSysListener sSysListener = new SysListenerStub(this);
	/**
	 * The current connection, or null when nothing is bound; its wxService flag tells the bind
	 * methods which service it targets.
	 */
	private InetServiceConnection mConnection;
	/**
	 * Makes sure the quit receiver is registered once per instance, however often the WX service
	 * is bound.
	 */
	private boolean mQuitReceiverRegistered;

	private IMChannel() {
	}

	/**
	 * 初始化，须在其他调用之前
	 */
	public static synchronized void prepare(Application app, CloudConstants.Domain domain, CloudConstants.AppType appType) {
		sApp = app;
		sDomain = domain;
		// Only android_pad_tb is handled. For any other app type, sAppId and sIMVersion keep their
		// earlier values (0 and null on the first call), and those values are passed on below.
		switch (appType) {
		case android_pad_tb:
			sAppId = 3;
			sIMVersion = Version.padTbVersion;
			break;
		}
		getInstance();
		DegradeManager2.getInstance().init(sAppId, domain);
		// The domain is mapped to MessageConstants.AppDomain by enum name, so the two enums must
		// share constant names; otherwise valueOf throws IllegalArgumentException.
		WxApiClient.init(null, (byte) sAppId, MessageConstants.AppDomain.valueOf(domain.name()), sAppId);
	}

	/**
	 * Creates the instance lazily under the class lock; prepare calls this too, so every path
	 * yields the same object.
	 */
	public static synchronized IMChannel getInstance() {
		if (sInstance == null) {
			sInstance = new IMChannel();
		}
		return sInstance;
	}

	public static Application getApplication() {
		return sApp;
	}

	public static int getAppId() {
		return sAppId;
	}

	public static CloudConstants.Domain getDomain(Context context) {
		return sDomain;
	}

	public static String getIMVersion() {
		return sIMVersion;
	}

	/**
	 * 旺信服务是否可用，0 为可用
	 */
	public static int getWXEnableStatus() {
		return DegradeManager2.getInstance().getWangXinApkEnableStatus();
	}

	public static IInetIO getIInetIO() {
		return sInetIO;
	}

	public static boolean isBoundWXService() {
		return sBoundWXService;
	}

	public static AccountState createEgoAccount(String account) {
		return ServiceProxy.getInstance().getEgoAccount(account);
	}

	public static void addServiceConnectListener(ServiceConnectionListener listener) {
		// Ignores null and already-registered listeners, so each listener is notified once per
		// event.
		if (listener != null && !sServiceListeners.contains(listener)) {
			sServiceListeners.add(listener);
		}
	}

	public static void removeServiceConnectListener(ServiceConnectionListener listener) {
		sServiceListeners.remove(listener);
	}

	/**
	 * 直接绑定本地服务，不检查旺信是否可用
	 */
	public void bindLocalInetService() {
		// Posted to the main handler, so the bind happens later on the UI thread rather than
		// inside this call.
		mHandler.post(new BindLocalServiceTask(this));
	}

	/**
	 * appId 为 2 时先检查旺信是否可用，可用则绑定旺信的服务，否则绑定本地服务
	 */
	public void bindInetService(int appId) {
		if (appId == 2) {
			// The check and the bind run in BindServiceTask on the task executor, not on the
			// caller's thread.
			TaskExecutor2.getInstance().doAsyncRun(new BindServiceTask(this));
		} else {
			bindLocalInetService();
		}
	}

	public synchronized void bindLocalService() {
		// Does nothing if a local connection already exists; otherwise it drops any WX connection
		// first, so only one binding is ever held.
		if (mConnection != null && !mConnection.wxService) {
			return;
		}
		unbind();
		InetServiceConnection connection = new InetServiceConnection(this, false);
		// Binds by explicit class name inside this app. On failure, mConnection stays null because
		// unbind has already cleared it.
		if (sApp.bindService(new Intent().setClassName(sApp, LOCAL_SERVICE), connection, Context.BIND_AUTO_CREATE)) {
			mConnection = connection;
			if (DEBUG) {
				mHandler.post(new LocalBindToast(this));
			}
		} else {
			Logger3.e(TAG, "bind local service fail");
		}
	}

	public synchronized void bindWxService() {
		// Does nothing if a WX connection already exists; otherwise the current binding is
		// released before the new attempt.
		if (mConnection != null && mConnection.wxService) {
			return;
		}
		unbind();
		InetServiceConnection connection = new InetServiceConnection(this, true);
		boolean bound = false;
		try {
			// bindService may throw SecurityException when the other app's service is protected;
			// that case counts as a failed bind.
			bound = sApp.bindService(wxServiceIntent(), connection, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			Logger3.w(TAG, e);
		}
		if (!bound) {
			Logger3.w(TAG, "bind wx service fail, bind local service");
			// mConnection is null after unbind, so bindLocalService does not take its early return
			// and really binds the local service.
			bindLocalService();
			return;
		}
		mConnection = connection;
		// Set only after a successful bind; unbind clears it.
		sBoundWXService = true;
		if (!mQuitReceiverRegistered) {
			sApp.registerReceiver(new WxQuitReceiver(), new IntentFilter(ACTION_WXQUIT));
			mQuitReceiverRegistered = true;
		}
		if (DEBUG) {
			mHandler.post(new WxBindToast(this));
		}
	}

	/**
	 * 解除与旺信服务的绑定，改绑本地服务
	 */
	public synchronized void unbindWxService() {
		// Has no effect when the local service is bound or nothing is bound.
		if (mConnection != null && mConnection.wxService) {
			unbind();
			bindLocalService();
		}
	}

	public void startWxService() {
		try {
			// Starts the WX service through the same action and package used for binding; a
			// SecurityException is only logged.
			sApp.startService(wxServiceIntent());
		} catch (SecurityException e) {
			Logger3.w(TAG, e);
		}
	}

	/**
	 * 通知服务本应用退出，并解除绑定
	 */
	public synchronized void stopWxInetService() {
		if (mConnection != null) {
			// The service is told that this app id is quitting before the unbind, while the
			// connection still works.
			ServiceProxy.getInstance().quit(mConnection, sAppId);
			unbind();
		}
	}

	private static Intent wxServiceIntent() {
		Intent intent = new Intent(ACTION_WXSERVICE);
		// Setting the package makes the action intent explicit, which bindService requires for
		// service intents on current Android.
		intent.setPackage(WX_PACKAGE);
		return intent;
	}

	/**
	 * Always resets sInetIO and sBoundWXService, even without a connection. unbindService throws
	 * IllegalArgumentException for a connection that is not registered; that is logged and
	 * ignored.
	 */
	private void unbind() {
		if (mConnection != null) {
			try {
				sApp.unbindService(mConnection);
			} catch (IllegalArgumentException e) {
				Logger3.w(TAG, e);
			}
			mConnection = null;
		}
		sInetIO = null;
		sBoundWXService = false;
	}

	/**
	 * A failed binder call counts as not in bound.
	 */
	public boolean isWxInbound(IInetIO io) {
		try {
			return io.isWxInBound();
		} catch (RemoteException e) {
			Logger3.w(TAG, e);
			return false;
		}
	}

	/**
	 * Publishes the interface at once for getIInetIO, and notifies listeners later on the main
	 * thread.
	 */
	public void onServiceConnect(IInetIO io) {
		sInetIO = io;
		mHandler.post(new ServiceConnectedNotifier(this, io));
	}

	/**
	 * 旺信服务一直未就绪，改用本地服务
	 */
	public void onBindServiceUnAvail() {
		Logger3.w(TAG, "wx service not inbound, bind local service");
		// Only changes anything when the current connection is to the WX service.
		unbindWxService();
	}

	/**
	 * 调用方持有的服务接口
	 */
	public interface a {
		IInetIO getIo();
	}

	/**
	 * One bind attempt. Its wxService flag is fixed at creation, and io holds the interface until
	 * the service disconnects.
	 */
	public static class InetServiceConnection implements ServiceConnection, a {

		public final IMChannel channel;
		final boolean wxService;
		private IInetIO io;

		InetServiceConnection(IMChannel channel, boolean wxService) {
			this.channel = channel;
			this.wxService = wxService;
		}

		public static void attachInetIO(InetServiceConnection connection, IInetIO io) {
			connection.io = io;
		}

		public static boolean isWxServiceBound(InetServiceConnection connection) {
			return connection.wxService;
		}

		@Override
		public IInetIO getIo() {
			return io;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger3.i(TAG, "onServiceConnected " + name);
			IInetIO inetIO = IInetIO.Stub.asInterface(service);
			try {
				// linkToDeath throws RemoteException when the remote process has already died;
				// that is only logged and setup goes on.
				service.linkToDeath(new BinderDeathRecipient(this), 0);
			} catch (RemoteException e) {
				Logger3.w(TAG, e);
			}
			// The rest of the setup runs on the task executor, off the main thread that delivers
			// onServiceConnected.
			TaskExecutor2.getInstance().doAsyncRun(new ServiceConnectTask(this, inetIO));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger3.i(TAG, "onServiceDisconnected " + name);
			// Clears both this connection's interface and the global one right away, so getters
			// stop returning the lost binder; listeners are told later on the main thread.
			io = null;
			sInetIO = null;
			channel.mHandler.post(new ServiceDisconnectNotifier(this));
		}
	}
}
