/*
 * Attaches a drawable to a view or detaches it, reporting success as a boolean.
 */
package com.taobao.tao.imagepool;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 把图片绑定到View上的方式（前景或背景）
 */
public interface ImageBinder {
	boolean bindImg2View(Drawable img, View view);

	boolean unbind(View view);
}
