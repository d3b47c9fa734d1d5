/*
 * Handles the memory-cache answer for one ImageRequest. A usable hit goes to the success listener
 * as an immediate, from-cache event. Otherwise the cache-miss listener fires and, unless the
 * request is memory-only, a single download is submitted and recorded on the request's ticket.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

class MemCacheCallback implements  MemoryCache.DrawableCallback {
	 final ImageRequest request;
	MemCacheCallback(ImageRequest request){
		this.request=request;
	}
	   @Override
	   public void gotDrawable(BitmapDrawable drawable) {
		  // memory cache hit with a success listener
		  if (drawable != null &&  drawable.getBitmap() !=null && request.successListener != null) {
			      Log.v(Phenix.TAG, "fetch drawable from mem cache url:"+ request.url);
			      
			      SuccessEvent evt = new SuccessEvent(request.curTicket);
			      evt.setDrawable(drawable);
			      evt.setImmediate(true);
			      evt.setFromMCache(true);
			      evt.setUrl(request.url);
			      request.successListener.onHappen(evt);
		  } else  { // cache miss or no success listener: submit a download unless memory-only
	          // This path also runs on a hit when no success listener is set, so the miss listener
	          // and a download can follow a cached image.
	          if (request.memCacheMissListener != null) {
	              MemCacheMissEvent evt = new MemCacheMissEvent(request.curTicket);
			      request.memCacheMissListener.onHappen(evt);	    	  
	          }	
	          
			  if (request.memOnly){
				  Log.v(Phenix.TAG,  "only check memory cache and missed: "+ request.url);
			  } else {
			      // Submitting only while the ticket has no task keeps repeated fetch calls on one
			      // request to a single download; Ticket.setDone(true) clears the task again.
			      if (request.curTicket.downloadTask==null){
			    	  Log.v(Phenix.TAG, "downloading: submit" +request.url);
			    	  request.curTicket.downloadTask= Phenix.instance().getDownloader().submit(request);
			      } else {
			    	  Log.v(Phenix.TAG, "already downloading:"+request.url);
			      }
			  }			  
		  }
	   } 
	}
