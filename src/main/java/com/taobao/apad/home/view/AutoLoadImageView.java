/*
 * An ImageView that asks an ImageBinder to load its image while drawing. Every invalidate variant
 * and every setter raises pendingRedraw. The next onDraw hands the URL and this view to the
 * binder, then clears the flag, but only if a non-empty URL is set and the binder is still
 * reachable. The binder is held through a WeakReference, so this view does not keep it alive.
 */
package com.taobao.apad.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.taobao.imagebinder.ImageBinder;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class AutoLoadImageView extends ImageView {
	// Ivar >>>
	// 图片URL
	protected String imageUrl;
	// 图片组
	protected String imageGroup;
	// 图片加载器的引用
	protected WeakReference<ImageBinder> imageBinderRef;
	/**
	 * Stays true until a draw finds both a URL and a live binder, so a request made before either
	 * is set carries over to a later draw.
	 */
	private boolean pendingRedraw;

	public AutoLoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Setup ivars
		imageUrl = null;
		imageGroup = "AutoLoadImageView";
		imageBinderRef = null;
		pendingRedraw = false;
	}

	public AutoLoadImageView(Context context) {
		this(context, null);
	}

	@Override
	public void invalidate() {
		pendingRedraw = true;
		super.invalidate();
	}

	@Override
	public void invalidate(Rect dirty) {
		pendingRedraw = true;
		super.invalidate(dirty);
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
		pendingRedraw = true;
		super.invalidate(l, t, r, b);
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		pendingRedraw = true;
		super.invalidateDrawable(drawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Do a pending redraw with ivars
		if (pendingRedraw && (imageUrl != null) && (imageUrl.length() > 0)
				&& (imageBinderRef != null) && (imageBinderRef.get() != null)) {
			// Runs after the normal ImageView drawing, so the current drawable is shown while the
			// binder supplies the one for imageUrl.
			imageBinderRef.get().setImageDrawable(imageUrl, this);
			pendingRedraw = false;
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
		pendingRedraw = true;
	}

	public String getImageGroup() {
		return imageGroup;
	}

	public void setImageGroup(String group) {
		this.imageGroup = group;
		pendingRedraw = true;
	}

	public void setImageBinder(ImageBinder obj) {
		// Passing null drops the binder, which turns off loading in onDraw until a new binder is
		// set.
		imageBinderRef = (obj != null) ? new WeakReference<ImageBinder>(obj) : null;
		pendingRedraw = true;
	}
}
