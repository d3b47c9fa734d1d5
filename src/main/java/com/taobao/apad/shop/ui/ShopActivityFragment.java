/*
 * Shows one shop promotion (banner, title, coupon cards with apply buttons, and the promotion's
 * goods), read from the "promotion_info" fragment argument. The promotion type picks the layout:
 * "1" loads the shop category's goods page by page into a simulated grid through a ListDataLogic,
 * and "2" fetches a fixed id list once into a ListView whose footer LoadPage shows loading and
 * errors. Listeners are added to the two injected ShopBusiness objects before the first request is
 * sent, and the public handle methods turn results into view updates. Two ImagePoolBinders follow
 * the fragment lifecycle and are handed to ResourceCleaner in onDestroy.
 */
package com.taobao.apad.shop.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.RichSimulateGridListView;
import android.taobao.util.TaoLog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.shop.helper.ShopItemGridAdapter;
import com.taobao.apad.shop.model.CouponItemInfo;
import com.taobao.apad.shop.model.ShopTopPromtionInfo;
import com.taobao.apad.shop.ui.ShopActivityFragment$1;
import com.taobao.apad.shop.ui.ShopActivityFragment$10;
import com.taobao.apad.shop.ui.ShopActivityFragment$2;
import com.taobao.apad.shop.ui.ShopActivityFragment$3;
import com.taobao.apad.shop.ui.ShopActivityFragment$4;
import com.taobao.apad.shop.ui.ShopActivityFragment$5;
import com.taobao.apad.shop.ui.ShopActivityFragment$6;
import com.taobao.apad.shop.ui.ShopActivityFragment$7;
import com.taobao.apad.shop.ui.ShopActivityFragment$8;
import com.taobao.apad.shop.ui.ShopActivityFragment$9;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.utils.Parameter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListRequest;
import cyvolor.mtop.shop.getShopItemsByIds.MtopShopGetShopItemsByIdsRequest;
import cyvolor.mtop.shop.getShopItemsByIds.MtopShopGetShopItemsByIdsResponse;
import cyvolor.mtop.shop.getShopItemsByIds.MtopShopGetShopItemsByIdsResponseData;
import unnamed.ApplyBonusClickListener;
import unnamed.BaseFragment;
import unnamed.GoodsGridAdapter;
import unnamed.GridItemClickListener;
import unnamed.ResourceCleaner;
import unnamed.RetryClickListener2;
import unnamed.SuccessEvent;
import unnamed.GoodsItem;
import unnamed.ShopFragment2;

public class ShopActivityFragment extends BaseFragment {
	public static String TAG = "ShopActivityFragment";
	@InjectView(R.id.lpContentContainer)
	FrameLayout contentContainer;
	@InjectView(R.id.lpLoad)
	LoadPage loadPageView;
	/**
	 * Inflated only for the list layout (type "2") and used as that list's footer; it stays null
	 * for the grid layout.
	 */
	LoadPage errorPage;

	private ImageView shopBanner;
	private View activityInfoPanel;
	private TextView titleView;
	private TextView startTimeView;
	private TextView endTimeView;
	private LinearLayout couponContainer;
	private TextView itemCountView;
	private ListView listView;
	private RichSimulateGridListView gridView;
	private ShopItemGridAdapter gridAdapter;

	/**
	 * Draws the banner image.
	 */
	private ImagePoolBinder appImageBinder;
	/**
	 * Feeds item images to the grid paging logic and to the list adapter.
	 */
	private ImagePoolBinder activityImageBinder;
	private LayoutInflater inflater;
	@InjectBusiness
	private ShopBusiness shopBusiness;
	@InjectBusiness
	public ShopBusiness couponBusiness;
	/**
	 * Created only on the grid path in initGridView, so it is null for the list layout; that is
	 * why the lifecycle methods check it.
	 */
	public ListDataLogic itemListLogic;
	/**
	 * Set from the fragment arguments in initPromotionView; the coupon click and login callbacks
	 * read its shop id.
	 */
	public ShopTopPromtionInfo promotionInfo;
	private double gridSpacing;
	/**
	 * Set by calculateColumnCount; initGridView uses it to make each page two grid rows.
	 */
	private int columnCount;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		TaoLog.Logw(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// The grid takes its column count and spacing from ShopFragment2's static values here, not
		// from calculateColumnCount.
		if (gridView != null) {
			gridView.setColoumnNum(ShopFragment2.columnCount);
			gridView.setHorizontalSpacing(ShopFragment2.itemSpacing);
		}
		if (activityInfoPanel != null) {
			activityInfoPanel
					.setVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE
							: View.VISIBLE);
		}
		// Item images are recycled on each configuration change, and the grid adapter is emptied
		// along with them; the adapter is cleared only when the activity binder exists.
		if (activityImageBinder != null) {
			activityImageBinder.recycle();
			if (gridAdapter != null) {
				gridAdapter.clear();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts what onPause and onStop halted; each target may be null, e.g. itemListLogic on
		// the list layout.
		if (itemListLogic != null) {
			itemListLogic.resumeImgDl();
		}
		if (appImageBinder != null) {
			appImageBinder.resume();
		}

		if (activityImageBinder != null) {
			activityImageBinder.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (itemListLogic != null) {
			itemListLogic.pauseImgDl();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (appImageBinder != null) {
			appImageBinder.stop();
		}
		if (activityImageBinder != null) {
			activityImageBinder.stop();
		}
		if (itemListLogic != null) {
			// Images are flushed to cache only after both binders have been stopped.
			itemListLogic.flushImg2Cache();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// itemListLogic is handed over here even on the list path, where it was never created.
		ResourceCleaner.removeImagePoolBinder(appImageBinder);
		ResourceCleaner.removeImagePoolBinder(activityImageBinder);
		ResourceCleaner.removeListener(shopBusiness);
		ResourceCleaner.removeListener(couponBusiness);
		ResourceCleaner.removeListDataLogic(itemListLogic);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binders must exist before onViewCreated, because initPromotionView draws the banner
		// through appImageBinder.
		initImageBinders();
	}

	@Override
	public void onCreateOptionsItem(NavigationBar navBar) {
		More more = new More(getActivity());
		navBar.setMoreView(more);
		// This page's menu hides the exit entry and shows the more entry.
		more.findItem(R.id.exit).setVisible(false);
		more.findItem(R.id.more).setVisible(true);
	}

	private void initImageBinders() {
		appImageBinder = new ImagePoolBinder(getClass().getSimpleName()
				+ ":ImageBinder", APadApplication.getInstance(), 1, 2);
		// Uses the hosting activity's application, so getActivity() must be non-null here; both
		// binders share the same name string.
		activityImageBinder = new ImagePoolBinder(getClass().getSimpleName()
				+ ":ImageBinder", getActivity().getApplication(), 1, 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for initPromotionView and createCouponView, which inflate views outside this
		// callback.
		this.inflater = inflater;
		return inflater.inflate(R.layout.shop_activity_content, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loader stays up until initPromotionView hides it. Listeners are registered first
		// because initPromotionView already sends the first request.
		loadPageView.showLoading();
		registerShopListeners();
		registerItemListeners();
		initPromotionView();

	}

	private void initPromotionView() {
		Bundle bundle = getArguments();
		// Precondition: the arguments hold a "promotion_info" parcelable with a non-null type, or
		// this throws.
		promotionInfo = bundle.getParcelable("promotion_info");
		String type = promotionInfo.getType();
		View contentView = null;

		// Any type other than "1" or "2" inflates nothing, so the block below is skipped and the
		// loading page stays visible.
		if (type.equals("1")) {
			contentView = inflater.inflate(
					R.layout.shop_activity_content_grid_layout, null);
			gridView = (RichSimulateGridListView) contentView
					.findViewById(R.id.gvBanners);

			View header = inflater.inflate(
					R.layout.taoquan_label_activity_layout, gridView, false);
			// The header is not selectable and is added before the paging logic attaches its
			// adapter.
			gridView.addHeaderView(header, null, false);

		} else if (type.equals("2")) {
			contentView = inflater.inflate(
					R.layout.shop_activity_content_list_layout, null);
			listView = (ListView) contentView.findViewById(R.id.lvBanners);
			View header = inflater.inflate(
					R.layout.taoquan_label_activity_layout, listView, false);

			errorPage = (LoadPage) inflater
					.inflate(R.layout.error_layout, null);
			// The header and footer go in before setAdapter, as ListView requires on older
			// platform versions. The null adapter keeps the list empty until the by-ids result
			// sets a GoodsGridAdapter.
			listView.addHeaderView(header, null, false);
			listView.addFooterView(errorPage);
			listView.setAdapter(null);
		}

		if (contentContainer != null && contentView != null) {
			contentContainer.addView(contentView);
			// The lookups run after addView, so ids inside the inflated layout and its header
			// resolve.
			shopBanner = (ImageView) contentContainer
					.findViewById(R.id.ivBanner);
			titleView = (TextView) contentContainer
					.findViewById(R.id.tvActTitle);
			startTimeView = (TextView) contentContainer
					.findViewById(R.id.tvStartTime);
			endTimeView = (TextView) contentContainer
					.findViewById(R.id.tvEndTime);
			couponContainer = (LinearLayout) contentContainer
					.findViewById(R.id.llCouponList);
			itemCountView = (TextView) contentContainer
					.findViewById(R.id.tvItemCount);
			activityInfoPanel = contentContainer
					.findViewById(R.id.llActivityInfo);
			// shopBanner
			String bannerUrl = promotionInfo.getPicUrl();
			TaoLog.Loge(TAG, "pic url:" + promotionInfo.getPicUrl());
			// The default image is used both when the URL is empty and when the binder returns
			// false for it.
			if (TextUtils.isEmpty(bannerUrl)) {
				shopBanner.setImageResource(R.drawable.shop_header_default);
			} else if (!appImageBinder.setImageDrawable(bannerUrl, shopBanner)) {
				shopBanner.setImageResource(R.drawable.shop_header_default);
			}

			titleView.setText(promotionInfo.getmActivityTitle().trim());
			int orientation = getActivity().getResources().getConfiguration().orientation;
			// Portrait hides the info panel. onConfigurationChanged later applies the same rule to
			// the new orientation.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				activityInfoPanel.setVisibility(View.GONE);
			} else {
				activityInfoPanel.setVisibility(View.VISIBLE);
			}
			List<CouponItemInfo> couponList = promotionInfo.getmCoupons();
			if (couponList != null && !couponList.isEmpty()) {
				// Only a single coupon fills the start and end date views; with several coupons
				// they keep their layout text. Every coupon still gets its own card below.
				if (couponList.size() == 1) {
					Date start, end;
					start = couponList.get(0).getStartTime();
					end = couponList.get(0).getEndTime();
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
							Locale.US);
					startTimeView.setText("起始时间：\n" + dateFormat.format(start));
					endTimeView.setText("结束时间：\n" + dateFormat.format(end));
				}
				for (CouponItemInfo itemInfo : couponList) {
					View couponView = createCouponView(itemInfo);
					couponContainer.addView(couponView);
				}
			}
			// The column count must be known before initGridView, which sizes each page from it.
			calculateColumnCount();
			if (type.equals("1")) {
				initGridView();
			} else if (type.equals("2")) {
				loadItemsByIds();
			}
			// Hides the full-page loader once the views are built; item loading goes on in the
			// grid tip or the list footer.
			loadPageView.hide();
		}

	}

	private void registerShopListeners() {
		shopBusiness.addListener(new ShopActivityFragment$1(this));
		shopBusiness.addListener(new ShopActivityFragment$2(this));
		shopBusiness.addListener(new ShopActivityFragment$3(this));
		shopBusiness.addListener(new ShopActivityFragment$4(this));
		shopBusiness.addListener(new ShopActivityFragment$5(this));
		shopBusiness.addListener(new ShopActivityFragment$6(this));
		shopBusiness.addListener(new ShopActivityFragment$7(this));
	}

	private void registerItemListeners() {
		couponBusiness.addListener(new ShopActivityFragment$8(this));
		couponBusiness.addListener(new ShopActivityFragment$9(this));
		couponBusiness.addListener(new ShopActivityFragment$10(this));
	}

	public void showServerError() {
		// Both error views draw into the list footer, so they only have a target on the list
		// layout.
		errorPage.showError(LoadPage.errorIcon1, "服务器请求失败");
	}

	public void showNetworkError() {
		// The retry button runs loadItemsByIds again.
		RetryClickListener2 retryClickListener = new RetryClickListener2(this);
		errorPage.showError(LoadPage.errorIcon9, "请检查网络后重试", "点击重试",
				retryClickListener);
	}

	public void handleShopItemsByIdsSuccess(APIEvent.SuccessEvent event) {
		TaoLog.Logi(TAG, "HandleGetShopActivityItemByIdsSuccessEvent");
		MtopShopGetShopItemsByIdsResponseData responseData = event
				.getResponse(MtopShopGetShopItemsByIdsResponse.class).getData();
		calculateColumnCount();
		// totalResults arrives as a string, and a non-numeric value throws NumberFormatException.
		// A count below one shows an empty message in the footer; otherwise the returned items
		// replace the null adapter and the footer is hidden.
		int count = Integer.parseInt(responseData.getTotalResults());
		TaoLog.Logi(TAG, "Results count:" + count);
		itemCountView.setText(count + "件");

		if (count < 1) {
			errorPage.showError(LoadPage.errorIcon1, "活动商品数为空");
		} else {
			List<GoodsItem> itemsArray = responseData.getItemsArray();
			GoodsGridAdapter adapter = new GoodsGridAdapter(getActivity(),
					activityImageBinder, itemsArray);
			listView.setAdapter(adapter);
			errorPage.hide();
		}
	}

	public void handleViewEnd(LogicEvent.ViewEndEvent event) {

	}

	public void handlePageFailure(LogicEvent.PageFailureEvent event) {

		// Auto-load is switched off so the grid stops asking for further pages after a failure,
		// and the tip shows the failure text.
		gridView.setDefaultTipCurrentText(getResources().getString(
				R.string.shop_get_goods_fail));
		gridView.enableAutoLoad(false);
	}

	public void handleDataError(LogicEvent.DataErrorEvent event) {

		// Same as a page failure, but the tip shows the network hint instead.
		gridView.setDefaultTipCurrentText(getResources().getString(
				R.string.shop_wifi_tip));
		gridView.enableAutoLoad(false);
	}

	public void handlePageSuccess(LogicEvent.PageSuccessEvent event) {
		TaoLog.Logi(TAG, "handleGetShopActivityItemListPageSuccessEvent");
		// An empty or missing page leaves the item count text unchanged.
		if (itemListLogic.getPageDataList() == null
				|| itemListLogic.getPageDataList().size() == 0) {
			return;
		}
		itemCountView.setText(itemListLogic.getTotalNum() + "件");
	}

	public final void loadItemsByIds() {
		Bundle bundle = getArguments();
		ShopTopPromtionInfo promotionInfo = bundle
				.getParcelable("promotion_info");
		// The ids come from a fresh argument copy and the shop id from the field; both are read
		// from the same "promotion_info" argument. A non-numeric shop id makes Long.parseLong
		// throw.
		String ids = promotionInfo.getItemIds();
		MtopShopGetShopItemsByIdsRequest request = new MtopShopGetShopItemsByIdsRequest();
		request.setItemIds(ids);
		request.setShopId(Long.parseLong(this.promotionInfo.getmShopId()));
		// The footer shows loading until a result or error handler replaces it.
		errorPage.showLoading();
		shopBusiness.getShopItemsByIds(request);
	}

	// fits as many columns as the screen width allows (at least two) and
	// spreads the remaining width over the gaps
	private void calculateColumnCount() {
		gridSpacing = getActivity().getResources().getDimension(
				R.dimen.goods_list_grid_spacing);
		double gridWidth = getActivity().getResources().getDimension(
				R.dimen.goods_list_grid_width);
		int padding = (int) getActivity().getResources().getDimension(
				R.dimen.shop_activity_content_padding);
		// Each column takes its width plus one gap, but n columns need only n-1 gaps, so one gap
		// is added back to the usable width. Example: screen 1280, padding 20, spacing 10, width
		// 200 gives (1280-40+10)/210 = 5.95, which floors to 5.
		int column = (int) Math.floor(((APadApplication.getScreen().width
				- (padding) * 2 + gridSpacing))
				/ (gridSpacing + gridWidth));
		// The minimum of two also keeps the column-1 divisor below from reaching zero.
		if (column < 2) {
			column = 2;
		}
		TaoLog.Logi(TAG, column + "Columns each line!");
		// The leftover width is spread over the gaps. Continuing the example: (1280-40-5*200)/4 =
		// 60.
		gridSpacing = (APadApplication.getScreen().width - padding * 2 - column
				* gridWidth)
				/ (column - 1);
		this.columnCount = column;
	}

	private void initGridView() {
		TaoLog.Logi(TAG, "initViewOfAllActivityGoodsByCatId");
		gridView.setSelectorEnable(false);
		gridView.setColoumnNum(ShopFragment2.columnCount);
		gridView.setHorizontalSpacing(ShopFragment2.itemSpacing);// 横向间隔
		gridView.setDivider(null);
		gridView.setHorizontalPadding(0);
		gridView.setCacheColorHint(0);
		gridView.setVerticalScrollBarEnabled(true);
		gridView.enablePageIndexTip(false);
		gridView.enableAutoLoad(true);

		gridAdapter = new ShopItemGridAdapter(APadApplication.getInstance(),
				R.layout.shop_activity_goods_item);

		// Names the request and response keys used for paging (page number, page size, item array
		// and total count); a page is two grid rows.
		XListRichViewLogicSettings logicSetting = new XListRichViewLogicSettings();
		logicSetting.setCurrentPageKey("currentPage");
		logicSetting.setPageSizeKey("pageSize");
		logicSetting.setResultListKey("itemsArray");
		logicSetting.setTotalNumKey("totalResults");
		logicSetting.setPageSize(columnCount * 2);
		logicSetting.setListRichView(gridView);
		logicSetting.setImageBinder(activityImageBinder);
		logicSetting.setAdapter(gridAdapter);
		logicSetting.application = APadApplication.me();

		ComTaobaoSearchApiGetShopItemListRequest request = new ComTaobaoSearchApiGetShopItemListRequest();
		request.setShopId(Long.parseLong(promotionInfo.getmShopId()));
		request.setCatId(promotionInfo.getCatId());
		itemListLogic = shopBusiness.getListDataLogic(request,
				logicSetting);
		// The logic gets an empty Parameter before nextPage starts loading with this shop and
		// category request.
		itemListLogic.setParam(new Parameter());

		gridView.setDefaultTipBackGroundResource(R.color.white);
		gridView.setDefaultTipsText(getResources().getString(
				R.string.search_list_start_tip), getResources().getString(
				R.string.search_list_start_tip), "", "");
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		itemListLogic.nextPage();

	}

	private View createCouponView(CouponItemInfo itemInfo) {

		View view = inflater.inflate(R.layout.shop_activity_coupon, null);

		TextView value = (TextView) view
				.findViewById(R.id.shop_activity_coupon_value);
		TextView count = (TextView) view
				.findViewById(R.id.shop_activity_coupon_count);
		TextView desc = (TextView) view
				.findViewById(R.id.shop_activity_coupon_desc);
		Button applyButton = (Button) view
				.findViewById(R.id.applyshopbonus_button);
		// Trailing decimal zeros are dropped, e.g. "5.00" shows as ¥5. The remaining count is
		// drawn in red through HTML.
		value.setText("¥" + formatPriceStr(itemInfo.getDiscount()));
		count.setText(Html.fromHtml("剩<font color=\"#ff6252\">"
				+ itemInfo.getLeftCount() + "</font>张"));
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		// A per-person limit of "0" is shown as unlimited, and any other value as the cap.
		// getPersonLimitCount must not be null.
		desc.setText("单笔满"
				+ formatPriceStr(itemInfo.getUseCondition())
				+ "元可用，"
				+ (itemInfo.getPersonLimitCount().equals("0") ? "每人不限制领取张数"
						: "每人限领" + itemInfo.getPersonLimitCount() + "张")
				+ "，有效期至"
				+ dateFormat.format(itemInfo.getEndTime()));
		TaoLog.Logi(TAG, "add listeners for applyshopbonus button");
		// Each card's button carries its own coupon into the apply request.
		applyButton.setOnClickListener(new ApplyBonusClickListener(this,
				itemInfo));
		return view;
	}

	// this is for formating coupon value
	public static String formatPriceStr(String price) {

		// Null or empty input gives "0", and values without a decimal point come back unchanged.
		if (price == null || price.equals("")) {
			return "0";
		}

		if (price.contains(".")) {// 有小数
			int index = price.indexOf(".");
			int length = price.length();
			// Walks back from the end over trailing zeros and stops at the point. "12.50" stops at
			// '5' and keeps "12.5"; "12.00" reaches the point and gives "12"; "5." gives "5".
			while (--length > index) {
				char lastChar = price.charAt(length);
				if (lastChar != '0') {
					break;
				}
			}
			if (length == index) {
				price = price.substring(0, index);
			} else {
				price = price.substring(0, length + 1);
			}
		}
		return price;

	}
}
