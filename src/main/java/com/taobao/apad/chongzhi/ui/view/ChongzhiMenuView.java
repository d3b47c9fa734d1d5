/*
 * A tappable label that toggles a drop-down popup offering two recharge modes: mobile (index 0)
 * and flow (index 1). Tapping the label shows or hides the popup, and popupShowing tracks which.
 * Choosing an item hides the popup, relabels the menu and reports the index to the
 * OnMenuItemClickListener. The static helpers let an outside dismiss listener reach the handler
 * and update the showing and enabled flags. Detaching calls destroy, which releases the popup and
 * child views.
 */
package com.taobao.apad.chongzhi.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.view.DropPopupWindow;

import unnamed.MenuDismissListener;

public class ChongzhiMenuView extends FrameLayout implements View.OnClickListener {


	public interface OnMenuItemClickListener {
		public void onMenuItemClicked(int menuIndex);
	}

	private OnMenuItemClickListener onMenuItemClickListener;
	private DropPopupWindow popupWindow;
	private View popupContent;
	private TextView menuText;
	private TextView mobileItem;
	private TextView flowItem;
	private Handler handler = new Handler();
	private boolean popupShowing;
	private boolean menuEnabled = true;

	// Accessors used by the popup's dismiss listener.
	public static Handler getHandler(ChongzhiMenuView view) {
		return view.handler;
	}

	/**
	 * Both setters return the value they were given, so a caller can assign and use it in one
	 * expression.
	 */
	public static boolean setPopupShowing(ChongzhiMenuView view, boolean popupShowing) {
		view.popupShowing = popupShowing;
		return popupShowing;
	}

	public static boolean setMenuEnabled(ChongzhiMenuView view, boolean menuEnabled) {
		view.menuEnabled = menuEnabled;
		return menuEnabled;
	}

	public ChongzhiMenuView(Context context, int currentMode) {
		super(context);
		initMenu(currentMode);
	}
	
	public OnMenuItemClickListener getOnMenuItemClickListener() {
		return onMenuItemClickListener;
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	private void initMenu(int currentMode) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a root, so layout params written on the XML root are not applied;
		// addView gives the content this layout's defaults.
		View content = inflater.inflate(R.layout.chongzhi_change_mode_view, null, false);
		addView(content);
		menuText = (TextView) content.findViewById(R.id.menu_text);
		// Mode 1 starts on the flow label; any other value, including 0, starts on mobile.
		if(currentMode == 1){
			menuText.setText(R.string.chongzhi_menu_flow); 
		}else{
			menuText.setText(R.string.chongzhi_menu_mobile);
		}

		popupContent = inflater.inflate(R.layout.chongzhi_mode_popup_menu, null, false);
		mobileItem = (TextView) popupContent.findViewById(R.id.mobile_menu_item);
		flowItem = (TextView) popupContent.findViewById(R.id.flow_menu_item);

		popupWindow = new DropPopupWindow(getContext());
		// Created once here; showPopupMenu sets the content and anchor again on every show.
		popupWindow.setOnDismissListener(new MenuDismissListener(this));

		this.setOnClickListener(this);
		mobileItem.setOnClickListener(this);
		flowItem.setOnClickListener(this);
	}
	


	public void showPopupMenu() {
		if (popupWindow != null) {
			popupWindow.setContentView(popupContent);
			popupWindow.setAnchorView(this);
			popupWindow.show();
		}
	}

	public void hidePopupMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public boolean isPopupShow() {
		return popupWindow == null ? false : popupWindow.isShowing();
	}
	
	public void destroy(){
		hidePopupMenu();
		// After this, showPopupMenu, hidePopupMenu and isPopupShow behave as if no popup exists,
		// because each checks popupWindow for null.
		popupWindow = null;
		popupContent = null;
		handler = null;
		menuText = null;
		mobileItem = null;
		flowItem = null;
		onMenuItemClickListener = null;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		// Item taps do nothing until a listener is set, and that includes not closing the popup.
		case R.id.mobile_menu_item:
			if (onMenuItemClickListener != null) {
				hidePopupMenu();
				menuText.setText(R.string.chongzhi_menu_mobile);
				onMenuItemClickListener.onMenuItemClicked(0);
			}
			break;
		case R.id.flow_menu_item:
			if (onMenuItemClickListener != null) {
				hidePopupMenu();
				menuText.setText(R.string.chongzhi_menu_flow);
				onMenuItemClickListener.onMenuItemClicked(1);
			}
			break;
		// Any other id is this view itself. When menuEnabled is false, taps are ignored. Otherwise
		// popupShowing flips: false shows the popup and becomes true, and true hides it and
		// becomes false.
		default:
			if(!menuEnabled){
				break;
			}
			if (popupShowing) {
				hidePopupMenu();
				popupShowing = false;
			} else {
				showPopupMenu();
				popupShowing = true;
			}
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.destroy();
	}
	
	
}
