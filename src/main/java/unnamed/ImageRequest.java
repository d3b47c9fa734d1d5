/*
 * Image request that looks up its URL in the memory cache and, on a miss, hands itself to the
 * downloader, reporting outcomes to optional fail, success and cache-miss listeners. fetch passes
 * a MemCacheCallback to the cache, while into first installs listeners bound to an ImageView and
 * then fetches.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

/**
 * ImageRequest处理基本的imageview请求
 */
public class ImageRequest extends BaseRequest {
	
   protected boolean memOnly=false;	
   
   protected Listener<FailEvent> failureListener ;
   protected  Listener<SuccessEvent> successListener;
   protected  Listener<MemCacheMissEvent> memCacheMissListener;
   /**
    * Every fetch returns this same ticket, and its download task marks that a download was already
    * submitted.
    */
   Ticket curTicket = new Ticket();
   private MemoryCache memCache; 
   
   ImageRequest(Phenix phenix,  String url) {
	       super(phenix, url);
	       // The cache is taken from the Phenix singleton at construction, so it must already have
	       // been set, as Phenix.with does.
	       memCache= Phenix.instance().getMemoryCache();
   }
   
   public ImageRequest memOnly(boolean ifonly) {
	       this.memOnly=ifonly;
	       return this;
   }
   
   public ImageRequest failListener(Listener<FailEvent> failListener) {
       this.failureListener=failListener;
	   return this;
   }
   
   public ImageRequest succListener(Listener<SuccessEvent> successListener) {
       // Wrapping makes successful images get cached and transformed before this listener runs,
       // and the listener must not be null.
       this.successListener=new SuccessWrapper(successListener, this);
	   return this;
   }

   public ImageRequest memCacheMissListener(Listener<MemCacheMissEvent> memCacheMissListener) {
       this.memCacheMissListener=memCacheMissListener;
	   return this;
   }
   
   
	public Listener<FailEvent> getFailureListener() {
		return failureListener;
	}

	public Listener<SuccessEvent> getSuccessListener() {
		return successListener;
	}

	public Listener<MemCacheMissEvent> getMemCacheMissListener() {
		return memCacheMissListener;
	}	
	
	/**
	 * Identity hook for the cache key; lookup and store both use it.
	 */
	protected String transformKey(String key){
		return key;
	}
	
    protected void cacheDrawable(BitmapDrawable bmd) {
      memCache.set(transformKey(url), bmd);
    }	
    
    public Ticket getCurTicket() {
		return curTicket;
	}


	public void setCurTicket(Ticket curTicket) {
		this.curTicket = curTicket;
	}


	@Override
	public Ticket fetch() {
		  Log.i(Phenix.TAG, "phenix fetch url:"+  url);
		  MemoryCache.DrawableCallback mcb = new MemCacheCallback(this);
		  memCache.get(transformKey(url), mcb);
		  return curTicket;
	}

	@Override
	public Ticket into(ImageView target) {
		Listener<FailEvent> failListener = new FailViewListener(this, target);
		Listener<SuccessEvent> successListener = new SuccessViewListener(this, target);
		
		this.failListener(failListener);
		this.succListener(successListener);		
		return fetch();
	}	
}
