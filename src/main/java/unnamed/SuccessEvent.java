/*
 * Success event carrying the loaded drawable plus flags for immediate delivery and memory-cache
 * origin.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public class SuccessEvent  extends ImageEvent{
   BitmapDrawable drawable;
   /**
    * Set to true by MemCacheCallback on a cache hit.
    */
   boolean  immediate;

   /**
    * When this is true, SuccessWrapper skips writing the drawable back to the memory cache.
    */
   boolean  fromMemCache =false;
   
   public SuccessEvent(Ticket ticket) {
		super(ticket);
   }
   
   public BitmapDrawable getDrawable() {
	return drawable;
   }
	
   public void setDrawable(BitmapDrawable drawable) {
	this.drawable = drawable;
   }
	
   public boolean isImmediate() {
	return immediate;
   }
	
   public void setImmediate(boolean immediate) {
	this.immediate = immediate;
   }

   public  boolean isFromMCache(){
	   return fromMemCache;
   }

  public void setFromMCache(boolean fromMemCache) {
	this.fromMemCache = fromMemCache;
}	
}
