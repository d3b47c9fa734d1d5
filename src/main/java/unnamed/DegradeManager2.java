/*
 * Decides, as a process-wide singleton, whether the embedded SDK and the separate Wangxin APK may
 * be used, returning 0 for enabled or one reason code otherwise. Each status combines CPU support,
 * server flags and the installed APK version with per-target DegradeRecord counters. The server
 * flags are fetched at most once a day through DegradeRequestCallback and kept in prefs.
 * CacheLoadTask loads the counters, and recordEvent updates them from crashes, login timeouts and
 * login completions. Counter and flag changes go through refreshStatus, which notifies the weakly
 * held listener only when either status differs from the last pair it saw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责旺信 SDK的 降级判定
 */
public class DegradeManager2 {

	static final String TAG = DegradeManager2.class.getSimpleName();	
	/**
	 * mMainHandler below is given the main Looper explicitly, so it targets the main thread
	 * whichever thread first loads this class.
	 */
	private static  DegradeManager2 sInstance=new DegradeManager2();
	/**
	 * Held weakly so this singleton does not keep the listener alive. Once it is collected,
	 * notifications are only logged.
	 */
	private WeakReference<DegradeChangeListener>  mChangeListener;
	/**
	 * mSdkStatus and mApkStatus are the last statuses stored by refreshStatus or init. A
	 * notification fires only when a fresh computation differs from them.
	 */
	private int mSdkStatus;
	private int mApkStatus;
	private String mUserId;
	/**
	 * Set when a strategy request is sent and cleared by either DegradeRequestCallback outcome, so
	 * a second request is not sent while one is in flight.
	 */
	boolean   mRequesting;
	/**
	 * 后台返回的降级标记
	 */
	int mSdkDegradeFlags=-1;
	/**
	 * These -1 values mean "not yet read". The getters below load them from prefs on first use,
	 * and DegradeRequestCallback overwrites them with server values.
	 */
	int mLoginTypeFromServer=-1;
	int mGuideFromServer=-1;
	
	/**
	 * 管理本地持久化对象
	 */
	DegradeRecord  mSdkRecord;
	/**
	 * Null until CacheLoadTask has run. While null, recordEvent drops events and both status
	 * getters skip the local counters.
	 */
	DegradeRecord  mWxRecord;
	/**
	 * Set in init. Every record read and write builds its path from this, so init must run before
	 * any event is recorded.
	 */
	String mCacheDir;
	
	/**
	 * 网信apk的versionCode
	 */
	int mWxApkVersionCode = -1;
	
	/**
	 * Tri-state cache for isCpuSupported: -1 unknown, 0 unsupported, 1 supported.
	 */
	private int mCpuSupport=-1;
	/**
	 * Time of the last fetch response; -1 means it has not yet been read from prefs.
	 */
	long   mLastFetchTime=-1;
	private CloudConstants.Domain mEnv;
		
	private int mAppId;
	/**
	 * The current LoginTimeoutProbe. scheduleProbe and onSdkEvent remove it from mMainHandler
	 * before dropping it.
	 */
	private Runnable mProbeTasck;
	private Handler mMainHandler=new Handler(Looper.getMainLooper());
	/**
	 * Report keys already sent in this process. Each status reason below checks this map so its
	 * event is committed at most once per key.
	 */
	private Map<String,String> mReportedKeys=Collections.synchronizedMap((new HashMap<String, String>()));
	
	private DegradeManager2(){
		
	}
	
	public static DegradeManager2 getInstance(){
		return sInstance;
	}

	/**
	 * 降级状态变化回调
	 */
	public  interface DegradeChangeListener{
		/**
		 * 通知降级状态发生变化
		 */
		public void onStrategyChangeNotify(int SDKStatus, int ApkStatus);
	}
	
	/**
	 * Empty ids are ignored. A different id replaces the stored degrade_currentAccount. Either way
	 * a fetch is attempted, which still does nothing while the last fetch is under a day old.
	 */
	public void setCurrentUserId(String userId){
		if(!TextUtils.isEmpty(userId)) {
			mUserId=PrefsUtils.getStringPrefs("degrade_currentAccount");
			if(!userId.equals(mUserId)) {
				PrefsUtils.setStringPrefs("degrade_currentAccount",userId);
				this.mUserId=userId;
			}
			fetchDegradeStrategy(mAppId);
		}
	}
	
	/**
	 * Must run before the other calls, because it sets mCacheDir and mEnv, which record storage
	 * and fetchDegradeStrategy rely on. The records load asynchronously, so the statuses computed
	 * at the end cover only CPU, server and APK checks if CacheLoadTask has not finished.
	 */
	public void init(int appId,CloudConstants.Domain env){
		this.mAppId=appId;
		this.mEnv=env;
		mCacheDir = StorageUtils.getAppPath(IMChannel.getApplication()) +"/degradeinfo/";
		registerPackageReceiver();
		registerCrashReceiver();
		loadRecordsAsync();
		// Only this direct fetch is skipped for appId 2; the two status getters called next still
		// call fetchDegradeStrategy with IMChannel.sAppId.
		if(mAppId!=2) {
			fetchDegradeStrategy(mAppId);
		}	
		mApkStatus=getWangXinApkEnableStatus();
		mSdkStatus = getSDKEnableStatus();
	}
	
	private void loadRecordsAsync(){
		// Clearing both records first makes recordEvent ignore events until the background task
		// installs the loaded or fresh records.
		mSdkRecord=null;
		mWxRecord=null;
		TaskExecutor2.getInstance().doAsyncRun(new CacheLoadTask(this));
	}
	
	
    /**
	 * 设置回调
	 *
	 */
    public void setDegradeChangeNotify(DegradeChangeListener caback){
		// A null listener is ignored, so the previous one stays registered.
		if(caback!=null) {
			mChangeListener = new WeakReference<DegradeChangeListener>(caback);
		}
	}
	
	/**
	 * 触发降级状态改变
	 */
	private void notifyStrategyChange(int SdkStatus, int ApkStatus){
		// The listener is called synchronously on whatever thread ran refreshStatus; nothing here
		// posts to mMainHandler.
		if(mChangeListener!=null) {
			DegradeChangeListener cb=mChangeListener.get();
			if (cb != null) {
				if(IMChannel.DEBUG) {
					String log="triggerDegradeStrategyChange sdkStatus=" + SdkStatus + " apkStatus=" + ApkStatus;
					Logger3.d(TAG,log);
				}
				cb.onStrategyChangeNotify(SdkStatus, ApkStatus);
			}else {
				if(IMChannel.DEBUG)
					Logger3.d(TAG,"triggerDegradeStrategyChange notify is null");
			}
		}else {
			if(IMChannel.DEBUG) {
				String log = "triggerDegradeStrategyChange callback is null，sdkStatus=" + SdkStatus + " apkStatus=" + ApkStatus;
				Logger3.d(TAG, log);
			}
		}
	}
	
	/**
	 * Records one SDK event for the first stack line that mentions com.alibaba.mobileim, and
	 * nothing when no line does. Only that line is passed on, so an UnsatisfiedLinkError is
	 * counted only when it appears on the same line; otherwise the event counts as a normal crash.
	 */
	public void onCrash(String[] mCrashStacks) {
		if(mCrashStacks!=null) {
			for(String curLine:mCrashStacks) {
				if(curLine.indexOf("com.alibaba.mobileim")!=-1){
					recordEvent(curLine, DegradeRecord.TYPE_SDK);
					break;
				}
			} 
		}
	}
	/**
	 * 记录一些异常事件
	 * @param info
	 */
	synchronized void recordEvent(String info,int appType){
		DegradeRecord record=null;
		if(appType==DegradeRecord.TYPE_SDK){
			record=mSdkRecord;
		}else if(appType==DegradeRecord.TYPE_WANGXINAPK){
			record=mWxRecord;
		}
		if(record!=null){
		    if(record.isEnable()==0){
		    	// Link errors only accumulate, and nothing in this method lowers them, so six in
		    	// total give status 512.
		    	if(!TextUtils.isEmpty(info)&&info.indexOf("UnsatisfiedLinkError")!=-1){
		    	    //记录连续出现次数
			    	record.setUnsatisfiedLinkErrorCount(record.getUnsatisfiedLinkErrorCount()+1);
			    }else if(!TextUtils.isEmpty(info)&&info.equals("loginTimeOutEvent")){
			    	// Failures are counted in a window that starts at the first one. For example,
			    	// timeouts at hour 0 and hour 3 give count 2 and status 32, while a timeout 25
			    	// hours after the first restarts the window with count 1.
			    	if(record.getFirstLoginFailTime()==0){
			    		record.setFirstLoginFailTime(System.currentTimeMillis());
			    	}else{
			    		if(System.currentTimeMillis()-record.getFirstLoginFailTime()>DegradeRecord.LOGIN_FAIL_INTERVAL){
				    		//超过一天
				    		record.setFirstLoginFailTime(System.currentTimeMillis());
				    		record.setLoginFailCount(0);
				    	}	
			    	}
			    	record.setLoginFailCount(record.getLoginFailCount()+1);
			    }else if(!TextUtils.isEmpty(info)&&info.equals("loginFinishEvent")){
			    	//登录完成，重置次数
			    	record.setFirstLoginFailTime(0);
			    	record.setLoginFailCount(0);
			    }else{
			    	// mLastCrashTime marks the start of a burst and later crashes do not move it.
			    	// Crashes at minutes 0, 2 and 4 count 3, while one at minute 6 restarts at 1;
			    	// ten within five minutes of the first give status 4. Empty info also lands
			    	// here.
			    	if((System.currentTimeMillis()-record.getLastCrashTime())<DegradeRecord.MAX_TIME_INTERVAL){
			    		record.setNormalCrashCount(record.getNormalCrashCount()+1);
				    }else{
				    	record.setLastCrashTime(System.currentTimeMillis());
				    	record.setNormalCrashCount(1);
				    }
			    }
		    	
		    	// Saving after each change keeps the counters across restarts, under the same file
		    	// names CacheLoadTask reads.
		    	if(appType==DegradeRecord.TYPE_SDK){
		    		StorageUtils.writeObject(mCacheDir, "sdkobj", record);
		    	}else if(appType==DegradeRecord.TYPE_WANGXINAPK){
		    		StorageUtils.writeObject(mCacheDir, "wxobj", record);
		    	}
		    	if(IMChannel.DEBUG&&record!=null){
		    		Logger3.d(TAG, record.toString());
		    	}
				// Re-evaluates both targets and notifies the listener if this event changed either
				// status.
				refreshStatus();
		    }
		}
	}

	/**
     * 创建登录超时探测任务
     */
	protected synchronized void scheduleProbe(){
		// Drops the previous probe, removing it from the main handler if it is queued, before
		// storing a new LoginTimeoutProbe.
		if(mProbeTasck!=null){
			mMainHandler.removeCallbacks(mProbeTasck);
			mProbeTasck=null;
		}
		mProbeTasck=new LoginTimeoutProbe(this);
	}
	
    /**
     * 处理SDK事件：需要时强制设置SDK降级标记，并记录登录完成
     */
	public synchronized void onSdkEvent(int eventType){
		// For any app other than 2, event 34 sets the SDK-disable bit (value 2) and persists it as
		// if the server had sent it. Flags 0 become 2 and trigger a refresh, while flags 3 stay 3.
		// Flags still at -1 also stay -1, since all bits are already set.
		if(IMChannel.sAppId!=2&&eventType==34){
			Logger3.i(TAG, "force get degrade Info ");
			int degradeFlags=mSdkDegradeFlags;
			degradeFlags|=2;
			if(degradeFlags!=mSdkDegradeFlags){
				mSdkDegradeFlags=degradeFlags;
				refreshStatus();
				PrefsUtils.setIntPrefs("degrade_from_server", mSdkDegradeFlags);
		        Logger3.i(TAG, "force get degrade Info new value="+mSdkDegradeFlags);
			}
		}
		// Every event, not only 34, cancels the pending probe and records loginFinishEvent, which
		// resets the login-failure counters of the current app's record.
		if(mProbeTasck!=null){
			mMainHandler.removeCallbacks(mProbeTasck);
			mProbeTasck=null;
		}
		if(IMChannel.sAppId==2){
			recordEvent("loginFinishEvent",DegradeRecord.TYPE_WANGXINAPK);
		}else{
			recordEvent("loginFinishEvent",DegradeRecord.TYPE_SDK);
		}
	}
	
     /**
      * 获取当前有效的SDK状态
      */
     public int getSDKEnableStatus(){
    	 // Checks run in priority order and the first hit decides. An unsupported CPU gives 2,
    	 // server bit 2 gives 16, and otherwise the local record's isEnable code applies (512,
    	 // 1024, 4, 32 or 0). Each nonzero reason is reported once per process.
    	 int Status=0;
    	 if(!isCpuSupported()){
    		 if(!mReportedKeys.containsKey("降级_sdk_DISABLE_PLATFORM")) {
				 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_sdk_DISABLE_PLATFORM");
				 mReportedKeys.put("降级_sdk_DISABLE_PLATFORM", "");
			 }
    		 Status=2;
    	 }else{
    		 // Called on every status check. It sends a request only when the last fetch is over a
    		 // day old and none is in flight.
    		 fetchDegradeStrategy(IMChannel.sAppId);
    		 //第一步：检测服务端降级
    		 int degradeFlags=this.getServerDegradeFlags();
    		 if((degradeFlags&2)==2){
    			 if(!mReportedKeys.containsKey("降级_sdk_DISABLE_FROM_SRV_CONFIG")) {
					 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_sdk_DISABLE_FROM_SRV_CONFIG");
					 mReportedKeys.put("降级_sdk_DISABLE_FROM_SRV_CONFIG", "");
				 }
    			 Status=16;
    		 }else{
    			 if(mSdkRecord!=null) {
    				 long firstLoginTime = mSdkRecord.getFirstLoginFailTime();
    				 // An expired login window is cleared so isEnable's 24-hour test fails: with
    				 // mFirstLoginFailTime 0, now minus 0 is far beyond a day, so 32 is no longer
    				 // returned. mLastCrashTime is reset too, but the counts stay.
    				 if (firstLoginTime > 0) {
    					 if (System.currentTimeMillis() - firstLoginTime > DegradeRecord.LOGIN_FAIL_INTERVAL) {
    						 //超过一天，重置次数
    						 mSdkRecord.setFirstLoginFailTime(0);
    						 mSdkRecord.setLastCrashTime(0);
    					 }
    				 }
    			 }
    			 if(mSdkRecord!=null){
    				 //第二步：检测本地降级
    				 Status=mSdkRecord.isEnable();
    				 if(Status!=0){
						 String KeyPrefix = "降级_sdk_" + Status;
						 if(!mReportedKeys.containsKey(KeyPrefix)) {
							 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", KeyPrefix);
							 mReportedKeys.put(KeyPrefix, "");
						 }
					 }
    			 } 			 
    		 }	
    	 } 	 
    	 return Status;
     }
     
     /**
      * 后去当前有效的网信状态
      */
     public int getWangXinApkEnableStatus(){
    	 // Follows the SDK order but uses server bit 1 (value 1). The installed APK then decides:
    	 // not installed gives 8 when the guide flag's bit 1 is set and 128 when it is not. A
    	 // versionCode below 259 gives 1 or 256 in the same way. Only a newer APK falls through to
    	 // its local record.
    	 int Status=0;
    	 if(!isCpuSupported()){
    		 if(!mReportedKeys.containsKey("降级_apk_DISABLE_PLATFORM")) {
				 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_PLATFORM");
				 mReportedKeys.put("降级_apk_DISABLE_PLATFORM", "");
			 }
    		 Status=2;
    	 }else{     		 
    		 fetchDegradeStrategy(IMChannel.sAppId);
    		 //第一步：检测服务端降级
    		 int degradeFlags=this.getServerDegradeFlags();
    		 if((degradeFlags&1)==1){
    			 if(!mReportedKeys.containsKey("降级_apk_DISABLE_FROM_SRV_CONFIG")) {
					 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_FROM_SRV_CONFIG");
					 mReportedKeys.put("降级_apk_DISABLE_FROM_SRV_CONFIG", "");
				 }
    			 Status=16;
    		 }else{
    			 int wangxinVersion=getWangXinVersionCode(IMChannel.getApplication());
    			 if(wangxinVersion==0){
    				 //当前没有网信
    				 if((getGuideFromServer()&1)==1){
    					 if(!mReportedKeys.containsKey("降级_apk_DISABLE_NO_WANGXING_APK")) {
							 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_NO_WANGXING_APK");
							 mReportedKeys.put("降级_apk_DISABLE_NO_WANGXING_APK", "");
						 }
    					 Status=8;
    				 }else{
    					 if(!mReportedKeys.containsKey("降级_apk_DISABLE_NO_GUIDE_NO_WANGXING_APK")) {
							 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_NO_GUIDE_NO_WANGXING_APK");
							 mReportedKeys.put("降级_apk_DISABLE_NO_GUIDE_NO_WANGXING_APK", "");
						 }
    					 Status=128;
    				 }	 
    			 }else if(wangxinVersion<259){
    				 //网信版本过低
    				 if((getGuideFromServer()&1)==1){
    					 if(!mReportedKeys.containsKey("降级_apk_DISABLE_VERSION_OLD")) {
							 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_VERSION_OLD");
							 mReportedKeys.put("降级_apk_DISABLE_VERSION_OLD", "");
						 }
    					 Status=1;
    				 }else{
    					 if(!mReportedKeys.containsKey("降级_apk_DISABLE_NO_GUIDE_VERSION_OLD")) {
							 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_DISABLE_NO_GUIDE_VERSION_OLD");
							 mReportedKeys.put("降级_apk_DISABLE_NO_GUIDE_VERSION_OLD", "");
						 }
    					 Status=256;
    				 }
    			 }else{
    				 if(mWxRecord!=null) {
    					 long firstLoginTime = mWxRecord.getFirstLoginFailTime();
    					 if (firstLoginTime > 0) {
    						 //超过一天，重置次数
    						 if (System.currentTimeMillis() - firstLoginTime > DegradeRecord.LOGIN_FAIL_INTERVAL) {
    							 mWxRecord.setFirstLoginFailTime(0);
    							 mWxRecord.setLastCrashTime(0);
    						 }
    					 }
    				 }
    				 if(mWxRecord!=null){
	    				 //第二步：检测本地降级
    					 Status=mWxRecord.isEnable();
	    				 if(Status!=0){
							 String KeyPrefix="降级_apk_"+Status;
							 if(!mReportedKeys.containsKey(KeyPrefix)) {
								 TbsEventReporter.commitTBSEvent(IMChannel.sAppId, 24215, "合体", "降级_apk_" + Status);
								 mReportedKeys.put(KeyPrefix, "");
							 }
						 }
	    			}	 
    			}
    		 }
    	 }       
    	 return Status;
     }
     
     /**
      * 后去当前可以立刻登陆网信主程序的状态<br/>
      * 一般用来display loading 界面<br/>
      * @return <br/>
      *  true：表示当前可以去登陆宿主<br/>
      *  false：表示当前不可用登陆宿主
      */
     public boolean canLoginImmediately(String userId){
    	 // setCurrentUserId runs first, so the account is stored and a fetch attempted before the
    	 // login type is read. Type 2 allows login, type 1 allows it only when the APK status is
    	 // 0, and 0 or any other value refuses.
    	 boolean  bRet=false;
    	 setCurrentUserId(userId);
    	 int loginType=getLoginTypeFromServer();
    	 if(IMChannel.DEBUG){
    		 String logs="canLoginImmediately loginType="+loginType+" userid="+userId;
    		 Logger3.d(TAG,logs);
    	 }
    	 if(loginType==0){
    		 bRet=false;
    	 }else if(loginType==2){
    		 bRet=true;
    	 }else if(loginType==1){
    		 //取决于网信是否可用
    		 bRet=getWangXinApkEnableStatus()==0;
    	 }

    	 return bRet;
     }
     
     
     /**
 	  * 获取降级策略接口
 	  */
 	private void fetchDegradeStrategy(int appId){
 		// mLastFetchTime moves only when DegradeRequestCallback gets a response, so after a
 		// request error the next call tries again.
 		if(mLastFetchTime==-1){
 			mLastFetchTime=PrefsUtils.getLongPrefs("last_get_degrateinfo_time_v2");
 		}
 		//距上次拉取超过一天才重新拉取
 		if(System.currentTimeMillis()-mLastFetchTime>86400000L){
	 		StringBuilder url=new StringBuilder();
	 		try{
	 			// Falls back to the stored account. With neither, nothing is requested and the day
	 			// window is not consumed.
	 			if(TextUtils.isEmpty(mUserId)){
	 				mUserId=PrefsUtils.getStringPrefs("degrade_currentAccount");
	 			}
	 			if(TextUtils.isEmpty(mUserId)){
	 				Logger3.w(TAG, "getDegradeStrategy userid is empty");
	 				return;
	 			}
	 			// The daily environment uses the first base URL; every other environment uses the
	 			// second.
	 			if(mEnv.getValue()==CloudConstants.Domain.daily.getValue()){
	 				url.append("http://10.125.200.77/userconfig/get?");
				}else{
				    url.append("https://degrade-config.example/userconfig/get?");
				}
	 			url.append("version="+IMChannel.getIMVersion());
	 			url.append("&devtype=8");
	 			url.append("&phone=").append(Build.BRAND).append("&osver=").append(Build.VERSION.RELEASE);
	 			try {
	 				// UTF-8 is a charset every Java platform must support, so the catch is not
	 				// reached.
	 				url.append("&uid="+URLEncoder.encode(mUserId, "UTF-8"));
	 			} catch (UnsupportedEncodingException e) {
	 				e.printStackTrace();;
	 			}
	 			url.append("&appid="+appId);
	 			url.append("&querytype=sdk");
	 		}catch(Exception ex){
	 			Logger3.w(TAG, ex);
	 			ex.printStackTrace();
	 		}
	 		ResultCallback2 callback=new DegradeRequestCallback(this);
	 		Logger3.d(TAG,url.toString());
	 		// A second call while mRequesting is set sends nothing; DegradeRequestCallback clears
	 		// the flag on success or error.
	 		if(!mRequesting){
 			    mRequesting=true;
	 		    WxApiClient.getInstance().asyncGetRequest(url.toString(),callback);
	 		}
 		}
 	}
 	
 	/**
	 * 检测当前CPU是否支持，x86 和 mips 不支持
	 */
	private boolean isCpuSupported(){	
		// Only ABIs equal to x86 or mips, ignoring case, count as unsupported. x86_64 or arm64-v8a
		// count as supported, as do an empty value and the "Unknown" fallback.
		if( mCpuSupport==-1){
			String cpu_abi=getBuildField(new Build(), "CPU_ABI");
			if( !TextUtils.isEmpty(cpu_abi)){
				if(( cpu_abi.compareToIgnoreCase("x86")==0)||( cpu_abi.compareToIgnoreCase("mips")==0)){
					mCpuSupport=0;
				}else{
					mCpuSupport=1;
				}
			}else{
				mCpuSupport=1;
			}
		}
		return mCpuSupport==0?false:true;
	}
	
	/**
	 * Reads a public Build field by name through reflection; for a static field such as CPU_ABI
	 * the instance argument is ignored. Any failure, including a missing field or a null value,
	 * yields "Unknown".
	 */
	private String getBuildField(Build build,String fieldName) {
		String ret = "Unknown";
		try {
			Class  c= Build.class;
			Field f= c.getField(fieldName);
			ret=f.get(build).toString();
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * The package data scheme is required for the system's package added, removed and replaced
	 * broadcasts to match this filter.
	 */
	private void registerPackageReceiver(){
		IntentFilter intFilter=new IntentFilter();
		intFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intFilter.addDataScheme("package");
		PackageReceiver packageReceiver=new PackageReceiver(this);
		IMChannel.getApplication().registerReceiver(packageReceiver, intFilter);
	}
	
	/**
	 * Listens on the application context for the custom crash_info action and hands this manager
	 * to CrashInfoReceiver.
	 */
	private void registerCrashReceiver(){
		IntentFilter intFilter=new IntentFilter();
		intFilter.addAction("com.alibaba.mobileim.crash_info");
		CrashInfoReceiver crashReceiver=new CrashInfoReceiver(this);
		IMChannel.getApplication().registerReceiver(crashReceiver, intFilter);
	}
	
	/**
	 * 获取网信apk的versionCode
	 * @return  0表示未安装网信 否则其他值表示versionCode
	 */
	int getWangXinVersionCode(Context context){
		// The versionCode is looked up once and cached in mWxApkVersionCode, with 0 meaning not
		// installed. A null context returns 0 without touching the cache.
		int result=0;
		if(context!=null){
			if(mWxApkVersionCode==-1){				
				 PackageInfo pInfo=null;
				 PackageManager pm = context.getPackageManager();
			        try {
			            pInfo = pm
			                    .getPackageInfo("com.alibaba.mobileim",
			                            0);
			            int version_code = pInfo.versionCode;
			            mWxApkVersionCode=version_code;
			        } catch (PackageManager.NameNotFoundException e) {
			        	mWxApkVersionCode=0;
			        }
			}	
			result=mWxApkVersionCode;
		}
		return result;
	}
	
	private int getServerDegradeFlags(){
		// Bit 1 (value 1) disables the APK and bit 2 (value 2) disables the SDK, so flags 3
		// disable both. Missing prefs default to 0.
		if(mSdkDegradeFlags==-1){
			mSdkDegradeFlags=PrefsUtils.getIntPrefs("degrade_from_server",0);
		}
		return mSdkDegradeFlags;
	}
	
	/**
	 * 获取从服务端拿到的登陆方式：立刻登陆 还是等待登陆
	 */
	private int getLoginTypeFromServer(){
		// Read lazily with the one-argument prefs getter; canLoginImmediately interprets values 0,
		// 1 and 2.
		if(mLoginTypeFromServer==-1){
			mLoginTypeFromServer=PrefsUtils.getIntPrefs("logintype_from_server");
		}
		return mLoginTypeFromServer;
	}
	
	/**
	 * 获取从服务端拿到是否需要弹出引导推荐下载层
	 */
	private int getGuideFromServer(){
		// Defaults to 1 when nothing is stored, so the guide bit counts as set until the server
		// sends another value.
		if(mGuideFromServer==-1){
			mGuideFromServer=PrefsUtils.getIntPrefs("showguide_from_server",1);
		}
		return mGuideFromServer;
	}
	
     final void refreshStatus(){
    	// The APK status is computed before the SDK status, and both calls may start a fetch. The
    	// listener is told only when at least one differs from the stored pair.
    	int apkStatus=getWangXinApkEnableStatus();
    	int sdkStatus=getSDKEnableStatus();
    	 if (apkStatus!=mApkStatus||sdkStatus!=mSdkStatus){
    		 mApkStatus=apkStatus;
    		 mSdkStatus=sdkStatus;
    		 notifyStrategyChange(mSdkStatus, mApkStatus);
    	 }
     }
	
	/**
	 * Persisted per target with Java serialization. serialVersionUID 1 lets stored files be read
	 * back only while the field layout stays compatible.
	 */
	static class DegradeRecord implements Serializable{

		private static final long serialVersionUID = 1L;
		static final int TYPE_SDK=1;
		static final int TYPE_WANGXINAPK=2;
		/**
		 * Ten normal crashes, a five-minute crash window (300000 ms) and a 24-hour login window
		 * (86400000 ms).
		 */
		static final long MAX_COUNT=10;
		static final long MAX_TIME_INTERVAL=5*60*1000;
		static final long LOGIN_FAIL_INTERVAL = 24*60*60*1000;
		
		private String mVersion;
		private long mNormalCrashCount;	
		private long mLastCrashTime;
		private int mUnsatisfiedLinkErrorCount;
		private int mJniExceptionCount;
		private long mFirstLoginFailTime;
		private int mLoginFailCount;
		private int mType;
		
		/**
		 * Resets every counter and stamps the record with its version and type; CacheLoadTask
		 * compares that version on the next load.
		 */
		public void Init(String version,int type) {
			mVersion = version;
			mLastCrashTime=0;
			mNormalCrashCount=0;
			mUnsatisfiedLinkErrorCount=0;
			mFirstLoginFailTime=0;
			mLoginFailCount=0;
			mJniExceptionCount=0;
			mType=type;
		}
		
		/**
		 * Returns the first matching reason in this order: at least six link errors gives 512, six
		 * JNI exceptions gives 1024, ten crashes gives 4, and two login failures within a day of
		 * the first gives 32; otherwise 0. For example, five link errors plus ten crashes give 4.
		 */
		public int isEnable(){
			int enable=0;
			if(mUnsatisfiedLinkErrorCount>=6){
				if(IMChannel.DEBUG){
					Logger3.d(TAG, "mUnsatisfiedLinkErrorCount >="+mUnsatisfiedLinkErrorCount);
				}
				enable=512;
			}else if(mJniExceptionCount>=6){
				if(IMChannel.DEBUG){
					Logger3.d(TAG, "mJniExceptionCount >="+mJniExceptionCount);
				}
				enable=1024;
			}else if(mNormalCrashCount>=MAX_COUNT){ 
				if(IMChannel.DEBUG){
					Logger3.d(TAG, "mNormalCrashCount >="+MAX_COUNT);
				}
				enable=4;
			}else if((System.currentTimeMillis()-mFirstLoginFailTime)<=24*60*60*1000&& mLoginFailCount>=2){
			    if(IMChannel.DEBUG){
			    	Logger3.d(TAG, "mLoginFailCount >="+mLoginFailCount);
			    }
			    enable=32;
			}else{
				if(IMChannel.DEBUG){
			    	Logger3.d(TAG, "firstLoginFailTime="+mFirstLoginFailTime+" count="+mLoginFailCount);
			    }
			}
			return enable;
		}
		
		public String getVersion() {
			return mVersion;
		}
		
		public long getLastCrashTime() {
			return mLastCrashTime;
		}
		
		public void setLastCrashTime(long lastCrashTime) {
			this.mLastCrashTime = lastCrashTime;
		}
		
		public long getNormalCrashCount() {
			return mNormalCrashCount;
		}
		
		public void setNormalCrashCount(long normalCrashCount) {
			this.mNormalCrashCount = normalCrashCount;
		}
		
		public int getUnsatisfiedLinkErrorCount() {
			return mUnsatisfiedLinkErrorCount;
		}

		public void setUnsatisfiedLinkErrorCount(int unsatisfiedLinkErrorCount) {
			this.mUnsatisfiedLinkErrorCount = unsatisfiedLinkErrorCount;
		}
		
		public void setFirstLoginFailTime(long firstLoginFailTime) {
			this.mFirstLoginFailTime = firstLoginFailTime;
		}
		
		public long getFirstLoginFailTime() {
			return mFirstLoginFailTime;
		}
		
		public void setLoginFailCount(int loginFailCount){
			this.mLoginFailCount=loginFailCount;
		}
		
		public int getLoginFailCount(){
			return this.mLoginFailCount;
		}
		
		@Override
		public String toString(){
			// Lists every field, for the debug log written in recordEvent.
			String log=" mType="+mType;
			log+=(" mVersion="+mVersion);
			log+=(" mLastCrashTime="+mLastCrashTime);
			log+=(" mNormalCrashCount="+mNormalCrashCount);
			log+=(" mUnsatisfiedLinkErrorCount="+mUnsatisfiedLinkErrorCount);
			log+=(" mJniExceptionCount="+mJniExceptionCount);
			log+=(" mFirstLoginFailTime="+mFirstLoginFailTime);
			log+=(" mLoginFailCount="+mLoginFailCount);
			return log;
		}
		
	}
}
