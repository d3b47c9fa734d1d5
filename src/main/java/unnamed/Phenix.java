/*
 * Entry point of the image loader, built as a singleton held in a nested holder class. On the
 * first with(Context), the singleton Builder installs a downloader and a memory cache; load then
 * creates ImageRequests. Because an ImageRequest reads the memory cache from this singleton when
 * it is constructed, with must be called before load.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class Phenix {

	public static String TAG="PHENIX";
	Context appContext;
    private Downloader3 downloader;
    private MemoryCache memoryCache;

    private Phenix() {
    }
    
    public static Phenix instance() {
        return  InstanceHolder.instance;
    }
    

	Downloader3 getDownloader() {
		return downloader;
	}

	void setDownloader(Downloader3 downloader) {
		this.downloader = downloader;
	}

	MemoryCache getMemoryCache() {
		return memoryCache;
	}
   
	void setMemoryCache(MemoryCache memoryCache) {
		this.memoryCache = memoryCache;
	}

	/**
	 * Synchronized so that concurrent first calls build only once; a null context is rejected, and
	 * only the application context is kept.
	 */
	public synchronized Phenix with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Phenix with context must not be null.");
        }
        if (appContext == null) {
        	appContext= context.getApplicationContext();
        	Builder.instance().build(appContext);
        } else {
        	Log.v(TAG, "phenix.with() already called with context!");
        }
        
      return InstanceHolder.instance;
    }
	
    /**
     * Rejects null and blank URLs; the returned request loads nothing until fetch or into is
     * called.
     */
    public ImageRequest load(String url) {
        if (url == null) {
          throw new IllegalArgumentException("Url must not be null.");
        }
        if (url.trim().length() == 0) {
          throw new IllegalArgumentException("Url must not be empty.");
        }
        return new ImageRequest(this, url);
      }
    
    
    /**
     * A null ticket is ignored; otherwise the ticket cancels its pending download, if it has one.
     */
    public void cancel(Ticket ticket) {
       if (ticket != null) {
    	  ticket.cancel();
       }
    }
    
    public void shutdown() {
    }
    
	public static class Builder {
		private MemoryCache memCache;
		private Downloader3 downloader;
		/**
		 * Default size passed to ImageMemoryCache: 10485760, that is 10 × 1024 × 1024.
		 */
		private static int defaultCacheSize=10485760;
		
		private boolean built = false;
	
	    private Builder() {	    	
	    }
	
	    public static Builder instance() {
	        return BuilderHolder.INSTANCE;
	    }
    
	    /**
	     * A custom memory cache must be set before build runs; after that, this throws.
	     */
	    public Builder memoryCache(MemoryCache memCache){
	       if (built)	throw new RuntimeException("already build when setting memory cache instance");
	       this.memCache= memCache;
	       return this;
	    }
	    
	    Phenix build(Context context) {
	    	
           // Build runs once, and later calls return the singleton unchanged. Where nothing was
           // set, it defaults to a DiskCache downloader and an ImageMemoryCache of
           // defaultCacheSize.
           if (built){
        	   return Phenix.instance();
           } else {
        	    if (downloader==null){
        	      downloader=new DiskCache(context);
        	    }
        	    Phenix.instance().setDownloader(downloader);
        	    
        	    if (memCache==null){
        	    	memCache = new ImageMemoryCache(context, defaultCacheSize);
        	    }
        	    Phenix.instance().setMemoryCache(memCache);
        	    
    	        built=true;
    	        return Phenix.instance();
           }
	    }


	static class BuilderHolder {
	        private static Builder INSTANCE = new Builder();
	    }	    
    }
	
    static class InstanceHolder {
        private static Phenix instance = new Phenix();
    }    
}
