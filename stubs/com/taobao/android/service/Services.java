// Stand-in for the service-binding library (outside code, not served): binds an AIDL service by its interface name.
package com.taobao.android.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 按AIDL接口取应用内的服务：以接口类名为action绑定服务，同步等待连接（不可在主线程调用），
 * 用接口的Stub.asInterface转换。连接按接口复用；unget后空闲的连接在内存不足时解绑。
 */
public class Services {
	private static final String TAG = "Services";
	private static final long BIND_TIMEOUT = 10;
	private static final Map<String, Binding> sBindings = new HashMap<String, Binding>();

	static class Binding implements ServiceConnection {
		final BlockingQueue<IBinder> binderQueue = new ArrayBlockingQueue<IBinder>(1);
		IInterface service;
		int refCount;

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			binderQueue.offer(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (sBindings) {
				service = null;
			}
		}
	}

	public static <T extends IInterface> T get(Context context, Class<T> clazz) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Services.get can not be called in main thread");
		}
		String action = clazz.getName();
		Binding binding;
		synchronized (sBindings) {
			binding = sBindings.get(action);
			if (binding != null && binding.service != null && binding.service.asBinder().isBinderAlive()) {
				binding.refCount++;
				return clazz.cast(binding.service);
			}
			if (binding != null) {
				sBindings.remove(action);
				context.unbindService(binding);
			}
		}
		binding = new Binding();
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		try {
			if (!context.bindService(intent, binding, Context.BIND_AUTO_CREATE)) {
				Log.w(TAG, "no service for " + action);
				return null;
			}
			IBinder binder = binding.binderQueue.poll(BIND_TIMEOUT, TimeUnit.SECONDS);
			if (binder == null) {
				Log.w(TAG, "bind timeout: " + action);
				context.unbindService(binding);
				return null;
			}
			Class<?> stub = Class.forName(action + "$Stub", true, clazz.getClassLoader());
			T service = clazz.cast(stub.getMethod("asInterface", IBinder.class).invoke(null, binder));
			synchronized (sBindings) {
				binding.service = service;
				binding.refCount = 1;
				sBindings.put(action, binding);
			}
			return service;
		} catch (Exception e) {
			Log.w(TAG, "bind failed: " + action, e);
			try {
				context.unbindService(binding);
			} catch (IllegalArgumentException ignored) {
				// 未绑定成功
			}
			return null;
		}
	}

	public static void unget(Context context, IInterface service) {
		synchronized (sBindings) {
			for (Binding binding : sBindings.values()) {
				if (binding.service == service && binding.refCount > 0) {
					binding.refCount--;
					return;
				}
			}
		}
	}

	// 内存不足时解绑没有在用的服务
	public static void a(Application application) {
		synchronized (sBindings) {
			Iterator<Binding> it = sBindings.values().iterator();
			while (it.hasNext()) {
				Binding binding = it.next();
				if (binding.refCount == 0) {
					it.remove();
					application.unbindService(binding);
				}
			}
		}
	}
}
