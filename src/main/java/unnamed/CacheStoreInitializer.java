/*
 * Performs the one-time setup of CacheStore and ApiCacheStatistics, lazily and at most once, from
 * whichever worker thread first calls checkInit. context and cacheStoreName must be set before
 * that call, since setup reads them. The volatile flag lets callers skip the lock once setup is
 * done; the main thread never takes the lock and just reports the flag.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.TBSdkLog;

public class CacheStoreInitializer {
    public static Context context;
    public volatile static boolean initialized = false;
    private static Lock initLock = new ReentrantLock();
    public static String cacheStoreName = "";

    private static void initCacheStore(Context context, String cacheStoreName){
        try{
            boolean initResult = CacheStore.isInited();

            if(!initResult){
                initResult = CacheStore.init(cacheStoreName, context);
            }

            ApiCacheStatistics.init(context, new UsertrackStatisticsUploader());

            // The flag is set once both calls return, whatever initResult is; if either throws it
            // stays false and the next worker call retries.
            initialized = true;
            if(TBSdkLog.isPrintLog()) {
                TBSdkLog.d("mtopsdk.CacheStoreInitializer", "[init]CacheStore init. initResult="+initResult);
            }
        }catch(Throwable error){
            TBSdkLog.e("mtopsdk.CacheStoreInitializer", "[init] init CacheStore error.---"+error.toString());
        }

    }

    public static boolean checkInit(){
        boolean result;
        //the main thread never initializes the cache store
        if(initialized == true || Thread.currentThread() == Looper.getMainLooper().getThread()){
            result = initialized;
        }else{
            initLock.lock();
            try {
                // Checked again under the lock because another thread may have completed setup
                // while this one waited.
                if(initialized == false){
                    //another thread may have finished init while waiting for the lock,so check again
                    initCacheStore(context,cacheStoreName);
                }
            } catch (Throwable error) {
                TBSdkLog.e("mtopsdk.CacheStoreInitializer", "[checkInit]  checkInit error.---"+error.toString());
            }finally{
                initLock.unlock();
            }
            result = initialized;
        }
        return result;
    }
}
