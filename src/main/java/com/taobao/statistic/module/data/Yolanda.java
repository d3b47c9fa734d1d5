/*
 * Runs as an Android service that uploads record packages for a resource identifier given in the
 * start intent. handleIntent() needs the url and resourceIdentifier extras. Through the static
 * runningLocks table it refuses a second start for one identifier within three minutes, then
 * launches a daemon UploadThread. The thread posts packages for about a minute with doubling retry
 * waits and drops sent keys from the service lock store. When it finishes it clears that store,
 * writes ISYRunning as 0, calls releaseLock() to drop the table entry, and stops the service.
 */
package com.taobao.statistic.module.data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.taobao.statistic.action.result.ResponseChecker;
import com.taobao.statistic.core.SdkConfig;
import com.taobao.statistic.core.StoreManager;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.module.record.RecordManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.garnevio.android.utils.StringUtils;

/**
 * 后台服务，用于上传日志数据
 */
public class Yolanda extends Service implements UploadListener {
    
    /**
     * Same value as Service.START_STICKY, so the system may recreate the service after killing it.
     */
    private final int START_STICKY=1;//Service被终止的时候重启服务
    /**
     * Set only from the logSwitch extra; it gates the Log.i calls and leaves TbsLogger output
     * unaffected.
     */
    private boolean logEnabled=false;
    private String logPrefix = "TBSEngine:";
    /**
     * Holds the key of the most recently accepted start; releaseLock() removes this key.
     */
    private String lockKey=null;//当前服务持有的上传锁Key
    /**
     * Static, so the three-minute guard covers every start handled in this process, keyed by
     * "Lock_" plus the identifier.
     */
    private static Hashtable<String,UploadLock> runningLocks=new Hashtable<String,UploadLock>();
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    
    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    
    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent arg0) {
        // No binding interface is offered; work arrives only through start intents.
        return null;
    }
    
    
    /**
     * 停止自身
     */
    private void stopSelfSafely() {
        if(logEnabled){
            Log.i("BackgroundUpload",logPrefix+"StopSelf");
        }
        // stopSelf() without a start id stops the whole service, not just the current request.
        stopSelf();
    }
    
    
    /**
     * 列出Service锁存储中的所有Key值
     * @return Key列表
     */
    public static ArrayList<String> listPendingKeys(StoreManager storeManager) {
        // Collects the non-empty keys of the service lock store after reloading it. Both this
        // service and UploadTask pass the result to getRecordPackage. A null store manager, store
        // or map gives an empty list.
        ArrayList<String> lockKeys = new ArrayList<String>();
        if (storeManager != null) {
            PersistentStore packageServiceLockStore = storeManager.getPackageServiceLockStore();
            if (packageServiceLockStore != null) {
                packageServiceLockStore.reload();
                Map<String, Object> all = (HashMap) packageServiceLockStore.getAll();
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
    
    
    /*
     * (non-Javadoc)
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        // onStartCommand is overridden without calling super, so the platform's default forwarding
        // to onStart does not happen and each start is handled once.
        handleIntent(intent);
    }
    
    /**
     * 接收启动命令
     * @param intent 上传参数
     */
    @Override
    @SuppressLint("Override")
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Returned for every intent, including rejected ones that have already asked the service
        // to stop.
        return START_STICKY;
    }
    
    /**
     * 处理接收到的消息
     * @param intent 上传参数
     */
    void handleIntent(Intent intent){
        // Without both url and resourceIdentifier extras, the service stops without uploading.
        if(intent!=null && intent.hasExtra("url") && intent.hasExtra("resourceIdentifier")){
            if(intent.hasExtra("logSwitch")){
                logEnabled=intent.getBooleanExtra("logSwitch", false);
            }
            
            if(intent.hasExtra("isDev")){
                boolean isDev=intent.getBooleanExtra("isDev", false);
                // isDev can only switch TbsLogger debug output on; a false value leaves it as it
                // was.
                if(isDev){
                    TbsLogger.setDebugEnabled(isDev);
                }
            }
            
            //加快上传还是慢速上传
            boolean isDelay=intent.hasExtra("delay");
            
            // Only the presence of the delay extra matters, not its value; it selects the
            // fast-mode config inside UploadThread.
            String url=intent.getStringExtra("url");
            String resourceIdentifier=intent.getStringExtra("resourceIdentifier");
            
            if(!StringUtils.isEmpty(resourceIdentifier)){
                logPrefix="TBSEngine("+resourceIdentifier+"):";
            }
            
            if(logEnabled){
                Log.i("BackgroundUpload", logPrefix+"ResourceIdentifier-->"+resourceIdentifier);
            }
            
            if(!StringUtils.isEmpty(url)){
                // Each identifier has its own three-minute window; a null identifier gives the key
                // "Lock_null".
                String serviceLockKey="Lock_"+resourceIdentifier;
                boolean startUploadThread=true;
                synchronized (runningLocks) {
                    //已存在正在运行的Lock，3分钟内同一资源标识只能启动一次上传
                    if(runningLocks.containsKey(serviceLockKey)){
                        UploadLock logUploadLock=runningLocks.get(serviceLockKey);
                        if(logUploadLock!=null){
                            long currentTime=System.currentTimeMillis();
                            // A lock younger than 180000 ms blocks the start. For example, a lock
                            // made at t=0 blocks until t=179999, and at t=180000 it is removed and
                            // replaced.
                            if(currentTime-logUploadLock.getTimestamp()<3*60*1000){
                                startUploadThread=false;   
                            }else if(currentTime-logUploadLock.getTimestamp()>=3*60*1000){
                                //移除锁
                                runningLocks.remove(serviceLockKey);
                            }
                        }   
                    }
                    
                    if(startUploadThread){
                        if(logEnabled){
                            Log.i("BackgroundUpload", logPrefix+"StartUploadThread");
                        }
                        // lockKey is overwritten by each accepted start. The owner is empty
                        // because only the key and timestamp are checked.
                        lockKey=serviceLockKey;
                        String ownerName="";
                        long timeStamp=System.currentTimeMillis();
                        UploadLock newUploadLock = new UploadLock(ownerName, timeStamp);
                        runningLocks.put(serviceLockKey, newUploadLock);
                        //上传Log
                        uploadThread = new UploadThread(url,resourceIdentifier,isDelay);
                        // The listener is this service, so a finished thread removes the
                        // runningLocks entry through releaseLock().
                        uploadThread.setListener(this);
                        uploadThread.setDaemon(true);
                        uploadThread.start();
                    }else{
                        if(logEnabled){
                            Log.i("BackgroundUpload", logPrefix+"Within three minutes,you can not start the background service multiple times for the same resource identification upload.");
                        }
                        // A rejected start stops the service, and the existing entry keeps its
                        // original timestamp.
                        stopSelfSafely();
                    }
                }
            }else{
                stopSelfSafely();
            }
        }else{
            stopSelfSafely();
        }
    }
    
    
    
    /**
     * 上传线程
     */
    class UploadThread extends Thread{
        
        /**
         * 重试阻塞时长
         */
        private int retryDelay=1000;
         /**
         * 上传地址
         */
        private String uploadUrl="";
        
        /**
         * UT记录管理器
         */
        private RecordManager recordManager=null;
        
        /**
         * StoreManager
         */
        private StoreManager storage=null;
        
        /**
         * 联动
         */
        private UploadListener listener=null;
        
        
        /**
         * 初始化
         * @param uploadUrl 上传地址
         * @param resourceIdentifier 资源标识
         * @param isDelay 是否延迟上传
         */
        public UploadThread(final String uploadUrl,final String resourceIdentifier,boolean isDelay){
            // Builds its own StoreManager for the identifier under .UTSystemConfig/<package name>;
            // run() releases it at the end.
            this.uploadUrl=uploadUrl;
            
            String relativePath = ".UTSystemConfig" + File.separator + getPackageName();
            //初始化storage
            this.storage = new StoreManager(Yolanda.this, resourceIdentifier, relativePath);
            
            SdkConfig config = null;
            // With delay present the record manager gets a fast-mode config; otherwise it gets
            // null.
            if (isDelay) {
                config = new SdkConfig();
                config.setFastMode(true);
            }
            
            this.recordManager = new RecordManager(this.storage, config);
        }
        
        
        /**
         * 设置Listener
         * @param listener 监听
         */
        public void setListener(UploadListener listener){
            this.listener=listener;
        }
        
    
        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            // The one-minute limit is tested only at the top of each pass, so a request or sleep
            // already under way can run past it.
            long startTimestamp=System.currentTimeMillis();
            //有可能存在的持久化数据
            PersistentStore packageServiceLockStore = this.storage.getPackageServiceLockStore();
            RecordManager.RecordPackage uploadInfo=null;
            //-1初始态，0上传失败，1上传成功
            int returnStatus=-1;
            while(System.currentTimeMillis()-startTimestamp<=1*60*1000 && this.recordManager!=null){      
                if(uploadInfo==null){
                    // A new package is fetched only after the last one was sent, so a failed
                    // package stays in uploadInfo and is tried again. The call passes the current
                    // service lock keys.
                    uploadInfo = this.recordManager.getRecordPackage(true, Yolanda.listPendingKeys(storage));
                }
                if (uploadInfo == null) {
                    // Running out of packages ends the loop at once, with no wait.
                    break;
                }
                byte[] resourceContent = uploadInfo.getContent();
                if (resourceContent != null && resourceContent.length > 0) {
                    //Log
                    if(logEnabled){
                        Log.i("BackgroundUpload",logPrefix+"UploadSize-->"+resourceContent.length);
                        
                        List<String> packageKeySet = uploadInfo.getRecordKeys();
                        
                        if(packageKeySet!=null){
                            for(String packageKey:packageKeySet){
                                TbsLogger.logInfo(2,"BackgroundUpload","Upload:"+packageKey);
                            }
                        }
                    }
                    
                    Map<String,Object> params = new HashMap<String, Object>();
                    params.put("resources", resourceContent);
                    byte[] response=RequestClient.request(2, this.uploadUrl, params);
                    // A null or empty response falls through to the sleep below as a failure.
                    if(response!=null && response.length>0){
                        String responseText=null;
                        try {
                            responseText=new String(response,0,response.length,"UTF-8");
                            if(logEnabled){
                                Log.i("BackgroundUpload", logPrefix+responseText);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        
                        if(ResponseChecker.isSuccess(responseText)){
                            // Keys are taken before releasePackage so the removal below uses this
                            // package's keys.
                            List<String> packageKeySet = uploadInfo.getRecordKeys();
                            //释放记录缓存
                            this.recordManager.releasePackage(uploadInfo);
                            if(logEnabled){
                                Log.i("BackgroundUpload", logPrefix+"ReleaseRecordPackage");    
                            }
                             
                            //有可能存在的持久化数据，删除已上传的Key
                            if(packageServiceLockStore!=null && packageKeySet!=null && packageKeySet.size()>0){
                                //某些情况下进程重启Lock信息不准确需先执行reload操作
                                packageServiceLockStore.reload();
                                for(String packageKey:packageKeySet){
                                    packageServiceLockStore.remove(packageKey);
                                }
                                packageServiceLockStore.commit();
                            }
                            uploadInfo=null;
                            returnStatus=1;
                            // Success goes straight to the next pass, without sleeping or changing
                            // retryDelay.
                            continue;
                        }
                        if(returnStatus==1 || returnStatus==-1){
                            returnStatus=0;
                        }
                    }
                }
                
                // Each failure sleeps retryDelay and then doubles it: 1000, 2000, then 4000 ms,
                // after which 4000 > 2000 ends the loop. Three failures in one run, about 7
                // seconds of waiting, therefore stop it, and successes do not reset the delay.
                try {
                    //阻塞一段时间
                    sleep(retryDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //等待超过2s后停止重试
                if(retryDelay>2*1000){
                    break;
                }
                retryDelay=retryDelay*2;
            }
            
            //清空持久化数据
            if(packageServiceLockStore!=null){
                // Clearing drops every key still listed, including those of a package that was
                // never sent.
                packageServiceLockStore.clear();
                packageServiceLockStore.commit();
            }
            
            PersistentStore commonStore = this.storage.getCommonStore();
            if (commonStore != null) {
                // ISYRunning 0 is what UploadTask.clearStaleServiceLock treats as a stopped
                // service.
                commonStore.putLong("ISYRunning", 0l);
                commonStore.commit();
                TbsLogger.logInfo(2, "BackgroundUpload", "set ISYRunning=0l");
            }
            
            // storage is released and nulled only after its last use above.
            this.storage.release();
            //Help GC
            this.storage=null;
            
            //联动停止
            if(this.listener!=null){
                this.listener.releaseLock();
            }
            
            stopSelfSafely();
       } 
    }
    
    
    private UploadThread uploadThread=null;


    /*
     * (non-Javadoc)
     * @see com.taobao.statistic.module.data.UploadListener#releaseLock()
     */
    @Override
    public void releaseLock() {
        // Removes the entry for the current lockKey, so the next start for that identifier is
        // accepted without waiting out the three minutes.
        if(!StringUtils.isEmpty(lockKey) && runningLocks.containsKey(lockKey)){
            runningLocks.remove(lockKey);
            
            if(logEnabled){
                Log.i("BackgroundUpload",logPrefix+"Remove Background Upload Lock:"+lockKey);
            }
        }
    }
}
