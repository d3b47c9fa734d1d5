/*
 * Estimates server time by pairing a server timestamp with the elapsed-realtime reading taken when
 * it was set, so each later reading adds only the monotonic time since then. A pull starts through
 * pullTimeStamp, which notifies listeners and fires an async request with a TimeStampDataListener.
 * The static setState, syncBaseTimeStamp, getState and getListeners give code outside the instance
 * access to its private fields.
 */
package unnamed;

import android.os.SystemClock;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProxy;
import android.taobao.util.TaoLog;

import com.taobao.tao.timestamp.GetTimeStampRequest;
import com.taobao.tao.timestamp.GetTimeStampResponse;
import com.taobao.tao.timestamp.TimeStampDataListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 时间戳管理
 * 
 * 1. 当调用getCurrentTimeStamp()时，如果尚未开始获取则启动获取时间戳 2. 在onStop()时停止获取 3.
 * 在onCreated时启动获取时间戳
 * 
 */
public class ServerTimeSync {

	static class InstanceHolder {
		private static ServerTimeSync INSTANCE = new ServerTimeSync();
	}

	public static ServerTimeSync instance() {
		return InstanceHolder.INSTANCE;
	}

	public String logTag = "TimeStampManager";
	private List<TimeStampStateListener> listeners;
	private int state = -1; // -1:未初始化 0:正在初始化
	/**
	 * Before any sync, the base is the device wall clock at construction, so early readings are
	 * device time.
	 */
	private long baseElapsedTime = android.os.SystemClock.elapsedRealtime();
	private long baseServerTimeStamp = new Date().getTime();
	private GetTimeStampRequest timeStampRequest = null;
	private ApiProxy apiProxy = null;
	private ApiID apiId = null;

	public ServerTimeSync() {
		this.timeStampRequest = new GetTimeStampRequest();
		this.listeners = new ArrayList<TimeStampStateListener>();
	}

	public boolean pullTimeStamp(boolean isKillCurrentThread) {

		boolean startResult = false;
		// While a pull is running, false leaves it alone; true cancels the running call and starts
		// a new one.
		if (this.state == 0) {
			if (isKillCurrentThread) {
				if (this.apiId != null && this.apiProxy != null) {
					this.apiProxy.cancelApiCall(this.apiId);
					TaoLog.Logd(logTag, "get time stamp has been canceled");
				}
			} else {
				return startResult;
			}
		}

		this.state = 0;
		for (TimeStampStateListener listener : listeners) {
			listener.onStart();
		}
		this.apiProxy = new ApiProxy(null);
		this.apiId = apiProxy.asyncApiCall(timeStampRequest, GetTimeStampResponse.class, new TimeStampDataListener(this));
		startResult = true;
		TaoLog.Logd(logTag, "start pull time stamp from server");
		return startResult;
	}

	/**
	 * Starts a pull only from state -1. Once a pull begins, later calls do nothing until setState
	 * moves state back to -1.
	 */
	public boolean pullTimeStampIfNeeded() {

		if (this.state == -1) {
			return pullTimeStamp(false);
		} else {
			return false;
		}
	}

	private void updateBaseTimeStamp(long timeStamp) {

		this.baseElapsedTime = android.os.SystemClock.elapsedRealtime();
		this.baseServerTimeStamp = timeStamp;
		TaoLog.Logd(logTag, "update baseServerTimeStamp: "
				+ baseServerTimeStamp + " | update baseTimeElapsed: "
				+ baseElapsedTime);
	}

	public long getCurrentTimeStamp() {

		// For example, a base server time of 1,000,000 ms set at elapsed 5,000 ms and read at
		// elapsed 8,000 ms gives 1,003,000. The value is computed before any pull starts.
		long ret = this.baseServerTimeStamp
				+ android.os.SystemClock.elapsedRealtime()
				- this.baseElapsedTime;
		pullTimeStampIfNeeded();
		return ret;
	}

	public int getTimeStampState() {

		return this.state;
	}

	public void addTimeStampStateListener(TimeStampStateListener listener) {

		// contains compares with equals, so equal listeners are added only once.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public void removeTimeStampListener(TimeStampStateListener listener) {

		this.listeners.remove(listener);
	}

	public void onCreated() {

		pullTimeStampIfNeeded();
	}

	public void onStop() {

		// Cancels without resetting state, so state stays 0 and a later onCreated will not start a
		// new pull.
		if (this.state == 0 && this.apiId != null && this.apiProxy != null) {
			this.apiProxy.cancelApiCall(this.apiId);
		}
	}
	
	public static int setState(ServerTimeSync sync,int state){
		 sync.state = state;
		 return sync.state;
	}
	
	public static void syncBaseTimeStamp(ServerTimeSync sync,long timeStamp){
		sync.updateBaseTimeStamp(timeStamp);
	}
	
	public static int getState(ServerTimeSync sync){
		return sync.state;
	}
	
	/**
	 * Returns the live list itself, so changes made through it affect which listeners
	 * pullTimeStamp notifies.
	 */
	public static List getListeners(ServerTimeSync sync){
		return sync.listeners;
	}

}
