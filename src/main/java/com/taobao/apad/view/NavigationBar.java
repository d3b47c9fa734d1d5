package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import unnamed.NavigationBarDismissListener;
import unnamed.NavigationBarMoreListener;
import unnamed.StringUtils3;
import unnamed.UnreadState;
import unnamed.XRouter;

/**
 * Title bar with a left back/action area, a title, a search box, a custom view slot and a row of
 * optional item buttons ending at the "more" button.
 */
public class NavigationBar extends FrameLayout implements View.OnClickListener {
	private boolean popupShowing = false;
	private Context context;
	@InjectView(R.id.item_container)
	RelativeLayout itemContainer;
	@InjectView(R.id.logo_more_btn)
	public ImageButton moreButton;
	@InjectView(R.id.logo)
	ImageView logoView;
	@InjectView(R.id.logo_back)
	ImageView backIcon;
	@InjectView(R.id.searchview)
	SearchBox searchBox;
	@InjectView(R.id.text_title)
	TextView titleText;
	@InjectView(R.id.custom_view)
	public FrameLayout customViewContainer;
	@InjectView(R.id.left_container)
	RelativeLayout leftContainer;
	@InjectView(R.id.logo_action)
	public AnimationButton actionButton;
	/**
	 * Items are placed right to left, each one LEFT_OF the one added before it; zero means no item
	 * yet, so the next item anchors to the more button.
	 */
	More defaultMore;//默认的导航栏更多面板，如果使用者自己定义了 那么会将此field引用变为其自定义的实例（@link #setMoreView）
	public DropPopupWindow morePopup;
	private int lastItemId = 0;
	private ImageButton pendingItem;
	public OnBarClickListener barClickListener;

	/**
	 * Each constant pairs the view id given to the created button with its default icon.
	 */
	public static enum NavigationItem {
		WANGWANG(R.id.navigation_wangwang,R.drawable.wangwang_no_new),
		WANGWANGCHAT(R.id.navigation_wangwangchat,R.drawable.wangwang_chat_btn_bg),
		CART(R.id.navigation_cart,R.drawable.cart_btn_bg),
		SEARCH(R.id.navigation_search,R.drawable.search_btn_bg),
		REFRESH(R.id.navigation_refresh,R.drawable.navigation_refresh_bg),
		LOGI(R.id.navigation_login,R.drawable.login_btn_bg),
		FAVOR(R.id.navigation_favor,R.drawable.favor_btn_bg),
		SHARE(R.id.navigation_share,R.drawable.share_btn_bg);
		private int resid;
		private int id;

		private NavigationItem(int id,int resid) {
			this.resid = resid;
			this.id=id;
		}

		public int getResid() {
			return resid;
		}
		
		public int getId(){
			return id;
		}
	}

	/**
	 * Item buttons are 60dp square, truncated to whole pixels; for example, density 1.5 gives 90 x
	 * 90 px.
	 */
	private final float screenDensity = APadApplication.getScreen().density;
	private int itemWidth = Float.valueOf(screenDensity * 60).intValue();
	private int itemHeight = Float.valueOf(screenDensity * 60).intValue();

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		bindListeners();
	}

	private void initViews() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.common_navigation_bar, this, true);
		// Fields are injected from the inflated layout, so they cannot be used before this call.
		SimpleInjector.injectViewMembers(this, v);
		defaultMore = new More(context);
		morePopup = new DropPopupWindow(context);
		morePopup.setOutsideTouchable(false);
		morePopup.setOnDismissListener(new NavigationBarDismissListener(this));
		// The search box starts hidden.
		searchBox.setVisibility(View.GONE);
	}

	private void bindListeners() {
		logoView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		leftContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.logo_more_btn:
			showMore();
			break;
		case R.id.logo_back:
			XRouter.back();
			break;
		// Tapping the logo acts as the action button when it is visible, otherwise as the back
		// icon.
		case R.id.logo:
			if (actionButton.isShown()) {
				actionButton.performClick();
			} else {
				backIcon.performClick();
			}
			break;
		case R.id.left_container:
			if (actionButton.isShown()) {
				actionButton.performClick();
			} else {
				XRouter.back();
			}
			break;
		}
	}

	/**
	 * Returns this so calls can be chained: addItem(CART).addItem(SEARCH) lays out SEARCH, CART,
	 * then the more button. Adding the same item twice gives two views with one id, and id lookups
	 * then find only one of them.
	 */
	public NavigationBar addItem(NavigationItem item) {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth,
				itemHeight);
		if (lastItemId == 0) {
			layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.logo_more_btn);
		} else {
			layoutParams.addRule(RelativeLayout.LEFT_OF, lastItemId);
		}
		pendingItem = new ImageButton(context);
		pendingItem.setId(item.getId());
		pendingItem.setLayoutParams(layoutParams);
		pendingItem.setBackgroundResource(R.drawable.black_btn_bg);
		// The wangwang item starts with the "has new" icon when the main activity reports unread
		// messages.
		if(item.getId()==R.id.navigation_wangwang && MainActivity.getInstance().isWangwangHasNewMsg()){
			pendingItem.setImageResource(R.drawable.wangwang_has_new);
		}else{
			pendingItem.setImageResource(item.getResid());
		}
		itemContainer.addView(pendingItem);
		lastItemId = item.getId();
		return this;
	}

	/**
	 * This is called through the event registration in onAttachedToWindow, which refers to it by
	 * the string "onNewWwMsg". Renaming it breaks that registration.
	 */
	public void onNewWwMsg(UnreadState state){
		ImageButton button = (ImageButton) NavigationBar.this.findViewById(R.id.navigation_wangwang);
		if(button!=null){
			button.setImageResource(state.isHasUnRead()?R.drawable.wangwang_has_new:R.drawable.wangwang_no_new);
		}
	}
	
	public SearchBox getSearchBox() {
		return searchBox;
	}

	/**
	 * Sets the listener on the most recently added item, not on the bar itself. At least one
	 * addItem call must come first.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		pendingItem.setOnClickListener(l);
	}

	public ImageButton findItem(NavigationItem item) {
		return (ImageButton) itemContainer.findViewById(item.getId());
	}

	/**
	 * The back icon and the action button are shown one at a time.
	 */
	public void hideBackButton() {
		backIcon.setVisibility(View.GONE);
		actionButton.setVisibility(View.VISIBLE);
	}

	public void showBackButton() {
		backIcon.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.GONE);
	}

	/**
	 * A null or empty title is ignored and the current text stays.
	 */
	public void setTitlebarText(CharSequence title) {
		if (StringUtils3.isNotEmpty(title))
			titleText.setText(title);
	}

	/**
	 * A null panel is ignored. A replacement panel gets the bar's dismiss listener.
	 */
	public void setMoreView(More more) {
		if (more != null) {
			this.defaultMore = more;
			defaultMore.setDismissListener(new NavigationBarMoreListener(this));
		}
	}

	/**
	 * Toggles the panel and tracks its open state in popupShowing. Before it is shown, the panel
	 * is refreshed with the current login state.
	 */
	public void showMore() {
		if (popupShowing) {
			morePopup.dismiss();
			popupShowing = false;
		} else {
			final boolean online = AuthBusiness.me().isLogin();
			if (null != defaultMore) {
				defaultMore.notifyMoreChanged(online);
			}
			morePopup.setContentView(defaultMore);
			if (moreButton != null) {
				morePopup.setAnchorView(moreButton);

			}
			morePopup.show();
			popupShowing = true;
		}
	}

	public More getDefaultMore() {
		return this.defaultMore;
	}

	public void setCustomView(View v) {
		if (customViewContainer != null) {
			customViewContainer.removeAllViews();
			customViewContainer.addView(v);
		}
	}

	public FrameLayout getCustomView() {
		return this.customViewContainer;
	}

	/**
	 * Releases the same resources as destory(). Afterwards getSearchBox and getDefaultMore return
	 * null, and the next addItem anchors to the more button again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		lastItemId = 0;
		pendingItem = null;
		context = null;
		if (defaultMore != null) {
			defaultMore.destory();
		}
		defaultMore = null;
		if (searchBox != null) {
			searchBox.destory();
		}
		searchBox = null;
		APadApplication.me().unregisterEventListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The wangwang icon is re-synced here because unread state may have changed while the
		// listener was unregistered.
		APadApplication.me().registerEventListener(UnreadState.class, this, "onNewWwMsg");
		ImageButton button = (ImageButton) NavigationBar.this.findViewById(R.id.navigation_wangwang);
		if(button!=null){
			button.setImageResource(MainActivity.getInstance().isWangwangHasNewMsg()?R.drawable.wangwang_has_new:R.drawable.wangwang_no_new);
		}
	}

	public void destory() {
		lastItemId = 0;
		pendingItem = null;
		context = null;
		if (defaultMore != null) {
			defaultMore.destory();
		}
		defaultMore = null;
		if (searchBox != null) {
			searchBox.destory();
		}
		searchBox = null;
		APadApplication.me().unregisterEventListener(this);
	}

	public void setOnBarClickListener(OnBarClickListener barClickListener) {
		this.barClickListener = barClickListener;
	}

	public interface OnBarClickListener {
		public void onClick(View v);
	}

	public static void setPopupShowing(NavigationBar bar, boolean showing) {
		bar.popupShowing = showing;
	}
}
