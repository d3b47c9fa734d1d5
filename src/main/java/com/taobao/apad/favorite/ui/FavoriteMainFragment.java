/*
 * Favorites screen that lists collected goods or collected shops, each in its own grid. loadTab
 * resets the view to a loading state and asks FavoriteBusiness for a paged data logic built from
 * the current tab, filter id and filter mode. The listeners registered on that business are each
 * built with this fragment, and the static helpers let code that holds the fragment switch between
 * the loading, grid and empty views and update the buttons. Switching tab or filter clears edit
 * mode and reloads. Deletes go one at a time through pendingDelete, and onDestroy releases the
 * filter window, business and image binder.
 */
package com.taobao.apad.favorite.ui;

import android.os.Bundle;
import android.taobao.common.SDKConfig;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.FavoriteBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.favorite.helper.FavoriteMTOPListConnectorHelper;
import com.taobao.apad.favorite.helper.GoodsFavoriteAdapter;
import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;
import com.taobao.apad.favorite.view.FavoriteClassifyWindow;
import com.taobao.apad.favorite.view.FavoriteGridRichView;
import com.taobao.apad.favorite.view.FavoriteTitleDropDownMenuView;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XGridRichViewLogicSettings;
import com.veltara.utils.Parameter;

import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;
import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2Fav4CateAndTagResponseDataResult;
import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavResponse;
import cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop.MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest;
import cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop.MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponse;

import unnamed.BaseFragment;
import unnamed.DialogRequest;
import unnamed.FavoriteCallback;
import unnamed.PageConfig;
import unnamed.GoodsFragmentArgs;
import unnamed.NavigationRequest;
import unnamed.ShopDynamicDialogFragment;
import unnamed.ShopFragment2;
import unnamed.ShopFragmentArgs;
import unnamed.TitledView;
import unnamed.ViewTag;
import unnamed.XRouter;

/**
 * 收藏夹：宝贝和店铺两个页签，可按分类或标签筛选，编辑模式下删除
 */
@PageConfig(needLogin = true)
public class FavoriteMainFragment extends BaseFragment implements GoodsFavoriteAdapter.FavGoodsDeleteHandler,
		ShopFavoriteAdapter.FavShopDeleteHandler, ShopFavoriteAdapter.ShopClickHandler,
		ShopFavoriteAdapter.GoodsClickHandler, ShopFavoriteAdapter.ShopDynamicPageHandler {

	/** 分类筛选类型：宝贝2，店铺1；模式：分类3，标签4 */
	private static final int TYPE_GOODS = 2;
	private static final int TYPE_SHOP = 1;
	/**
	 * Also the default filter mode; in loadTab any mode other than MODE_CATEGORY sends the id as a
	 * tag.
	 */
	private static final int MODE_CATEGORY = 3;

	/**
	 * Replaced on each load; only the logic for the current tab is rebuilt.
	 */
	ListDataLogic goodsDataLogic;
	ListDataLogic shopDataLogic;
	LoadPage loadPageView;

	private FavoriteGridRichView goodsGridView;
	private FavoriteGridRichView shopGridView;
	private TextView emptyText;
	private TextView editButton;
	private TextView classifyButton;
	private GoodsFavoriteAdapter goodsAdapter;
	private ShopFavoriteAdapter shopAdapter;
	private ImagePoolBinder imageBinder;
	private FavoriteBusiness business;
	private FavoriteClassifyWindow classifyWindow;
	private boolean goodsTab = true;
	private boolean editMode = false;
	/**
	 * Gates the filter window: false from each loadTab until markPageLoaded sets it.
	 */
	private boolean pageLoaded = false;
	/**
	 * Null means no filter; it is cleared on a tab switch and when the first filter entry is
	 * picked.
	 */
	private String classifyId = null;
	private int classifyMode = MODE_CATEGORY;
	/**
	 * Holds the single delete in flight; while its view is non-null, further deletes are ignored.
	 */
	private final PendingDelete pendingDelete = new PendingDelete();
	/**
	 * One shared listener that reloads the current tab, handed out through getRefreshListener.
	 */
	private final View.OnClickListener refreshListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadTab();
		}
	};

	/**
	 * 正在删除的收藏项，删除结果返回后用于移除对应的视图
	 */
	static class PendingDelete {
		View view;
		/**
		 * -1 marks no position; reset returns both fields to this empty state.
		 */
		int position = -1;

		void reset() {
			view = null;
			position = -1;
		}
	}

	/**
	 * These static helpers take the fragment as an argument, so code holding only that reference
	 * can read or change its private view state.
	 */
	static boolean isGoodsTab(FavoriteMainFragment f) {
		return f.goodsTab;
	}

	static FavoriteGridRichView getGoodsGridView(FavoriteMainFragment f) {
		return f.goodsGridView;
	}

	static FavoriteGridRichView getShopGridView(FavoriteMainFragment f) {
		return f.shopGridView;
	}

	static View.OnClickListener getRefreshListener(FavoriteMainFragment f) {
		return f.refreshListener;
	}

	static PendingDelete getPendingDelete(FavoriteMainFragment f) {
		return f.pendingDelete;
	}

	static void markPageLoaded(FavoriteMainFragment f) {
		f.pageLoaded = true;
	}

	static void hideEmptyViewOf(FavoriteMainFragment f) {
		f.emptyText.setVisibility(View.GONE);
	}

	/**
	 * Hides loading and both grids and picks the empty message for the current tab; while the
	 * empty text is visible, showGridView does nothing until loadTab hides it.
	 */
	static void showEmptyText(FavoriteMainFragment f) {
		f.loadPageView.hide();
		f.goodsGridView.setVisibility(View.GONE);
		f.shopGridView.setVisibility(View.GONE);
		f.emptyText.setText(f.goodsTab ? R.string.favorite_goods_no_data : R.string.favorite_shop_no_data);
		f.emptyText.setVisibility(View.VISIBLE);
	}

	/**
	 * The argument decides which of the two grids becomes visible and the other is hidden; nothing
	 * changes while the empty text is showing.
	 */
	static void showGridView(FavoriteMainFragment f, FavoriteGridRichView grid) {
		if (f.emptyText.getVisibility() == View.VISIBLE) {
			return;
		}
		f.loadPageView.hide();
		f.goodsGridView.setVisibility(grid == f.goodsGridView ? View.VISIBLE : View.GONE);
		f.shopGridView.setVisibility(grid == f.shopGridView ? View.VISIBLE : View.GONE);
	}

	static void refreshEditButton(FavoriteMainFragment f, boolean enabled) {
		// Disabling the button during editing first leaves edit mode, so edit mode cannot stay on
		// while its toggle is disabled.
		if (!enabled && f.editMode) {
			f.setEditMode(false);
		}
		f.editButton.setEnabled(enabled);
	}

	static void updateClassifyButton(FavoriteMainFragment f, boolean enabled) {
		// 已按分类筛选时仍可切回全部
		f.classifyButton.setEnabled(enabled || f.classifyId != null);
	}

	/**
	 * 删除成功后淡出被删的项，再从数据中移除
	 */
	static void animateItemRemoval(final FavoriteMainFragment f, View view, final int position, final boolean isGood) {
		// The item is removed from the adapter only when the 300 ms fade ends, so the position
		// captured here must still match the adapter at that time.
		Animation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(300);
		fade.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isGood) {
					f.goodsAdapter.removeIndex(position);
				} else {
					f.shopAdapter.removeIndex(position);
				}
			}
		});
		view.startAnimation(fade);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 路由参数tab为Shop时打开店铺页签
		goodsTab = getArguments() == null || !"Shop".equals(getArguments().getString("tab"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favorite_main_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These lookups must precede loadTab at the end of this method, which shows and hides all
		// of these views.
		goodsGridView = (FavoriteGridRichView) view.findViewById(R.id.favorite_goods_grid);
		shopGridView = (FavoriteGridRichView) view.findViewById(R.id.favorite_shop_grid);
		loadPageView = (LoadPage) view.findViewById(R.id.favorite_load_page);
		emptyText = (TextView) view.findViewById(R.id.favorite_empty_text);
		editButton = (TextView) view.findViewById(R.id.favorite_edit_button);
		classifyButton = (TextView) view.findViewById(R.id.favorite_classify_button);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEditMode(!editMode);
			}
		});
		classifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClassifyWindow(v);
			}
		});
		// 点击宝贝打开宝贝详情，编辑模式下不打开
		goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Views whose tag is not a goods holder are ignored; the holder's numId is
				// converted to a string for the goods arguments.
				if (!editMode && v.getTag() instanceof GoodsFavoriteAdapter.FavorityGoodsListViewHolder) {
					gotoGoodsFragment(new GoodsFragmentArgs(null,
							String.valueOf(((GoodsFavoriteAdapter.FavorityGoodsListViewHolder) v.getTag()).numId)));
				}
			}
		});

		// One binder serves both adapters and, through the settings in loadTab, both data logics;
		// onDestroy destroys it.
		imageBinder = new ImagePoolBinder("FavoriteMainFragment", APadApplication.me(), 1, 0);
		goodsAdapter = new GoodsFavoriteAdapter(getActivity(), this, imageBinder);
		// This fragment is passed as the goods adapter's delete handler and for all four of the
		// shop adapter's handler roles.
		shopAdapter = new ShopFavoriteAdapter(getActivity(), imageBinder, this, this, this, this);

		business = new FavoriteBusiness();
		// Listeners are registered before loadTab starts the first request, and each one is built
		// with this fragment.
		business.addListener(new FavoriteMainFragment$4(this));
		business.addListener(new FavoriteMainFragment$5(this));
		business.addListener(new FavoriteMainFragment$6(this));
		business.addListener(new FavoriteMainFragment$7(this));
		business.addListener(new FavoriteMainFragment$8(this));
		business.addListener(new FavoriteMainFragment$9(this));
		business.addListener(new FavoriteMainFragment$10(this));
		business.addListener(new FavoriteMainFragment$11(this));
		business.addListener(new FavoriteMainFragment$12(this));
		loadTab();
	}

	@Override
	public void onCreateOptionsItem(NavigationBar bar) {
		final FavoriteTitleDropDownMenuView title = new FavoriteTitleDropDownMenuView(getActivity(),
				new String[] { getString(R.string.favorite_goods), getString(R.string.favorite_shop) });
		title.setTitle(getString(goodsTab ? R.string.favorite_goods : R.string.favorite_shop));
		// 下拉菜单：true为宝贝，false为店铺
		title.setOnMenuItemClick(new FavoriteCallback() {
			@Override
			public void callBackOfFav(Object object) {
				// Anything other than Boolean.TRUE, null included, selects shops; picking the tab
				// that is already active does nothing.
				boolean goods = Boolean.TRUE.equals(object);
				if (goods != goodsTab) {
					goodsTab = goods;
					title.setTitle(getString(goodsTab ? R.string.favorite_goods : R.string.favorite_shop));
					// The filter and edit mode are reset before the reload, so the new tab starts
					// unfiltered and not in edit mode.
					classifyId = null;
					setEditMode(false);
					loadTab();
				}
			}
		});
		bar.setCustomView(title);
	}

	private void loadTab() {
		// Resetting the flag and showing the loading page first keeps the filter window and any
		// stale grid out of use until new results mark the page loaded.
		pageLoaded = false;
		emptyText.setVisibility(View.GONE);
		goodsGridView.setVisibility(View.GONE);
		shopGridView.setVisibility(View.GONE);
		loadPageView.showLoading();
		XGridRichViewLogicSettings settings = new XGridRichViewLogicSettings();
		settings.application = APadApplication.getInstance();
		settings.setImageBinder(imageBinder);
		// A null classifyId loads everything. Otherwise, on the shop tab, the id is sent as a
		// category when the mode is MODE_CATEGORY and as a tag in every other case.
		boolean isAll = classifyId == null;
		if (goodsTab) {
			settings.setGridRichView(goodsGridView);
			settings.setAdapter(goodsAdapter);
			settings.setConnectorHelper(new FavoriteMTOPListConnectorHelper(ComTaobaoWapRest2FavResponse.class,
					SDKConfig.getInstance().getGlobalBaseUrl()));
			goodsDataLogic = business.buildFavGoodsListDataLogic(settings, classifyId, classifyMode, isAll);
			// Each load uses a fresh Parameter and then calls nextPage to start fetching.
			goodsDataLogic.setParam(new Parameter());
			goodsDataLogic.nextPage();
		} else {
			MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest request = new MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest();
			if (!isAll) {
				if (classifyMode == MODE_CATEGORY) {
					request.setCategory(classifyId);
				} else {
					request.setTag(classifyId);
				}
			}
			settings.setGridRichView(shopGridView);
			settings.setAdapter(shopAdapter);
			// Shop results are paged 10 at a time, and these keys tell the settings which response
			// fields hold the page number, the result list and the total count.
			settings.setPageSize(10);
			settings.setCurrentPageKey("page");
			settings.setResultListKey("result");
			settings.setTotalNumKey("totalCount");
			settings.setConnectorHelper(new FavoriteMTOPListConnectorHelper(
					MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopResponse.class,
					SDKConfig.getInstance().getGlobalBaseUrl()));
			shopDataLogic = business.queryCollectedShopWithNewArrival(request, settings);
			shopDataLogic.setParam(new Parameter());
			shopDataLogic.nextPage();
		}
	}

	private void setEditMode(boolean edit) {
		editMode = edit;
		editButton.setText(edit ? R.string.favorite_finish : R.string.favorite_edit);
		// Only the visible tab's adapter enters edit mode; both adapters are refreshed, so the
		// other one drops out of it.
		goodsAdapter.setEditModel(edit && goodsTab);
		shopAdapter.setEditModel(edit && !goodsTab);
		goodsAdapter.notifyDataSetChanged();
		shopAdapter.notifyDataSetChanged();
	}

	private void showClassifyWindow(View anchor) {
		// Ignored until the current load has marked the page loaded.
		if (!pageLoaded) {
			return;
		}
		if (classifyWindow != null) {
			// An existing window is released before a new one replaces it, so at most one is kept.
			classifyWindow.release();
		}
		classifyWindow = new FavoriteClassifyWindow(getActivity(), goodsTab ? TYPE_GOODS : TYPE_SHOP, classifyId,
				classifyMode);
		classifyWindow.setmCategoryOrTagSelectedListener(new FavoriteClassifyWindow.OnCategoryOrTagSelectedListener() {
			@Override
			public void onCategoryOrTagSelected(int position, ComTaobaoWapRest2Fav4CateAndTagResponseDataResult result) {
				// 第0项为全部
				classifyId = position == 0 || result == null ? null : result.getId();
				// The mode is read from the window, so the category or tag choice made there
				// carries into the next load.
				classifyMode = FavoriteClassifyWindow.getMode(classifyWindow);
				setEditMode(false);
				loadTab();
			}
		});
		classifyWindow.show(anchor);
	}

	private void deleteCollect(String infoId, View view, int position) {
		// Only one delete runs at a time: while pendingDelete holds a view, further calls return
		// without a request.
		if (pendingDelete.view != null) {
			return;
		}
		pendingDelete.view = view;
		pendingDelete.position = position;
		ComTaobaoFavoriteApiDeleteCollectRequest request = new ComTaobaoFavoriteApiDeleteCollectRequest();
		request.setInfoId(infoId);
		business.deleteCollect(request);
	}

	/**
	 * 收藏信息id为"收藏对象id_类型"，宝贝类型1，店铺类型0
	 */
	@Override
	public void deleteFavGoods(ViewTag viewTag) {
		// For example, item 123 gives the info id "123_1".
		deleteCollect(viewTag.itemId + "_1", viewTag.view, viewTag.position);
	}

	@Override
	public void deleteFavShop(TitledView titledView) {
		// The shop info id is built from the titled view's title, so "456" gives "456_0".
		deleteCollect(titledView.title + "_0", titledView.view, titledView.position);
	}

	@Override
	public void gotoShopFragment(ShopFragmentArgs fragmentArgs) {
		Bundle args = new Bundle();
		args.putString("seller_id", fragmentArgs.sellerId);
		// Only the seller id is passed to the shop page.
		XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(args));
	}

	@Override
	public void gotoGoodsFragment(GoodsFragmentArgs fragmentArgs) {
		Bundle args = new Bundle();
		args.putString("goods_id", fragmentArgs.itemId);
		XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(args));
	}

	@Override
	public void gotoShopDynamicPage(String sellerId, String shopTitle, String shopPic) {
		Bundle args = new Bundle();
		args.putString("sellerId", sellerId);
		args.putString("shopTitle", shopTitle);
		args.putString("shopPic", shopPic);
		// a dialog window: the page reads these from its window's arguments
		XRouter.forwardPage(new DialogRequest(ShopDynamicDialogFragment.class).setArgs(args));
	}

	@Override
	public void onDestroy() {
		// Each resource is released and set to null before super.onDestroy, so a repeated cleanup
		// finds nothing left to release.
		if (classifyWindow != null) {
			classifyWindow.release();
			classifyWindow = null;
		}
		if (business != null) {
			business.destroy();
			business = null;
		}
		if (imageBinder != null) {
			imageBinder.destroy();
			imageBinder = null;
		}
		super.onDestroy();
	}
}
