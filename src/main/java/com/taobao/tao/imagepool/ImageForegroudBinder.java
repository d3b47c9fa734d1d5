/*
 * Shows a drawable as an ImageView's image content and clears it again on unbind. Any other kind
 * of view is left unchanged and only a debug line is logged.
 */
package com.taobao.tao.imagepool;

import android.graphics.drawable.Drawable;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageView;

public class ImageForegroudBinder implements ImageBinder {
	/**
	 * @see com.taobao.tao.imagepool.ImageBinder#bindImg2View(android.graphics.drawable.Drawable,
	 *      android.view.View)
	 */
	@Override
	public boolean bindImg2View(Drawable img, View view) {
		if(view instanceof ImageView){
			((ImageView)view).setImageDrawable(img);
		}else{
			TaoLog.Logd("TaoSdk.ImgPool", "ImageForegroudBinder::bindImg2View view is not a ImageView!");
		}
		// Returns true whether or not the drawable was set, so callers cannot tell from the result
		// that a non-ImageView was skipped.
		return true;
	}
	
	/**
	 * @see com.taobao.tao.imagepool.ImageBinder#unbind(android.view.View)
	 */
	@Override
	public boolean unbind(View view) {
		if(view instanceof ImageView){
			((ImageView)view).setImageDrawable(null);
		}else{
			TaoLog.Logd("TaoSdk.ImgPool", "ImageForegroudBinder::unbind view is not a ImageView!");
		}
		// Also returns true in both branches, like bindImg2View.
		return true;
	}


}
