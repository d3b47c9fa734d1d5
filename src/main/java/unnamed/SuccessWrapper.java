/*
 * Decorates a success listener: it stores newly loaded bitmaps in the memory cache, applies the
 * request's transformation, then delegates to the wrapped listener.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

/**
 * 包装 {@code
 * SuccessListener} 并调用next() 当事件发生时候，
  */
class SuccessWrapper implements Listener<SuccessEvent> {
    private Listener<SuccessEvent> next;
    private ImageRequest request;
    SuccessWrapper(Listener<SuccessEvent> next,  ImageRequest request){
    	this.next=next;
    	this.request= request;
    }
	@Override
	public boolean onHappen(SuccessEvent evt) {
		// cache to MemCache		
		if (!evt.isFromMCache()){
			// Cache hits are not written back, and it is the untransformed drawable that gets
			// cached.
			BitmapDrawable bmd = evt.getDrawable();
			if (bmd != null && bmd.getBitmap() != null) {
				request.cacheDrawable(bmd);
            }	
		}
		
		if (request.transformation != null) {
			// A failing transformation is only logged, and the untransformed drawable is passed
			// on.
			try{
				evt.setDrawable(request.transformation.transform(evt.getDrawable())) ;
			}catch(Exception e){
		       e.printStackTrace();
			}
		}
	    return next.onHappen(evt);
	}
}
