/*
 * Exposes the InetIO channel singleton to bound clients as an IInetIO binder. Every guarded binder
 * call first checks the calling uid against an allow list, which introduceMe fills after a
 * certificate check, and then forwards the work to InetIO. Account contexts are handed out as
 * WXContextDefault objects cached in a static map keyed by account id, and searchEgo scans that
 * map. onCreate sets up the network manager and image packer that later calls rely on, and tells
 * the statically registered listener that the service has started.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.WxSecurity;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.util.AlarmReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CloudConstants;
import unnamed.AccountUtils;
import unnamed.TbsEventReporter;
import unnamed.TaskExecutor2;
import unnamed.Logger3;

public final class InetIOService extends Service{
	
	private static final String TAG = "InetIOService";
	/**
	 * Raised by onBind and onRebind and lowered by onUnbind, so it counts the clients currently
	 * bound.
	 */
	private int mBoundCount;
	private IImageMsgPacker mPacker;
	/**
	 * Uids that passed introduceMe; it is guarded by synchronizing on the list itself. Repeated
	 * introductions append the uid again, which leaves contains checks unchanged.
	 */
	private List<Integer> mAllowUids = new ArrayList<Integer>(5);
	/**
	 * Static, so account contexts outlive any one service instance in the process; only
	 * getEgoAccount inserts, always WXContextDefault values.
	 */
	private static Map<String, IEgoAccount> sCTXMap = new ConcurrentHashMap<String, IEgoAccount>(1);
	/**
	 * Single slot set by registerListener; a later registration replaces the earlier one.
	 */
	private static IWXSysListener sListener;
	//标识是服务是不是wx的,workaround
	private static boolean sIsWxService = false;
	private boolean mWxInBound = false;
	/**
	 * Assigned in onCreate; addWXSysListener and onDestroy rely on it being set.
	 */
	DataNetworkManager mDataNetworkManager;
	/**
	 * Keyed by listener type, so a second listener of the same type replaces the first.
	 */
	Map<Integer, IWXSysListener> mListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
	
	static boolean isWxService() {
		return sIsWxService;
	}
	
	private static void setWxService(boolean wxService) {
		sIsWxService = wxService;;
	}
	
	/**
	 * Runs on the binder thread, so getCallingUid inside the introduceMe retry still returns the
	 * remote caller's uid, and an unknown caller with a valid certificate is admitted on its first
	 * call.
	 */
	private boolean isAllowUid(int uid){
		boolean isaudit = false;
		synchronized(mAllowUids){
			//如果列表中没有，尝试调用introduceMe接口
			if(!mAllowUids.contains(uid)&&impl!=null){
				try {
					((IInetIO) impl).introduceMe("");
					Logger3.w(TAG, "retry introduceMe");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			isaudit =mAllowUids.contains(uid);
		}
		Logger3.i(TAG, uid+"is allow? "+isaudit);
		return isaudit;
	}
	
	/**
	 * Joins the uids with a trailing comma, e.g. 10001 and 10002 give "10001,10002,"; used only in
	 * rejection messages.
	 */
	private String printAllowUids(){
		Iterator<Integer> it = mAllowUids.iterator();
		String iat="";
		while(it.hasNext()){
			iat+=it.next()+",";
		}
		return iat;
	}
	
	/**
	 * Matches on the long id first and falls back to the plain account, both read at index 0;
	 * returns null when nothing matches. The cast holds because getEgoAccount only stores
	 * WXContextDefault.
	 */
	static WXContextDefault searchEgo(String account) {
		Iterator<IEgoAccount> ctxit = sCTXMap.values().iterator();
		WXContextDefault ctx;
		while(ctxit.hasNext()){
			    ctx = (WXContextDefault) ctxit.next();
				String longid = ctx.getId(0);
				if (longid != null && account != null && AccountUtils.equalAccount(longid, account)) {
					return ctx;
				}else if (AccountUtils.equalAccount(ctx.getAccount(0),account)) {
					return ctx;
				}
		}
		return null;
	}
	
	private IInetIOImpl impl= new IInetIOImpl();
	class IInetIOImpl extends IInetIO.Stub{
		
		private String errInfo = "";
		/**
		 * In DEBUG builds errInfo becomes a diagnostic prefix for the rejection messages;
		 * otherwise they start with the uid list.
		 */
		private IInetIOImpl(){
			if (IMChannel.DEBUG) {
				errInfo="你hack旺信了吗? 签名证书不对吧？";
			}
		}
		
		/**
		 * 异步通知结果会在callback中返回.
		 */
		@Override
		public synchronized void asyncCall(IEgoAccount contxt, int serviceId,byte[] buffer, int handle,int timeout, int anwser, int type,
				IIChannelCallback callback) throws RemoteException {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			// Contexts not created by getEgoAccount cannot be routed, so the callback is failed at
			// once with the original buffer and error code 0.
			if(contxt instanceof WXContextDefault){
				InetIO.getInstance().asyncCall(serviceId, buffer, handle,timeout, anwser, type, 
						getStubCallback((WXContextDefault) contxt, serviceId, anwser, type, callback));
			}else{
   				if(callback!=null)callback.ResponseFail(serviceId, 0, buffer);
			}
		}

		@Override
		public synchronized void login(IEgoAccount account, LoginParam param) {
			if(!isAllowUid(getCallingUid())){
				TbsEventReporter.commitLoginInfoTBSEvent(param.getAppId(), "WxLogin", "introduceMe failed");
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			InetIO.getInstance().login(account,param);
		}

		@Override
		public synchronized void logout(IEgoAccount account,int logoutType) {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			InetIO.getInstance().logout(account,logoutType,false);
		}
		
		@Override
		public void quit(int reason) {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			// Reason 2 also clears the flag set by setWxInBound. The service stops itself only
			// when InetIO.quit returns 0.
			if (reason == 2) {
				mWxInBound = false;
			}
			if(InetIO.getInstance().quit(reason)==0){
				stopSelf();
			}
		}

		@Override
		public IEgoAccount getEgoAccount(String accountId) {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			// Locking the map makes the get-then-put atomic, so concurrent callers asking for the
			// same id share one context.
			synchronized(sCTXMap){
				IEgoAccount ctx = sCTXMap.get(accountId);
				if (ctx == null) {
					ctx = new WXContextDefault(accountId);
					sCTXMap.put(accountId, ctx);
				}
				return ctx;
			}
		}

		@Override
		public void addWXSysListener(IWXSysListener listener,int type) throws RemoteException {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			Logger3.d(TAG, "addWXSysListener"+ listener.hashCode());
			// When the client process dies, its entry for this type is dropped from mListeners.
			listener.asBinder().linkToDeath(new IBinder.DeathRecipient() {
				
				public void binderDied() {
					mListeners.remove(type);
				}
			}, 0);
			mListeners.put(type, listener);
			// Only type 2 listeners also receive account changes; every type is registered for
			// network changes.
			if (type == 2) {
				InetIO.getInstance().addAccountChangeListener(listener,type);
			}
			mDataNetworkManager.addDataNetworkListener(listener,type);
		}

		@Override
		public synchronized void setImageMsgPacker(IImageMsgPacker p) {
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			InetIO.getInstance().setImageMsgPacker(p);
			// Kept so getStubCallback can hand the client's packer to new wrappers; it replaces
			// the default packer created in onCreate.
			mPacker = p;
		}

		@Override
		public IEgoAccount getLoginEgoAccount() {
			if (!isAllowUid(getCallingUid())) {
				throw new WXRuntimeException(errInfo + printAllowUids()
						+ " uid:" + getCallingUid());
			}
			return InetIO.getInstance().getLoginAccount();
		}
		
		@Override
		public void introduceMe(String pwd){
			int uid = getCallingUid();
			// Callers in the service's own uid are admitted without a certificate check.
			if(android.os.Process.myUid()==uid){
				synchronized(mAllowUids){
					mAllowUids.add(uid);
				}
				Logger3.i(TAG, "uid:"+uid+" is same as service, introduceMe ok");
				return;
			}
			// Other uids are admitted only if their certificate passes for this app id; a failure
			// is logged and the uid stays out.
			boolean pass = WxSecurity.getInstance().checkCertificateByUID(IMChannel.getAppId(),uid);
			if(pass ){
				synchronized(mAllowUids){
					mAllowUids.add(uid);
				}
				Logger3.i(TAG, "uid:"+uid+" has introduceMe ok");
			}else{
				Logger3.e(TAG, "uid:"+uid+" has introduceMe fail");
			}
		}
		
		@Override
		public List<String> getBoundAppIds() {
			if (!isAllowUid(getCallingUid())) {
				throw new WXRuntimeException(errInfo + printAllowUids()
						+ " uid:" + getCallingUid());
			}
			return InetIO.getInstance().getBoundAppIds();
		}
		
		@Override
		public void destryoInetIO(){
			if (!isAllowUid(getCallingUid())) {
				throw new WXRuntimeException(errInfo + printAllowUids()
						+ " uid:" + getCallingUid());
			}
			InetIO.getInstance().destroyInetIO();
		}
		
		@Override
		public void setWxInBound(){
			Logger3.d(TAG, "setWxInBound true");
			mWxInBound = true;
		}
		
		@Override
		public boolean isWxInBound(){
			Logger3.d(TAG, "isWxInBound"+mWxInBound);
			return mWxInBound;
		}

		@Override
		public synchronized void logoutCurrentAccount(int type) {
			if (!isAllowUid(getCallingUid())) {
				throw new WXRuntimeException(errInfo + printAllowUids()
						+ " uid:" + getCallingUid());
			}
			InetIO.getInstance().logoutCurrentAccount(type);
		}
		
		@Override
		public void setCurrentConversationId(String currentConversationId){
			if(!isAllowUid(getCallingUid())){
				throw new WXRuntimeException(errInfo+printAllowUids()+" uid:"+getCallingUid());
			}
			InetIO.getInstance().setCurrentConversationId(currentConversationId);
		}
	}
	
	
	/**
	 * Only the two service ids below get their callback wrapped with the context, InetIO, the
	 * current packer and the handle and type values; all others pass the caller's callback through
	 * unchanged. asyncCall passes its anwser argument as handle.
	 */
	private IIChannelCallback getStubCallback(WXContextDefault context,int serviceId,int handle,int type,IIChannelCallback callback){
		if(serviceId==16777245 || serviceId==67108865){
			callback = new WXIMAsycCallbackWrapper(callback, context,InetIO.getInstance(),handle,type);
			((WXIMAsycCallbackWrapper)callback).setImageMsgPacker(mPacker);
		}
		return callback;
	}
	
	@Override
	public int onStartCommand(Intent intent,int flag, int startId){
		// START_STICKY makes the system recreate the service after killing it.
		return Service.START_STICKY;
	}
	
	@Override
    public void onRebind(Intent intent){
    	mBoundCount++;
    	Logger3.i(TAG, "onRebind, mBoundCount:" + mBoundCount);
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		String action = intent.getAction();
		// The bind action decides the static wx flag, and each bind overwrites it, so the most
		// recent bind wins.
		if (action != null && action.equals("com.alibaba.mobileim.ACTION_WXSERVICE")) {
			setWxService(true);
		}else{
			setWxService(false);
		}
		mBoundCount++;
		Logger3.i(TAG, "onBind, It's wx service?" + InetIOService.isWxService());
		return impl;
	}
	
	@Override
	public boolean onUnbind(Intent intent){
		// Returning true makes the system call onRebind, not onBind, when a client binds again.
		mBoundCount--;
		Logger3.i(TAG, "onUnbind, mBoundCount" + mBoundCount);
		return true;
	}
	
	@Override
	public void onCreate(){
		Logger3.i(TAG, "Service_oncreate");
		// In DEBUG builds for app id 2, logcat capture runs off the main thread.
		if (IMChannel.DEBUG && IMChannel.getAppId() == 2) {
			TaskExecutor2.getInstance().doAsyncRun(new Runnable() {
				@Override
				public void run() {
					Logger3.runLogcat(InetIOService.this);
				}
			});
		}
		InetIO instance = InetIO.getInstance();
		mDataNetworkManager = DataNetworkManager.getInstance();
		mDataNetworkManager.registerNetBroadCastReceiver();
		// A default packer is installed so image messages can be packed before any client calls
		// setImageMsgPacker.
		mPacker = new ImageMsgPacker(this);
		instance.setImageMsgPacker(mPacker);
		if(sListener!=null)
				try {
					// Announces the service_state event with value 0 to the registered listener; a
					// RemoteException is only printed.
					sListener.onWXSysListener(CloudConstants.SysEvent.service_state.getValue(), 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	}
	

	@Override
	public void onDestroy() {
		Logger3.i(TAG, "onDestroy");
		// Stops the wake alarm and the network receiver registered in onCreate before the service
		// goes away.
		AlarmReceiver.stopAwake(getApplicationContext());
		mDataNetworkManager.unRegisterNetBroadCastReceiver();
		super.onDestroy();
	}

	public static void unRegisterListener(){
		sListener = null;
	}
	
	public static void registerListener(IWXSysListener uilistener){
		sListener = uilistener;
	}
}
