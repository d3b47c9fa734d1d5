/*
 * Shows a popup list of favorite categories or tags for either goods or shops, loaded from a
 * remote favorites service. The constructor builds a dimmed full-screen background popup and a
 * fixed-size list popup, wires the tab and item listeners, and starts the first load. Each load
 * goes through getClassifications, which disables the tabs and shows a spinner. The success,
 * failure and error listeners then restore the tabs and either fill the adapter or show an error.
 * The fields mode, initialMode and type, together with the adapter, are shared between these
 * steps, and the static accessors let code outside the class reach private state and switch modes.
 */
package com.taobao.apad.favorite.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.FavoriteBusiness;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2Fav4CateAndTagResponse;
import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2Fav4CateAndTagResponseDataResult;
import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavRequest;

import unnamed.FavoriteCateTagAdapter;
import unnamed.ClassifyWindowCloseClickListener;
import unnamed.ClassifyWindowApplyClickListener;
import unnamed.CategoryOrTagItemClickListener;
import unnamed.ClassifyWindowDismissListener;

public class FavoriteClassifyWindow {
	/**
	 * Current list kind: 3 requests categories and labels the first row as all categories, while
	 * any other value (selectTagMode sets 4) requests tags.
	 */
	private int mode;
	/**
	 * Mode the window was opened with; the adapter's show flag is true only while mode still
	 * equals it.
	 */
	private int initialMode;
	/**
	 * 2 picks the goods request methods and goods tab text; any other value picks the shop ones.
	 */
	private int type;
	/**
	 * Passed unchanged to the adapter when the adapter is first created.
	 */
	private String key;

	private Context context;
	private FavoriteCateTagAdapter adapter;
	private FavoriteBusiness business;

	// 宝贝/ 店铺
	private TextView firstTab;
	private TextView secondTab;

	private ListView listView;

	private LoadPage loadPage;

	private LinearLayout contentLayout;

	private OnCategoryOrTagSelectedListener listener;

	private PopupWindow popupWindow;
	private PopupWindow backgroundPopup;

	/**
	 * Static accessors expose private state and mode switches to code outside this class; each
	 * takes the window as an explicit argument.
	 */
	public static void callSelectCategory(FavoriteClassifyWindow window) {
		window.selectCategoryMode();
	}

	public static void callSelectTag(FavoriteClassifyWindow window) {
		window.selectTagMode();
	}

	public static FavoriteCateTagAdapter getAdapter(FavoriteClassifyWindow window) {
		return window.adapter;
	}

	public static OnCategoryOrTagSelectedListener getListener(FavoriteClassifyWindow window) {
		return window.listener;
	}

	public static int getMode(FavoriteClassifyWindow window) {
		return window.mode;
	}

	public static PopupWindow getPopupWindow(FavoriteClassifyWindow window) {
		return window.popupWindow;
	}

	public static PopupWindow getBackgroundPopup(FavoriteClassifyWindow window) {
		return window.backgroundPopup;
	}

	public FavoriteClassifyWindow(Context cx, int type, String key,
			int initialMode) {
		context = cx;
		View contentView = LayoutInflater.from(cx).inflate(
				R.layout.activity_favorite_classify, null);
		// 初始化标签或分类
		this.key = key;
		this.initialMode = initialMode;
		this.mode = initialMode;
		this.type = type;

		contentLayout = (LinearLayout) contentView
				.findViewById(R.id.favorite_classify_content);
		// 加载等待圈
		loadPage = (LoadPage) contentView
				.findViewById(R.id.favorite_classify_load_page);
		// 宝贝/店铺 tab
		firstTab = (TextView) contentView
				.findViewById(R.id.favorite_classify_first_tab);
		// First tab text follows type: the goods string when type is 2, otherwise the shop string.
		firstTab
				.setText(this.type == 2 ? this.context
						.getResources().getString(
								R.string.favorite_classify_goods)
						: this.context.getResources().getString(
								R.string.favorite_classify_shop));
		firstTab
				.setOnClickListener(new ClassifyWindowCloseClickListener(this));

		secondTab = (TextView) contentView
				.findViewById(R.id.favorite_classify_second_tab);
		secondTab
				.setOnClickListener(new ClassifyWindowApplyClickListener(this));

		// Must run after both tabs are looked up, since updateTabColors sets a color on each of
		// them.
		updateTabColors();

		listView = (ListView) contentView
				.findViewById(R.id.favorite_classify_list_view);
		listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		listView.setOnItemClickListener(new CategoryOrTagItemClickListener(this));

		if (null == backgroundPopup) {
			RelativeLayout backgroundLayout = new RelativeLayout(this.context);
			backgroundLayout.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);

			// Full-screen translucent layer that show() places behind the menu.
			backgroundPopup = new PopupWindow(backgroundLayout,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			backgroundPopup
					.setAnimationStyle(R.style.favorite_classify_show_animation);
		}

		if (null == popupWindow) {
			popupWindow = new PopupWindow(this.context);
			popupWindow
					.setWidth(this.context.getResources().getDimensionPixelSize(
							R.dimen.favorite_classification_menu_width));
			popupWindow
					.setHeight(this.context.getResources().getDimensionPixelSize(
							R.dimen.favorite_classification_menu_height));
			popupWindow.setContentView(contentView);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			// PopupWindow handles outside touches and back-key dismissal only when it has a
			// background, so an empty ColorDrawable is set here.
			popupWindow.setBackgroundDrawable(new ColorDrawable());

		}

		popupWindow.setOnDismissListener(new ClassifyWindowDismissListener(this));

		// 设置事件
		business = new FavoriteBusiness();
		business.addListener(new FavoriteSuccessListener());
		business.addListener(new FavoriteFailureListener());
		business.addListener(new FavoriteErrorListener());

		getClassifications();

	}

	/**
	 * Cancels pending requests and drops the business object; a second call does nothing because
	 * of the null check.
	 */
	public void release() {
		if (null != business) {
			business.cancelAll();
			business.destroy();
			business = null;
		}
	}

	/* 更新头tab颜色 */
	private void updateTabColors() {
		// Mode 3 highlights the first tab, and any other mode highlights the second.
		if (mode == 3) {
			firstTab.setTextColor(context.getResources().getColor(
					R.color.favorite_classify_select_color));
			secondTab.setTextColor(context.getResources().getColor(
					R.color.favorite_classify_cancel_color));

		} else {
			secondTab.setTextColor(context.getResources().getColor(
					R.color.favorite_classify_select_color));
			firstTab.setTextColor(context.getResources().getColor(
					R.color.favorite_classify_cancel_color));
		}
	}

	/* 进入分类模式 */
	private void selectCategoryMode() {
		// Switching mode reloads at once, so the list always matches the highlighted tab.
		mode = 3;
		updateTabColors();
		getClassifications();
	}

	/* 进入标签模式 */
	private void selectTagMode() {
		mode = 4;
		updateTabColors();
		getClassifications();
	}

	/**
	 * Expects v to be a TextView, because its text size and text are read to place the menu; any
	 * other view type fails the cast.
	 */
	public void show(View v) {
		if (null != backgroundPopup) {
			backgroundPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		}

		int baseOffset = context.getResources().getDimensionPixelSize(R.dimen.favorite_classification_menu_margin_left);
		Paint p = new Paint();
		p.setTextSize(((TextView) v).getTextSize());
		int textWidth = (int) p.measureText(((TextView) v).getText().toString());

		// The x offset is half the anchor's text width minus the left margin; for example, a 40 px
		// margin and 60 px of text give -40 + 30 = -10 px.
		this.popupWindow.showAsDropDown(v, -1 * baseOffset + textWidth / 2, 0);
	}

	private void enableTabs() {
		firstTab.setClickable(true);
		secondTab.setClickable(true);
	}

	private void disableTabs() {
		firstTab.setClickable(false);
		secondTab.setClickable(false);
	}

	/* 显示loading */
	private void showLoading() {
		loadPage.showLoading();
	}

	/* 隐藏loading */
	private void hideLoading() {
		loadPage.hide();
	}

	/* 显示列表 */
	private void showList() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	/* 隐藏列表 */
	private void hideList() {
		contentLayout.setVisibility(View.GONE);
	}

	/* 显示错误提示 */
	private void showDataError() {
		String text = context.getString(R.string.favorite_classify_data_error);
		loadPage.showError(LoadPage.errorIcon1, text);
	}

	/**
	 * 通过商品/店铺 分类/标签类型 得到具体数据
	 */
	public void getClassifications() {
		// Tabs stay unclickable until one of the listeners answers, so tab clicks cannot start
		// another request while one is in flight.
		disableTabs();
		showLoading();
		hideList();
		ComTaobaoWapRest2FavRequest reqObj = new ComTaobaoWapRest2FavRequest();
		// The method depends on both type and mode: type 2 uses the goods methods and any other
		// type the shop ones, while mode 3 picks the category method and any other mode the tag
		// method.
		if (type == 2) {
			if (mode == 3) {
				reqObj.setMethod("queryColGoodCateFilter");
			} else {
				reqObj.setMethod("queryColGoodTagFilter");
			}

		} else {
			if (mode == 3) {
				reqObj.setMethod("queryColShopCatFilter");
			} else {
				reqObj.setMethod("queryColShopTagFilter");
			}
		}
		business.fav(reqObj, ComTaobaoWapRest2Fav4CateAndTagResponse.class);
	}

	class FavoriteSuccessListener implements
			IBusinessListener<APIEvent.SuccessEvent> {
		@Override
		public void onHappen(APIEvent.SuccessEvent successEvent) {
			// Tabs, spinner and list are restored before parsing; if parsing throws, the catch
			// below hides the list again and shows the error.
			enableTabs();
			hideLoading();
			showList();

			try {

				// Events whose request is not a favorites request leave the adapter unchanged.
				if (successEvent != null && successEvent.getRequest() != null
						&& successEvent.getRequest() instanceof ComTaobaoWapRest2FavRequest) {
					ComTaobaoWapRest2Fav4CateAndTagResponse rt = successEvent
							.getResponse(ComTaobaoWapRest2Fav4CateAndTagResponse.class);
					ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] results = rt
							.getData().getResult();
					// A synthetic first row with id -1 and the searchAll flag stands for no
					// filter, and its label follows mode.
					ComTaobaoWapRest2Fav4CateAndTagResponseDataResult searchAll = new ComTaobaoWapRest2Fav4CateAndTagResponseDataResult();
					searchAll.setSearchAll(true);
					searchAll
							.setValue(mode == 3 ? "全部分类"
									: "全部标签");
					searchAll.setId("-1");
					// The array is one longer than the results, with the synthetic row at index 0,
					// so a null result list gives a one-row array.
					ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] all = new ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[(results == null ? 0
							: results.length) + 1];
					all[0] = searchAll;
					if (results != null) {
						// In tag mode each result's id is overwritten with its index as a string,
						// so three tags get ids 0, 1 and 2 while the all row keeps -1.
						if (mode == 4) {
							for (int i = 0; i < results.length; i++) {
								results[i].setId(String.valueOf(i));
							}
						}
						System.arraycopy(results, 0, all, 1, results.length);
					}
					// The adapter is created once, and later loads reuse it by swapping its
					// results and calling notifyDataSetChanged.
					if (null == adapter) {
						adapter = new FavoriteCateTagAdapter(MainActivity
								.getInstance(), all, key,
								(initialMode == mode) ? true : false);
						listView.setAdapter(adapter);
					} else {
						adapter.results = all;
						adapter.setmIsShowFlag(initialMode == mode);
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// Any exception while reading the response, such as a null data object, ends in
				// the same error state as a failed request.
				hideList();
				showDataError();
				enableTabs();
			}
		}

	}

	class FavoriteFailureListener implements
			IBusinessListener<APIEvent.FailureEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.FailureEvent failureEvent) {
			// Failure and error events both hide the list, show the data error message and
			// re-enable the tabs that getClassifications disabled.
			hideList();
			showDataError();
			enableTabs();
		}
	}

	class FavoriteErrorListener implements
			IBusinessListener<APIEvent.ErrorEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.ErrorEvent errEvent) {
			hideList();
			showDataError();
			enableTabs();
		}
	}

	public void setmCategoryOrTagSelectedListener(
			OnCategoryOrTagSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * 更换标签或者分类回调
	 */
	public interface OnCategoryOrTagSelectedListener {
		void onCategoryOrTagSelected(int position,
				ComTaobaoWapRest2Fav4CateAndTagResponseDataResult result);
	}
}
