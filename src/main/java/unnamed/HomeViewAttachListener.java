/*
 * When a row is detached, destroys the ImageBinder stored under tag_imagebinder and clears the
 * tag, so the next HotServiceBinder bind creates a new one.
 */
package unnamed;

import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;

public class HomeViewAttachListener implements View.OnAttachStateChangeListener{

	@Override
	public void onViewAttachedToWindow(View v) {
		
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		TaoLog.Logi("HomeViewAttachListener", "onViewDetachedFromWindow(): --- S ---");	
		if(v != null) {
			ImageBinder binder = (ImageBinder) v.getTag(R.id.tag_imagebinder);
			
			if(binder != null) {
				binder.destroy();
				v.setTag(R.id.tag_imagebinder, null);
			}
		}
		TaoLog.Logi("HomeViewAttachListener", "onViewDetachedFromWindow(): --- E ---");	
	}

}
