/*
 * Handles the loader's main-looper messages: caches each delivered ImageResult and notifies the
 * loader's observers, doing neither once destory() has cleared the cache.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CallbackHandler implements Handler.Callback{
	
	final AsyncImageLoader owner;
	CallbackHandler(AsyncImageLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (owner.cache != null) {
			AsyncImageLoader.ImageResult result = (AsyncImageLoader.ImageResult) msg.obj;
			owner.cache.put(result.getImgUrl(), result.getImg());
			owner.setChanged();
			owner.notifyObservers(result);
		}
		return false;
	}
}
