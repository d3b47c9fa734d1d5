/*
 * Reacts to image-binding callbacks for the pager: a bound image marks its ScalableImageView as
 * loaded. Both callbacks return false.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;

import com.taobao.apad.wangxin.view.widget.scalableimageview.ScalableImageView;

class PagerImageBinderListener implements ImageBinder.ImageBinderListener {
	final ScalableImagePagerAdapter adapter;

	PagerImageBinderListener(ScalableImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onProgressBind(String url, Drawable drawable, View imageView) {
		return false;
	}

	@Override
	public boolean onImageBind(String url, boolean isCache, Drawable drawable,
			View imageView) {
		// Only ScalableImageView targets are flagged; other views are left as they are.
		if (imageView instanceof ScalableImageView) {
			((ScalableImageView) imageView).setLoaded(true);
		}
		return false;
	}
}
