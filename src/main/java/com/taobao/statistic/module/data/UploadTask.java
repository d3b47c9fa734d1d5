/*
 * Uploads buffered record packages from the app process and shares that work with the background
 * upload service through persisted key stores. upload() claims this device token's entry in the
 * process-wide uploadLocks table. It clears service-held keys when the ISYRunning time is missing
 * or stale. It then loops: it writes the current package's keys to the app lock store, posts the
 * bytes, releases the package when the response is accepted, and fetches the next one. destroy()
 * saves the USeq counter and frees the entry it owns. The serviceLock monitor orders those store
 * edits against serviceRunning.
 */
package com.taobao.statistic.module.data;

import android.content.Context;

import com.taobao.statistic.action.result.ResponseChecker;
import com.taobao.statistic.core.SignedUrlBuilder;
import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.StoreManager;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.lifecycle.ModuleBase;
import com.taobao.statistic.module.record.RecordManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.garnevio.android.utils.NetworkUtils;
import org.garnevio.android.utils.StringUtils;

/**
 * 上传任务,锁机制
 */
public class UploadTask extends ModuleBase{
	/**
	 * 最大提交上限
	 */
    private static int maxUploadBytes=51200;
    
    /**
     * 加锁队列
     */
    private static Hashtable<String,UploadLock> uploadLocks=null;
    
    /**
     * hashCode计数器
     */
    private static int hashCode=1;
    
    /**
     * hashCode生成锁
     */
    private static Object hashLock=new Object();
    
    /**
     * uploadLocks初始化锁
     */
    private static Object uploadLocksLock=new Object();
    
    /**
     * serviceLock
     */
    private Object serviceLock=new Object();
    
    /**
     * storeManager
     */
    private StoreManager storage=null;
    
    /**
     * 上下文
     */
    private Context mContext=null;
    
    /**
     * 是否正在上传
     */
    private boolean uploading=false;
    
    /**
     * 是否已被回收
     */
    private boolean destroyed=false;
    
    /**
     * 销毁监视器锁
     */
    private Object destroyLock=new Object();
    
    /**
     * Service是否正在运行,避免二者同时上传，同步使用serviceLock
     */
    private boolean serviceRunning=false;
    
    /**
     * HashCode缓存
     */
    private int hsCode=0;
    
    /**
     * 所有者
     */
    private String ownerCode=""+hashCode();
    /**
     * ServiceLock
     */
    private String lockKey=null;
    
    /**
     * 上传的序号
     */
    private int uploadSeq=0;
    
    /**
     * 上传地址工具类
     */
    private SignedUrlBuilder urlWrapper=null;

    
    /**
	 * 初始化
	 * @param engine 引擎实例
	 */
    public UploadTask(StatisticEngine engine){
        // Every UploadTask in the process with the same device token competes for one lockKey
        // entry ("Lock_" plus the token) in the static uploadLocks table.
        super(engine);
        //Bind Context
        mContext=engine.getContext();
        //Bind StoreManager
        storage=engine.getStoreManager();
        //Bind ServiceLock
        lockKey="Lock_"+engine.getSdkConfig().getDeviceToken();
        //Bind 上传url工具类
        urlWrapper=engine.getUrlWrapper();
        //初始化上传次数
        PersistentStore commonStore=storage.getCommonStore();
        // Without a common store uploadSeq stays 0; destroy() writes it back under the same "USeq"
        // key.
        if(commonStore!=null){
            uploadSeq=commonStore.getInt("USeq");
        }
    }
    
    /**
     * 初始化上传活动
     * @param engine 引擎实例
     * @return 上传活动
     */
    public static UploadTask create(StatisticEngine engine){
        UploadTask result=null;
        // Each dependency the constructor dereferences is checked first, so callers get null
        // instead of an exception; getSdkConfig() itself must not return null.
        if(engine!=null && engine.getContext()!=null && engine.getStoreManager()!=null && engine.getSdkConfig().getDeviceToken()!=null){
            result=new UploadTask(engine);
        }
        return result;
    }
    
    /**
     * 获取锁
     * @return 服务锁
     */
    public Object getServiceLock(){
        // Code that synchronizes on this object excludes clearStaleServiceLock and
        // commitRecordKeys while it holds it.
        return serviceLock;
    }
    
    /**
     * 标注服务正在运行
     */
    public void markServiceRunning(){
        // Nothing in this class clears the flag again. Once it is set, stale-lock cleanup and key
        // commits do nothing, and a running upload() stops and destroys the task on its next pass.
        serviceRunning=true;
    }
    
    /**
     * Collects the non-empty keys of the app lock store after reloading it. A null store manager,
     * store or map gives an empty list, never null.
     */
    public static ArrayList<String> listPendingKeys(StoreManager storeManager) {
        ArrayList<String> lockKeys = new ArrayList<String>();
        if (storeManager != null) {
            PersistentStore packageAppLockStore = storeManager.getPackageAppLockStore();
            if (packageAppLockStore != null) {
                packageAppLockStore.reload();
                Map<String, Object> all = (HashMap) packageAppLockStore.getAll();
                if (all != null) {
                    String key = null;
                    Iterator<Map.Entry<String, Object>> iterator = all.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        key = entry.getKey();
                        if (!StringUtils.isEmpty(key)) {
                            lockKeys.add(key);
                        }
                    }
                }
            }
        }
        
        return lockKeys;
    }
    
    /**
     * 销毁资源
     */
    public void destroy(){
        // destroyLock keeps this flag change and lock release ordered with the destroyed checks at
        // the start and end of upload().
        synchronized (destroyLock) {
            // Clearing mContext also ends a running upload loop at its next pass, because the loop
            // condition needs a non-null context.
            destroyed=true;
            //Help GC
            mContext=null;
            // storage must be non-null here, which create() checks.
            PersistentStore commonStore=storage.getCommonStore();
            if(commonStore!=null){
                //提交上传次数的保存
                commonStore.putInt("USeq", uploadSeq);
                commonStore.commit();
            }
            //不在处理任务中，并且uploadlock的所有者是自己
            if(!uploading && uploadLocks!=null){
                UploadLock uploadLock=uploadLocks.get(lockKey);
                // A lock held by another task is left alone. If this task is still uploading,
                // upload() frees the entry when it finishes, because destroyed is now true.
                if(uploadLock!=null && uploadLock.getOwner().equals(ownerCode)){
                    uploadLocks.remove(lockKey);
                    TbsLogger.logInfo(2, "Upload", "Release Upload Lock(destroy):"+lockKey);
                }
            }
        }
    }
    
    /**
     * 加锁
     * @return 是否可执行
     */
    private boolean acquireUploadLock(){
      //Build UploadLock信息
      synchronized (uploadLocksLock) {
         // Under uploadLocksLock, only one caller creates the shared table, and it seeds the table
         // with its own lock.
         if(uploadLocks==null){
             uploadLocks=new Hashtable<String,UploadLock>();
             UploadLock lock=new UploadLock(ownerCode,System.currentTimeMillis());
             uploadLocks.put(lockKey, lock);
         }
      }
        
        boolean result=true;
        if(uploadLocks!=null){
            // The table's monitor makes the owner check, the expiry test and the replacement a
            // single step.
            synchronized (uploadLocks) {
                UploadLock uploadLock=uploadLocks.get(lockKey);
                if(uploadLock!=null && !uploadLock.getOwner().equals(ownerCode)){
                    // Another owner's lock blocks for 80000 ms from its timestamp. For example, a
                    // lock taken at t=0 refuses a request at t=50000, but at t=90000 it is removed
                    // and replaced. A missing lock, or one this task already owns, is simply taken
                    // again with a fresh timestamp.
                    if(System.currentTimeMillis()-uploadLock.getTimestamp()>80000){
                        result=true;
                        TbsLogger.logInfo(2, "Upload", "Release UploadLock by strategy.");
                        uploadLocks.remove(lockKey);
                    }else{
                        result=false;
                    }
                }
                
                if(result){
                    UploadLock lock=new UploadLock(ownerCode,System.currentTimeMillis());
                    uploadLocks.put(lockKey, lock);
                }
            }
        }
        return result;

    }
    
    /**
     * 释放锁
     */
    private void releaseUploadLock(){
        // Removes the entry whoever owns it; upload() calls this only after the task was destroyed
        // during the run.
        if(uploadLocks!=null){
            uploadLocks.remove(lockKey);
            TbsLogger.logInfo(2, "Upload", "Release Upload Lock:"+lockKey);
        }
    }
    
    /**
     * 从ISYRunning跟踪 LastExecuteTime清除无效记录
     */
    private void clearStaleServiceLock(){
        // serviceRunning is checked again inside serviceLock, so a mark made while this call
        // waited for the monitor still leaves the stores untouched.
        if(!serviceRunning){
            synchronized (serviceLock) {
                if(!serviceRunning){
                    //查询上次同步的记录
                    if(storage!=null){
                        PersistentStore commonStore=storage.getCommonStore();
                        if(commonStore!=null){
                          //查询ISYRunning 跟踪的Record-Key
                            long LastExecuteTime=0;
                            // A failed read leaves the time at 0, which counts as a stopped
                            // service.
                            try{
                                LastExecuteTime=commonStore.getLong("ISYRunning");
                            }catch(Exception e){
                            }
                            //当前时间
                            long currentTime=System.currentTimeMillis();
                            //服务已停止或是运行时间已过期则清除
                            if(LastExecuteTime==0 ||(currentTime>LastExecuteTime && currentTime-LastExecuteTime>5*60*1000)){
                                //无效的KeyLock
                                PersistentStore serviceLockStore=storage.getPackageServiceLockStore();
                                // Reached when ISYRunning is 0 or more than 300000 ms in the past.
                                // For example, a time written at 1000000 and read at 1400000 is
                                // 400000 old and is cleared. A time in the future keeps the store.
                                // Once the store is cleared, its keys are no longer passed to
                                // getRecordPackage.
                                if(serviceLockStore!=null){
                                	serviceLockStore.clear();
                                	serviceLockStore.commit();
                                    TbsLogger.logInfo(2, "Upload", "Clear Service Hold Lock");
                                }
                                //重置服务运行状态
                                commonStore.putLong("ISYRunning", 0l);
                                // With 0 stored, every later check clears the store again until a
                                // new time is written.
                                commonStore.commit();
                            }
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * 提交数据
     * @param appLockStore 应用锁存储
     * @param uploadInfo 上传信息
     */
    private void commitRecordKeys(PersistentStore appLockStore,RecordManager.RecordPackage uploadInfo){
        // Replaces the whole app lock store with the keys of the package about to be sent, each
        // mapped to "APP". The store therefore lists only the package in flight. Nothing is
        // written once serviceRunning is set.
        if(appLockStore!=null && uploadInfo!=null && !serviceRunning){
            synchronized (serviceLock) {
                if(!serviceRunning){
                    //清空现有记录
                    appLockStore.clear();
                    //新增启动的记录
                    ArrayList<String> recordKeys = uploadInfo.getRecordKeys();
                    if(recordKeys!=null){
                        for(String recordKey:recordKeys){
                            // Null or empty keys are not written.
                            if(!StringUtils.isEmpty(recordKey)){
                            	appLockStore.putString(recordKey, "APP");
                                TbsLogger.logInfo(2, "UploadLock", "Commit:"+recordKey);
                            }
                        }
                    }
                    //提交变更
                    appLockStore.commit();
                }
            }
        }
    }
    
    
    /***
     * 上传数据
     */
    public void upload(){
        // A destroyed task never starts. A destroy() that arrives during the run is seen later
        // through mContext becoming null.
        synchronized (destroyLock) {
            if(destroyed){
                return;
            }
        }
        
        if(urlWrapper==null){
            TbsLogger.logError(2, "Upload", "UrlWrapper is null.");
        }else{
            // When another task holds a fresh lock on the same key, the method returns without
            // sending and without setting uploading.
            if(!acquireUploadLock()){
                TbsLogger.logInfo(2, "Upload", "Skip:Because uploadLock exist.");
            }else{
            // While uploading is true, destroy() leaves the lock entry alone and the end of this
            // method frees it instead.
            uploading=true;
            //是否有失败记录
            int failedCount=0;
            //累计上传字节
            int totalUploadSize=0;
            //初始化状态
            int reportStatusCode=-1;
            //记录管理器
            RecordManager recordManager=null;
            if(engine!=null){
                recordManager=engine.getRecordManager();
            }   
            // Everything that follows, including resetting uploading to false, runs only when a
            // record manager exists.
            if(recordManager!=null){
                //删除无效检测锁
                clearStaleServiceLock();
                //初始化存储
                PersistentStore appLockStore=null;
                if(storage!=null){
                    appLockStore=storage.getPackageAppLockStore();
                }
                //传入ServiceLock持有的Key
                RecordManager.RecordPackage uploadInfo = recordManager.getRecordPackage(false, Yolanda.listPendingKeys(storage));
            // The byte cap is checked before each package, so a run can exceed it by up to one
            // package. With 30000-byte packages, the first leaves 30000 < 51200, the second is
            // still sent, and the run ends at 60000. A null package, no network, or a cleared
            // context also ends the loop.
            while(mContext!=null && NetworkUtils.isNetworkAvailable(mContext) && uploadInfo!=null && maxUploadBytes>totalUploadSize){
                //提交数据
                commitRecordKeys(appLockStore,uploadInfo);
                //如果Service正在运行
                if(serviceRunning){
                    // uploading is cleared before destroy() so that destroy() frees this task's
                    // lock. The app lock store keeps the keys just committed.
                    TbsLogger.logInfo(2, "Upload", "Skip:Because the startUploadService module was running.");
                    uploading=false;
                    //Destroy
                    destroy();
                    return;
                }
                
                //获取资源数据
                byte[] resourceContent = uploadInfo.getContent();
                // Empty content sends nothing and adds no bytes, but the store is still cleared
                // and the next package fetched.
                if (resourceContent != null && resourceContent.length > 0) {
                    //是否需要重试
                    boolean needRetry=false;
                    //打印本次需上传字节数
                    TbsLogger.logInfo(1, "Upload", "UploadSize:" + resourceContent.length);

                    //上传url
                    String uploadUrl = null;
                    // A URL builder that throws is treated like an empty URL. No request is made
                    // and the package is not released, yet its bytes still count toward the cap.
                    try {
                        uploadUrl = this.urlWrapper.getUploadUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!StringUtils.isEmpty(uploadUrl)) {
                        TbsLogger.logInfo(1, "Upload", "url:" + uploadUrl);
                        //服务端响应内容
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("resources", resourceContent);
                        // The package bytes are posted as the single "resources" parameter; a null
                        // response counts as a failure.
                        byte[] response = RequestClient.request(2, uploadUrl, params);
                        if (response != null) {
                            try {
                                String responseText = new String(response, 0, response.length, "UTF-8");
                                TbsLogger.logInfo(1, "Upload", responseText);

                                // Only a response text accepted by ResponseChecker releases the
                                // package from the record manager; anything else asks for a retry.
                                if (ResponseChecker.isSuccess(responseText)) {
                                    //释放缓存
                                    recordManager.releasePackage(uploadInfo);
                                    TbsLogger.logInfo(1, "Upload", "ReleaseRecordPackage");
                                    reportStatusCode = 1;
                                    needRetry = false;
                                } else {
                                    needRetry = true;
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        } else {
                            TbsLogger.logInfo(2, "Upload", "Response content is null.");
                            needRetry = true;
                        }
                        // reportStatusCode goes from -1 to 0 on a failure, from 0 to 2 on a
                        // repeated failure, and to 1 on success.
                        if (needRetry) {
                            if (reportStatusCode == 0) {
                                reportStatusCode = 2;
                            } else {
                                reportStatusCode = 0;
                            }
                        }

                        // failedCount is never reset. The first failure retries the same package
                        // through continue, which skips the store clear and the refetch. Any later
                        // failure in the run, even after successes, ends the loop.
                        if (needRetry) {
                            //如果第二次失败则中断
                            if (failedCount != 0) {
                                TbsLogger.logInfo(1, "Upload", "Poor network connection, automatically exit the Upload");
                                break;
                            } else {
                                failedCount = 1;
                                continue;
                            }
                        }
                    }

                    //累加上传字节大小
                    totalUploadSize += resourceContent.length;
                }
                // 提交清空后重新生成提交记录
                if (appLockStore != null) {
                    // Clearing after each package means the store lists keys only while their
                    // package is being sent.
                    appLockStore.clear();
                    appLockStore.commit();
                }
                
                //继续上传未上传的数据
                uploadInfo = recordManager.getRecordPackage(false, Yolanda.listPendingKeys(storage));
            }

            //提交清空
            if (appLockStore != null) {
                // Needed for exits through break or the loop condition, which skip the per-pass
                // clear.
                appLockStore.clear();
                appLockStore.commit();
            }
            
            //上传结束
            uploading=false;
            
            // Only a task destroyed during the run frees the entry here. A live task keeps it, so
            // the same task can take it again at once, while other tasks on the key wait out the
            // 80 seconds.
            synchronized (destroyLock) {
                if(destroyed){
                    //释放锁
                    releaseUploadLock();
                }
            }
            
            if(destroyed){
                TbsLogger.logInfo(2, "Upload","RunDown:"+lockKey);   
            }else{
                TbsLogger.logInfo(2, "Upload","Complete:"+lockKey);
            }
            }
            }
        }
    }
    
    
    /**
     * Computes the owner id once: the shared counter times 337 plus the clock modulo 10000000. For
     * example, counter 1 and a clock ending in 1234567 give 1234904. The counter then advances,
     * wrapping from 10000 back to 1. Results lie between 337 and 13369662, so 0 can mark the value
     * as not yet computed. The ownerCode initializer calls this method, which works only because
     * hsCode is declared, and set to 0, before ownerCode.
     */
    @Override
    public int hashCode() {
        if(hsCode==0){
            // hashLock orders counter use across instances; the inner check stops a second thread
            // from drawing another number.
            synchronized (hashLock) {
                if(hsCode==0){
                    hsCode=hashCode*337+(int)(System.currentTimeMillis()%10000000);
                    hashCode=hashCode+1;
                    if(hashCode==10000){
                        hashCode=1;
                    }
                }
            }
        }
        return hsCode;
    }
}
