/*
 * Implements ApiCache2 on top of CacheStore by turning each RpcCache into bytes with Java
 * serialization and storing them under a block name and key. Every operation first asks
 * CacheStoreInitializer whether the store is ready; on the main thread that check never
 * initializes, so calls made there before a worker thread has done the setup return null or false.
 * Storage errors are caught and logged, and callers see them only as a null or false result.
 * Successful writes are reported to ApiCacheStatistics.
 */
package unnamed;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * A cache for RPC results.
 *
 */
public class CacheStoreApiCache implements ApiCache2 {

    /**
     * Only records the context and store name for the deferred setup, and only while setup has not
     * happened; once the store is initialized, later names are ignored.
     */
    public CacheStoreApiCache(Context context, String cacheStoreName){
        if(CacheStoreInitializer.initialized == false){
            CacheStoreInitializer.cacheStoreName = cacheStoreName;
            CacheStoreInitializer.context = context;
        }
    }

	@Override
	public RpcCache get(String cacheKey, String cacheBlockName) {
		RpcCache rpcCache = null;
		// On a worker thread this check may block while it performs the one-time setup.
		if(false == isInitialized()){
            // cache store is not initialized yet
            return null;
        }
		ObjectInputStream objectStream = null;
		long cacheStartTime = System.currentTimeMillis();
		try{
			byte[] rpcCacheBytes = CacheStore.read(cacheBlockName, cacheKey);
			// A missing entry and a failed read or deserialization both end as a null result.
			if(rpcCacheBytes == null){
				if(TBSdkLog.isPrintLog()){
					TBSdkLog.e("mtopsdk.ApiCache", "[get] query cacheItem from cachestore is null; cacheKey="+cacheKey+" ,cacheBlockName="+cacheBlockName);
				}
				return null;
			}
			objectStream = new ObjectInputStream(new ByteArrayInputStream(rpcCacheBytes));
			// The stored bytes must still deserialize as RpcCache; a ClassCastException or
			// InvalidClassException falls into the catch and yields null.
			rpcCache = (RpcCache)objectStream.readObject();
			if(TBSdkLog.isPrintLog()) {
				TBSdkLog.d("mtopsdk.ApiCache", "[get] query cachestore and deserialize RpcCache time cost(ms):"+ (System.currentTimeMillis() - cacheStartTime) + ",cacheKey=" + cacheKey + ",cacheBlockName=" + cacheBlockName);
			}
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[get] query cachestore and deserialize RpcCache from CacheStore failed.---"+e.toString());
		}finally{
		    // Closing the wrapper also closes the byte stream it reads from; a close error is
		    // logged and does not change the result.
		    if(objectStream != null){
				try {
				    objectStream.close();
                } catch (IOException e) {
                    TBSdkLog.e("mtopsdk.ApiCache", "[get] close ObjectInputStream error  --- "+e.toString());
                }
		    }
		}

		return rpcCache;
	}

	@Override
	public boolean put(String cacheKey, String cacheBlockName, RpcCache rpcCache) {
		boolean result = false;
		if(false == isInitialized()){
		    //lazy init
		    return result;
		}
		long startTime = System.currentTimeMillis();
		ObjectOutputStream objectOutputStream = null;
		try{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteStream);
			objectOutputStream.writeObject(rpcCache);
			byte[] writeBytes = byteStream.toByteArray();
			// Returns whatever CacheStore.write reports; an exception during serialization or
			// writing leaves the result false.
			result = CacheStore.write(cacheBlockName, cacheKey, writeBytes, true, -1);
			long writeCacheTimeCost = System.currentTimeMillis() - startTime;
            // Only successful writes count in the statistics, with the size taken from the
            // serialized byte length.
            if(result){
                // track write count/time_cost/total_size
                CacheStatItem cacheStatItem = new CacheStatItem();
                cacheStatItem.isWrite = true;
                cacheStatItem.writeTimeCost = writeCacheTimeCost;
                cacheStatItem.writeSize = (writeBytes != null ? writeBytes.length : 0);
                ApiCacheStatistics.trackWriteCacheStat(cacheStatItem);
            }
            if(TBSdkLog.isPrintLog()){
                TBSdkLog.d("mtopsdk.ApiCache", "[put]put RpcCache result="+result+", time cost(ms):"+writeCacheTimeCost+", cacheKey="+cacheKey+", cacheBlockName="+cacheBlockName);
            }
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[put] serialize RpcCache or write Cache failed.---"+e.toString());
		}finally{
			if(objectOutputStream != null){
				try {
				    objectOutputStream.close();
				} catch (IOException e) {
                    TBSdkLog.e("mtopsdk.ApiCache", "[get] close ObjectOutputStream error  --- " + e.toString());
				}
			}
		}
		return result;
	}

    /**
     * Returns false on the main thread until some worker thread has completed setup.
     */
    private boolean isInitialized() {
        // when init has not completed,this call will use lazy init
        return CacheStoreInitializer.checkInit();
    }

	@Override
	public synchronized long getHitCount() {
		return 0L;
	}

	@Override
	public synchronized long getRequestCount() {
		return 0L;
	}

	@Override
	public synchronized long getNetworkCount() {
		return 0L;
	}

	/**
	 * Drops the whole block in one CacheStore.removeBlock call; false when the store is not ready
	 * or the call throws.
	 */
	@Override
	public boolean remove(String blockName) {
		if(false == isInitialized()){
		    //lazy init
		    return false;
		}
		boolean removeResult = false;
		try{
			removeResult = CacheStore.removeBlock(blockName);
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[remove] remove blockName="+blockName+" error.---"+e.toString());
		}
		if(TBSdkLog.isPrintLog()){
			TBSdkLog.i("mtopsdk.ApiCache", "[remove] execute clear all cacheItems in blockName="+blockName+";result="+removeResult);
		}
		return removeResult;
	}

	/**
	 * Issues the same CacheStore.removeBlock call as remove(String), with its own log text.
	 */
	@Override
	public boolean uninstall(String blockName) {
		if(!isInitialized()){
		    //lazy init
		    return false;
		}
		boolean result = false;
		try{
			result = CacheStore.removeBlock(blockName);
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[uninstall] uninstall blockName="+blockName+" error.---"+e.toString());
		}
		if(TBSdkLog.isPrintLog()){
			TBSdkLog.i("mtopsdk.ApiCache", "[uninstall] execute uninstall all cacheItems in blockName="+blockName+";result="+result);
		}
		return result;
	}

	/**
	 * Removes one key from one block; false when the store is not ready or the call throws.
	 */
	@Override
	public boolean remove(String blockName, String cacheKey) {
		if(false == isInitialized()){
		    //lazy init
		    return false;
		}
		boolean removeResult = false;
		try{
			removeResult = CacheStore.remove(blockName, cacheKey);
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[remove] remove cacheItem in blockName="+blockName+",cacheKey="+cacheKey+" error.---"+e.toString());
		}
		if(TBSdkLog.isPrintLog()){
			TBSdkLog.i("mtopsdk.ApiCache", "[remove] execute remove cacheItem in blockName="+blockName+",cacheKey="+cacheKey+";result="+removeResult);
		}
		return removeResult;
	}

	/**
	 * The config is validated before the readiness check, so an invalid config never triggers
	 * setup.
	 */
	public boolean setBlockConfig(CacheBlockConfig blockConfig) {
		if(null == blockConfig || StringUtils.isBlank(blockConfig.blockName)){
			TBSdkLog.e("mtopsdk.ApiCache", "[setBlockConfig] invalid CacheBlockConfig="+blockConfig);
			return false;
		}
		if(!isInitialized()){
		    //lazy init
		    return false;
		}
		ConfigObject cacheConfig = new ConfigObject();
		// The cast to int keeps only the low 32 bits of blockSize.
		cacheConfig.a = (int) blockConfig.blockSize;
		cacheConfig.b = blockConfig.isCompress;
		cacheConfig.c = blockConfig.isEncrypt;
		cacheConfig.d = blockConfig.isRemovable;
		boolean result = false;
		try{
			result = CacheStore.setBlockConfig(blockConfig.blockName, cacheConfig);
		}catch(Throwable e){
			TBSdkLog.e("mtopsdk.ApiCache", "[setBlockConfig] setCacheBlockConfig error.---"+e.toString());
		}
		if(TBSdkLog.isPrintLog()){
			TBSdkLog.i("mtopsdk.ApiCache", "[setBlockConfig] blockConfig="+blockConfig+";result="+result);
		}
		return result;
	}

}
