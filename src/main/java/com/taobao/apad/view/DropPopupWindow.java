/*
 * A wrapper around PopupWindow that drops down under an anchor view, holding its own width, height
 * and offsets and applying them when shown. Width and height take MATCH_PARENT, WRAP_CONTENT (the
 * anchor's own size) or a pixel count. setAnchorView must precede show or postShow, since every
 * branch of show reads the anchor. dismiss also detaches the content view, so setContentView is
 * needed again before the next show.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import unnamed.DropPopupShowTask;

public class DropPopupWindow {

	private PopupWindow popupWindow;
	/**
	 * WRAP_CONTENT here means matching the anchor's size, not measuring the content.
	 */
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int horizontalOffset;
	private int verticalOffset;
	/**
	 * Records whether setVerticalOffset ran; getVerticalOffset reports 0 until then, and show
	 * reads the field, also 0 by default.
	 */
	private boolean verticalOffsetSet;
	private View anchorView;
	private Handler handler = new Handler();

	public DropPopupWindow(Context context) {
		this(context, null, 0);
	}

	public DropPopupWindow(Context context, AttributeSet attrs) {
		// attrs is not passed on; all three constructors build the same popup.
		this(context, null, 0);
	}

	public DropPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super();
		popupWindow = new PopupWindow(context);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setOutsideTouchable(boolean touchable) {
		popupWindow.setOutsideTouchable(touchable);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHorizontalOffset() {
		return horizontalOffset;
	}

	public void setHorizontalOffset(int offset) {
		horizontalOffset = offset;
	}

	public int getVerticalOffset() {
		// Returns 0 until a vertical offset has been set, even if the field holds another value.
		return !verticalOffsetSet ? 0 : verticalOffset;
	}

	public void setVerticalOffset(int offset) {
		verticalOffset = offset;
		verticalOffsetSet = true;
	}

	public Drawable getBackground() {
		return popupWindow.getBackground();
	}

	public void setBackgroundDrawable(Drawable backgroundDrawable) {
		popupWindow.setBackgroundDrawable(backgroundDrawable);
	}

	public void setContentView(View view) {
		popupWindow.setContentView(view);
	}

	public View getContentView() {
		return popupWindow.getContentView();
	}

	public void removeContentView() {
		setContentView(null);
	}

	public View getAnchorView() {
		return anchorView;
	}

	public void setAnchorView(View anchor) {
		anchorView = anchor;
	}

	public void postShow() {
		// show runs later from the handler, bound to the constructing thread's looper, so a
		// WRAP_CONTENT size is read from the anchor at that time.
		handler.post(new DropPopupShowTask(this));
	}

	public void show() {
		if (popupWindow.isShowing()) {
			int w = this.width;
			int h = this.height;
			// MATCH_PARENT is -1, which update takes as keeping the current width, so w stays as
			// it is.
			if (this.width == ViewGroup.LayoutParams.MATCH_PARENT) {

			} else if (this.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				w = getAnchorView().getWidth();
			} else {
				w = this.width;
			}

			if (this.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else if (this.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				// The popup takes the anchor's current height; an anchor not yet laid out reports
				// 0.
				h = getAnchorView().getHeight();
			} else {
				h = this.height;
			}

			popupWindow.update(getAnchorView(), horizontalOffset, verticalOffset, w, h);
		} else {
			// A mode of 0 makes the window use the explicit size set on the popup; MATCH_PARENT is
			// passed as the mode instead.
			int widthMode;
			if (this.width == ViewGroup.LayoutParams.MATCH_PARENT) {
				widthMode = ViewGroup.LayoutParams.MATCH_PARENT;
			} else if (this.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				widthMode = 0;
				popupWindow.setWidth(getAnchorView().getWidth());

			} else {
				widthMode = 0;
				popupWindow.setWidth(this.width);
			}

			int heightMode;
			if (this.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				heightMode = ViewGroup.LayoutParams.MATCH_PARENT;
			} else if (this.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				heightMode = 0;
				popupWindow.setHeight(getAnchorView().getHeight());
			} else {
				heightMode = 0;
				popupWindow.setHeight(this.height);
			}

			popupWindow.setWindowLayoutMode(widthMode, heightMode);
			popupWindow.showAsDropDown(getAnchorView(), horizontalOffset, verticalOffset);
			// The update reapplies position and size: the explicit size for mode 0, otherwise the
			// stored -1, which keeps the current size.
			popupWindow.update(getAnchorView(), horizontalOffset, verticalOffset,
					widthMode == 0 ? popupWindow.getWidth() : this.width,
					heightMode == 0 ? popupWindow.getHeight() : this.height);
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
		popupWindow.setContentView(null);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);
	}
}
