/*
 * Static client for a cache service obtained through Services.get. Setters record the cache
 * directory and application context before init. Init binds the service off the main thread and
 * registers a statistics callback, and each cache operation forwards to the bound service. Calls
 * that find no service return null, false or 0, and read and write first try to bind it when
 * running off the main thread. When a call fails with DeadObjectException off the main thread, the
 * client drops the binding, binds again and repeats the call once; the shared retrying flag stops
 * that repeat from recursing further.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.taobao.android.service.Services;
import com.taobao.cache.ChocolateCache;
import com.taobao.cache.IMultiCacheService;
import com.taobao.cache.service.ICacheStatisticsCallBack;

public class MultiCacheClient{
	/**
	 * Handed to the service in init; the setters ignore changes once init has run.
	 */
	private static String cacheDir = null;
    private static boolean initialized = false;
    private static IMultiCacheService service;
    static CacheStatistics statistics;
    private static Context appContext;
    /**
     * True outside a retry. Each reconnect sets it false while repeating the call and back to true
     * afterwards, so a second DeadObjectException inside the repeat is logged instead of starting
     * another reconnect.
     */
    private static Boolean retrying = true;//不在重试机制   
    /**
     * Single forwarder registered with each service that init binds, so statistics from a rebound
     * service still reach the statistics field.
     */
    private static ICacheStatisticsCallBack statisticsCallBack = new StatisticsForwarder();
    
    /**
     * Only takes effect before init. It stores the application context rather than the one given,
     * and keeps the earlier context when null is passed.
     */
    public static void setCacheDir(String cacheDir, Context context){
    	if (!initialized){//没初始化时才能赋值
    		MultiCacheClient.cacheDir = cacheDir;
    		if (context != null){
    			appContext = context.getApplicationContext();
    		}
    	}
    }
    
    /**
     * Sets just the directory, under the same before-init rule.
     */
    public static void setCacheDirs(String sdcardCacheDir){
    	if (!initialized){//没初始化时才能赋值
    		MultiCacheClient.cacheDir = sdcardCacheDir;
    	}
    }

    @Deprecated
    public static void setContext(Context context){
        if (!initialized){//没初始化时才能赋值
            appContext = context.getApplicationContext();
        }        
    }
	
	//放在子线程初始化
    public static synchronized boolean init(Context context){
		// Returns true at once when a service is already bound, so repeated calls bind only once.
		// A reconnect clears service first, so this runs the full bind again.
		if(service != null){
			return true;
		}
        // Binding is refused on the main thread with a RuntimeException, which read and write
        // avoid by auto-initialising only off it.
        if(isMainThread()) throw new RuntimeException("The MultiCache can not be init in main thread!");
        // A context passed here replaces the stored one; with neither available, init cannot bind.
        if (appContext == null && context == null) throw new RuntimeException("The context is null, you have to set the context !");
        if (context != null){
            appContext = context.getApplicationContext();
        }
        //尝试创建service
        service = Services.get(appContext, IMultiCacheService.class);
        // Set even when binding fails, which freezes the directory and context setters. A later
        // init call can still retry binding because service stays null.
        initialized = true;
        if(service != null){
            Log.i("MultiCache", "bindService is successed!"); 
            try {
                // Registration and directory setup share one try, so a RemoteException from
                // registering skips setCacheDri, yet init still returns true.
                service.registerCallBack(statisticsCallBack);
                service.setCacheDri(cacheDir);
            } catch (RemoteException e) {
            	e.printStackTrace();
            }          
        }else{
            Log.i("MultiCache", "bindService is failed!");  
			return false;
        }
		return true;
    }
        
    /**
     * Reports that init has run, not that a service is bound.
     */
    public static boolean isInited(){
        return initialized;
    }
	
    /**
     * Without a bound service the factor is silently dropped; no auto-init or reconnect happens
     * here.
     */
    public static void setSdcardFactor(String relationship, float factor){
		if(service != null){
			try {
				service.setSdcardFactor(relationship, factor);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
    }
    
    public static void setAppCacheFactor(String relationship, float factor){
		if(service != null){
			try {
				service.setAppCacheFactor(relationship, factor);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
    }
        
    /**
     * Replaces the sink that StatisticsForwarder uses; null turns forwarding off.
     */
    public synchronized static void setStatistics(String pkg, CacheStatistics s){
        statistics = s;            
    }

    /**
     * Delegates with flag 0.
     */
    public static ChocolateCache.CacheObject read(String mark, String key){
        return  read(mark,key,0);
    }

    /**
     * Returns null for a null key, when no service can be bound, or when the remote call fails
     * without a successful reconnect.
     */
    public static ChocolateCache.CacheObject read(String mark,String key,int flag){
        ChocolateCache.CacheObject cacheObject = null;
        if (key == null) {       
            Log.w("MultiCache", "the key is null");
            return cacheObject;
        }
        
        // On the main thread the read still goes ahead with whatever service is bound, and only a
        // warning is logged.
        if (isMainThread()){
            Log.w("MultiCache", "The read() method is not perfect to be invoked in main thread!");
        }else if(service == null){
			//只在子线程里自动初始化，因为主线程初始化有限制
            init(appContext);
        }

		// Local copy, so a concurrent reconnect that sets service to null between the check and
		// the call cannot cause a NullPointerException here.
		IMultiCacheService current = service;
		if(current != null){
	        try {
	            cacheObject = current.read(mark,key,flag);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            // Runs under the class lock, the same monitor init uses, so only one thread
		            // reconnects at a time and init can re-enter it. Example: the first read gets
		            // DeadObjectException with retrying true, so the service is released and
		            // rebound, and the read is repeated with retrying false. If that repeat also
		            // hits DeadObjectException, it takes the else branch and returns null, and
		            // then retrying is restored to true.
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
			        	Services.unget(appContext, service);
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	cacheObject = read(mark, key, flag);
		            	retrying = !retrying;//置反
		            }else{
		            	cacheObject = null;
		            	e.printStackTrace();
		            }
		        }
	        }
		}else{
			cacheObject = null;
		}

        return cacheObject;
    }	
	
    /**
     * Asks which categories hold the key. It returns null for a null key, no service, or a failed
     * call, and unlike read it never binds the service on its own.
     */
    public static int[] hasCategorys(String mark, String key){
        int[] cat = null;
        if (key == null) {       
            Log.w("MultiCache", "the key is null");
            return cat;
        }

		if(service != null){
	        try {
	            cat = service.hasCategorys(mark, key);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	cat = hasCategorys(mark, key);
		            	retrying = !retrying;//置反
		            }else{
		            	cat = null;
		            	e.printStackTrace();           	
		            }
		        }
	        }
		 }
        return cat;         
    }
	
    public static boolean uninstall(){
        return uninstall(null);
    }

    /**
     * A null mark, as the no-argument overload passes, is handed to the service unchanged.
     */
    public static boolean uninstall(String mark){
        boolean result = false;
		if(service != null){
	        try {
	            result = service.uninstall(mark);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = uninstall(mark);
		            	retrying = !retrying;//置反
		            }else{
		            	result = false;		           	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		 }
        return result;         
    }
        
    public static boolean uninstallAll(){
        boolean result = false;
		if(service != null){
	        try {
	            result = service.uninstallAll();
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = uninstall();
		            	retrying = !retrying;//置反
		            }else{
		            	result = false;		           	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		 }
        return result;         
    }

    public static boolean remove(String mark, String key, int category){
        return remove(mark, key, 0, category);
    }

    /**
     * Returns false for a null key, an unbound service, or a failed call that a single reconnect
     * does not recover.
     */
    public static boolean remove(String mark, String key, int flag, int category){
        boolean result = false;
        if (key == null) {       
            Log.w("MultiCache", "the key is null");
            return result;
        }

		if(service != null){
	        try {
	            result = service.remove(mark, key, flag,category);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = remove(mark, key, flag, category);
		            	retrying = !retrying;//置反
		            }else{
		            	result = false;		           	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		 }
        return result;
    }

    /**
     * Uses flag 0; the overload below also passes null metadata.
     */
    public static boolean write(String mark, String key, byte[] data, byte[] metadata, int category){
        return write(mark,key,0,data,metadata, category);
    }

	public static boolean write(String mark, String key, byte[] data, int category) {
		return write(mark,key,0,data,null, category);
	}

    /**
     * Mirrors read: a null key returns false, the service is bound on demand only off the main
     * thread, and a dead binding is reconnected and the write repeated once.
     */
    public static boolean write(String mark, String key, int flag, byte[] data, byte[] metadata, int category){
        boolean result = false;
        if (key == null) {       
            Log.w("MultiCache", "the key is null");
            return false;
        }
        
		if (isMainThread()){
            Log.w("MultiCache", "The write() method is not perfect to be invoked in main thread!");
        }else if(service == null){
			//只在子线程里自动初始化，因为主线程初始化有限制
            init(appContext);
        }

		if(service != null){
	        try {
	            // A successful remote write returns straight from here; result matters only on the
	            // no-service and exception paths.
	            return service.write(mark, key, flag,data,metadata,category);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = write(mark, key, flag, data, metadata, category);
		            	retrying = !retrying;//置反
		            }else{
		            	result = false;			           	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		}else{
	            result = false;
		}
		return result;	
    }
	
    public static boolean clear(String mark){
        boolean result = false;
		if(service != null){
	        try {
	            result = service.clear(mark);
	        } catch (RemoteException e) {
        	//重新连接机制，不然会出现DeadException
        	synchronized(MultiCacheClient.class){
	            if(retrying && e instanceof DeadObjectException && !isMainThread()){
					service = null;
	            	init(appContext);
	            	retrying = !retrying;//置反
	            	result = clear(mark);
	            	retrying = !retrying;//置反
	            }else{
	            	result = false;			           	
	            	e.printStackTrace();
	            }
        	}			
	        }
		 }
        return result;         
    }

    public static boolean clearAll(){
        boolean result = false;
		if(service != null){
	        try {
	            result = service.clearAll();
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = clearAll();
		            	retrying = !retrying;//置反
		            }else{
		            	result = false;		           	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		 }
        return result;         
    }
        
    /**
     * Returns 0 when the size is 0 and also when no service is bound or the call fails, so 0 alone
     * does not show the cache is empty.
     */
    public static long getCacheSize(String mark){
        long result = 0;
		if(service != null){
	        try {
	            result = service.getCacheSize(mark);
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
		            if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = getCacheSize(mark);
		            	retrying = !retrying;//置反
		            }else{
		            	result = 0;	
		            	e.printStackTrace();
		            }
	        	}	
	        }
		 }
        return result;           
        
    }

    public static long getAllCacheSize(){
        long result = 0;
		if(service != null){
	        try {
	            result = service.getAllCacheSize();
	        } catch (RemoteException e) {
	        	//重新连接机制，不然会出现DeadException
	        	synchronized(MultiCacheClient.class){
	            	if(retrying && e instanceof DeadObjectException && !isMainThread()){
						service = null;
		            	init(appContext);
		            	retrying = !retrying;//置反
		            	result = getAllCacheSize();
		            	retrying = !retrying;//置反
	            }else{
	            	result = 0;
	            	e.printStackTrace();
	            }
	        	}
	        }
		 }
        return result;   
    }
    
	/**
	 * Synchronized on the class like init, so close cannot overlap a reconnect; failures are only
	 * logged.
	 */
	public synchronized static void close(String mark) {
    	if(service != null){
    		try {
    			service.close(mark);
    		} catch (RemoteException e) {		
    			synchronized(MultiCacheClient.class){
    			if(retrying && e instanceof DeadObjectException && !isMainThread()){
					service = null;
    				init(appContext);
    				retrying = !retrying;
    				close(mark);
    				retrying = !retrying;
    				}else{
    					e.printStackTrace();
    				}
    			}
	        }
        } 
	}
	
	/**
	 * Same locking and single reconnect as close.
	 */
	public synchronized static void closeAll() {
    	if(service != null){
    		try {
    			service.closeAll();
    		} catch (RemoteException e) {
   			synchronized(MultiCacheClient.class){
    			if(retrying && e instanceof DeadObjectException && !isMainThread()){
					service = null;
    				init(appContext);
    				retrying = !retrying;
    				closeAll();
    				retrying = !retrying;
    				}else{
    					e.printStackTrace();
   				}
   			}
	        }
        } 
	}
        
    /**
     * Compares the calling thread's Looper with the main one. Threads without a Looper get null,
     * so they count as off the main thread.
     */
    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    } 
}
