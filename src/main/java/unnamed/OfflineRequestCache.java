/*
 * Stores raw byte arrays for offline requests in one fixed CacheStore block, using CacheStore's
 * no-encrypt read, write and remove calls. Construction sets the shared initializer's context and
 * store name, attempts setup and then applies fixed settings to the block. Every public method
 * calls checkInit first, which on a worker thread completes any pending setup and on the main
 * thread only reports the flag. Failures are caught and logged, and they surface as null or false.
 */
package unnamed;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;

import java.io.IOException;
import java.io.ObjectInputStream;

import mtopsdk.common.util.TBSdkLog;

/**
 *
 * 缓存离线数据
 *
 */
public class OfflineRequestCache {
    /**
     * Used as the whole block name, not only as a prefix, for every call in this class.
     */
    private static final String BlockName_prefix = "OfflineRequest_";

    /**
     * Unlike CacheStoreApiCache, this overwrites the shared context and store name
     * unconditionally; before setup has run, the last value written is the one used.
     */
    public OfflineRequestCache(Context context,String cacheStoreName){
        CacheStoreInitializer.cacheStoreName = cacheStoreName;
        CacheStoreInitializer.context = context;
        CacheStoreInitializer.checkInit();
        configureBlock();
    }

    /**
     * Errors while configuring the block are logged and swallowed, so construction always
     * completes.
     */
    private void configureBlock() {
        try {
            com.taobao.nbcache.ConfigObject cacheConfig = new ConfigObject();
            cacheConfig.a = 5;
            cacheConfig.b = false;
            cacheConfig.c = false;
            cacheConfig.d = true;
            boolean result = CacheStore.setBlockConfig(BlockName_prefix, cacheConfig);
            if(result) {
                TBSdkLog.d("mtopsdk.OfflineRequestCache", "MultiNBCache setBlockConfig succeed -- BlockName: "+BlockName_prefix);
            }else {
                TBSdkLog.d("mtopsdk.OfflineRequestCache", "MultiNBCache setBlockConfig failed -- BlockName: "+BlockName_prefix);
            }
        }catch (Throwable e) {
            TBSdkLog.e("mtopsdk.OfflineRequestCache", "MultiNBCache setBlockConfig failed.---"+e.toString());
        }

    }

    /**
     * Returns the stored bytes unchanged; null for a missing key or when the read throws.
     */
    public byte[] get(String key){
        CacheStoreInitializer.checkInit();
        byte[] result = null;
        ObjectInputStream objectStream = null;
        try{
            result = CacheStore.readWithNoEncrypt(BlockName_prefix, key);
            if(result == null){
                if(TBSdkLog.isPrintLog()){
                    TBSdkLog.e("mtopsdk.OfflineRequestCache", "[get] query offline request from cachestore is null; cacheKey="+key);
                }
                return null;
            }
        }catch(Throwable e){
            TBSdkLog.e("mtopsdk.OfflineRequestCache", "[get] query query offline request from cachestore failed.---"+e.toString());
        }finally{
            if(objectStream != null){
                try {
                    objectStream.close();
                } catch (IOException e) {
                    TBSdkLog.e("mtopsdk.OfflineRequestCache", "[get] close ObjectInputStream error  --- "+e.toString());
                }
            }
        }

        return result;
    }

    /**
     * Stores the bytes as given; false when the write fails or throws.
     */
    public boolean put(String key,byte[] data){
        CacheStoreInitializer.checkInit();
        boolean result = false;
        try{
            result = CacheStore.writeWithNoEncrypt(BlockName_prefix, key, data, true, -1);
        }catch(Throwable error){
            TBSdkLog.e("mtopsdk.OfflineRequestCache", "[put] offline request cache failed.---"+error.toString());
        }
        return result;
    }

    /**
     * False when the removal fails or throws; the outcome is logged when logging is on.
     */
    public boolean remove(String key){
        CacheStoreInitializer.checkInit();
        boolean removeResult = false;
        try{
            removeResult = CacheStore.removeWithNoEncrypt(BlockName_prefix, key);
        }catch(Throwable e){
            TBSdkLog.e("mtopsdk.OfflineRequestCache", "[remove] remove cacheItem cacheKey="+key+" error.---"+e.toString());
        }
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i("mtopsdk.OfflineRequestCache", "[remove] execute remove cacheItem cacheKey="+key+";result="+removeResult);
        }
        return removeResult;
    }

    /**
     * Null when the lookup throws; otherwise whatever CacheStore returns for the block.
     */
    public String[] getAllKey() {
        CacheStoreInitializer.checkInit();
        String[] result = null;
        try{
            result = CacheStore.getAllKey(BlockName_prefix);
        }catch(Throwable e){
            TBSdkLog.e("mtopsdk.OfflineRequestCache", "[get] get all keys for blockName="+BlockName_prefix+" fails.---"+e.toString());
        }
        return result;
    }

}
