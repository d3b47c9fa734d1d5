/*
 * Renders the favourite-shop list: each row shows the title, seller nick, level, logo, a delete
 * button in edit mode, and up to five new-arrival goods. getView reinflates a row when it has no
 * view, no holder, a stale orientation or needInflate set. It then calls updateLayoutParams, which
 * stores the number of goods that fit (shopNewItemNums) and the extra gap between them
 * (shopNewItemMarginLeftPlus). showShopNewItem later reads both fields when laying out the goods
 * slots. Shared click and touch listeners are built with this adapter, and rows pass their
 * position through view tags. Edit mode and item removal both refresh the list through
 * notifyDataSetChanged.
 */
package com.taobao.apad.favorite.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.favorite.view.FavoriteShopNewGoodsContainer;
import com.taobao.apad.view.UserLevel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ImageSizeUtils;
import unnamed.TitledView;
import unnamed.GoodsFragmentArgs;
import unnamed.RateLevelUtils;
import unnamed.ShopFavoriteDeleteClickListener;
import unnamed.ShopFavoriteClickListener;
import unnamed.ShopNewItemMoreClickListener;
import unnamed.ShopFavoriteTouchListener;
import unnamed.ShopNewItemClickListener;
import unnamed.ShopFragmentArgs;
import unnamed.FavoriteShopData;
import unnamed.RecommendItem2;

public class ShopFavoriteAdapter extends ListBaseAdapter {

	private static final String TAG = "ShopFavoriteAdapter";

	/**
	 * When true, every bound row shows its delete image and fades it in.
	 */
	private boolean editModel = false;

	/**
	 * Fades from 0.1 to full opacity over 200 ms (duration set in the constructor); the same
	 * instance is started on every delete image.
	 */
	public Animation alphaAnimationShow = new AlphaAnimation(0.1f, 1f);

	private ImagePoolBinder mImagePoolBinder;

	// /收藏店铺点击删除事件Handler
	public FavShopDeleteHandler mFavShopDeleteHandler;

	// /收藏店铺点击进入店铺事件Handler
	public ShopClickHandler mFavShopClickHandler;

	// /收藏店铺点击新品进入商品Fragment事件Handler
	public GoodsClickHandler mFavShopNewItemClickHandler;

	// /收藏店铺查看店铺动态信息Handler
	public ShopDynamicPageHandler mShopNewItemMoreOnClickHandler;
	
	/**
	 * Subtracted from the screen width before taking the shop row's 60% share.
	 */
	private int mDividerWidth;
	
	/**
	 * 横屏状态下显示最大的商品个数
	 */
	private static final int SHOP_NEW_ITEM_SHOW_MAX_COUNTS = 5;
	/**
	 * 竖屏状态下显示最大的商品个数
	 */
	private static final int SHOP_NEW_ITEM_SHOW_MAX_COUNTS_PORT = 3;

	/**
	 * 商品之间额外的中间边距
	 */
	private int shopNewItemMarginLeftPlus = 0;
	/**
	 * Base gap between goods slots; it also caps the extra gap computed in updateLayoutParams.
	 */
	private int shopNewItemMarginLeft = 0;

	/**
	 * 商品显示的数量
	 */
	private int shopNewItemNums = 0;

	private int mImageSize;

	public ShopFavoriteAdapter(Context context,
			ImagePoolBinder imagePoolBinder,
			ShopDynamicPageHandler shopNewItemMoreOnClickHanl,
			FavShopDeleteHandler favShopDeleteHandler,
			ShopClickHandler favShopClickHandler,
			GoodsClickHandler favShopNewItemClickHandler) {
		super(context, R.layout.favorites_shoplist_item);
		alphaAnimationShow.setDuration(200);
		this.mImagePoolBinder = imagePoolBinder;
		this.mShopNewItemMoreOnClickHandler = shopNewItemMoreOnClickHanl;
		this.mFavShopDeleteHandler = favShopDeleteHandler;
		this.mFavShopClickHandler = favShopClickHandler;
		this.mFavShopNewItemClickHandler = favShopNewItemClickHandler;
		// Must run before any getView, because updateLayoutParams reads shopNewItemMarginLeft.
		initLayoutParams(context);
	}
	
	private void initLayoutParams(Context context) {
		mImageSize = ImageSizeUtils.getImageSize(context.getResources()
				.getDimensionPixelSize(R.dimen.shopdynamic_new_item_size));
		mDividerWidth = APadApplication.me().getResources().getDimensionPixelSize(R.dimen.fragment_divider_width);
		shopNewItemMarginLeft = APadApplication.me().getResources().getDimensionPixelSize(R.dimen.fav_shop_item_margin_left);
	}

	/**
	 * Fits as many slots as the width allows, capped per orientation, and spreads the leftover
	 * width as extra gaps. Example: listWidth 600, margin 20, itemWidth 100 gives 620/120 = 5; in
	 * landscape that stays 5 and the extra gap is (620-600)/4 = 5, so each later slot gets
	 * leftMargin 25, which fills exactly 600. In portrait the count drops to 3 and (620-360)/2 =
	 * 130 is capped to 20.
	 */
	private void updateLayoutParams(int listWidth, int itemWidth) {
		
		int shopNewItemsMaxCounts = (listWidth + shopNewItemMarginLeft) / (shopNewItemMarginLeft + itemWidth);
		if (isLandMode()) {
			// 如果是横屏模式
			shopNewItemsMaxCounts = Math
					.min(shopNewItemsMaxCounts,
							ShopFavoriteAdapter.SHOP_NEW_ITEM_SHOW_MAX_COUNTS);
		} else {
			shopNewItemsMaxCounts = Math.min(shopNewItemsMaxCounts,
					ShopFavoriteAdapter.SHOP_NEW_ITEM_SHOW_MAX_COUNTS_PORT);
		}
		// For zero or one slot there are no gaps to divide among, so this branch avoids dividing
		// by zero.
		if (shopNewItemsMaxCounts > 1) {
			shopNewItemMarginLeftPlus = ((listWidth + shopNewItemMarginLeft)-(shopNewItemMarginLeft+itemWidth)*shopNewItemsMaxCounts) / (shopNewItemsMaxCounts - 1);
		}else{
			shopNewItemMarginLeftPlus = listWidth-itemWidth-shopNewItemMarginLeft;
		}
		
		// 如果计算的shopNewItemMarginLeftPlus大于默认的shopNewItemMarginLeft
		if (shopNewItemMarginLeftPlus > shopNewItemMarginLeft) {
			shopNewItemMarginLeftPlus = shopNewItemMarginLeft;
		}

		shopNewItemNums = shopNewItemsMaxCounts;
	}

	/**
	 * Reads orientation from the activity's resources, whereas getCurrentOrientation uses the
	 * application's.
	 */
	private boolean isLandMode() {
		return MainActivity.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	protected void bindView(ViewHolder holder, ItemDataObject values) {
	}

	@Override
	protected ViewHolder view2Holder(View view) {
		return null;
	}

	/**
	 * 获取当前屏幕的方向
	 * @return
	 */
	private int getCurrentOrientation(){
		return APadApplication.me().getResources().getConfiguration().orientation;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Object obj = getItem(position);

		if (obj instanceof ItemDataObject) {// 判断是否是数据实体类

			FavoriteShopData favoriteShopData = (FavoriteShopData) ((ItemDataObject) obj)
					.getData();

			FavorityShopListViewHolder cItemHolder = null;
			// A row inflated in the other orientation is never reused, so goods count and spacing
			// are always recomputed for the current orientation.
			if(convertView == null || convertView.getTag() == null || ((FavorityShopListViewHolder)convertView.getTag()).orientation != getCurrentOrientation() || ((FavorityShopListViewHolder)convertView.getTag()).needInflate){
				convertView = mInflater.inflate(mResource, null);
				//渲染当前条目
				cItemHolder = createHolder(convertView);
				
				// The row takes 60% of the width left after the divider: screen 1280 and divider 2
				// give (int)(1278*0.6) = 766.
				int favoriteShopWidth = (int)((APadApplication.getScreen().width - mDividerWidth)*0.6);
				int favoriteShopImageWidth = APadApplication.me().getResources().getDimensionPixelSize(R.dimen.fav_shop_item_shopimg_width);
				int shopNewItemPadding = APadApplication.me().getResources().getDimensionPixelSize(R.dimen.fav_shop_item_padding_lr);
				int shopNewItemMargin = APadApplication.me().getResources().getDimensionPixelSize(R.dimen.fav_shop_item_margin);
				// The shop image width stands in as each goods slot's width when computing how
				// many slots fit.
				updateLayoutParams(favoriteShopWidth-shopNewItemPadding-shopNewItemMargin, favoriteShopImageWidth);
				
				convertView.setTag(cItemHolder);
			}else{
				cItemHolder = (FavorityShopListViewHolder)convertView.getTag();
			}
			view = convertView;

			// 设置店铺标题
			cItemHolder.shopTitle.setText(favoriteShopData.getShopTitle());
			// 设置店铺的卖家昵称
			cItemHolder.shopDesc.setText(favoriteShopData.getSellerNick());
			// 店铺等级
			setShopLevelIcon(cItemHolder, favoriteShopData);

			// 编辑模式
			if (editModel) {
				cItemHolder.deleteImage.setVisibility(View.VISIBLE);
				// The fade restarts on every bind while edit mode is on, including binds of rows
				// already visible.
				cItemHolder.deleteImage.startAnimation(alphaAnimationShow);
			} else {
				cItemHolder.deleteImage.setVisibility(View.GONE);
			}
			
			// 删除店铺
			cItemHolder.deleteImage.setTag(new ShopNewItemTag(position,
					convertView));
			// The tag carries both position and row view for the shared delete listener.
			cItemHolder.deleteImage
					.setOnClickListener(favShopDeletedOnClickListener);

			// 进入店铺
			cItemHolder.shopInfoLayout.setOnClickListener(mFavShopInfoOnClickListener);
			// Shop-info clicks identify the row by an Integer position tag.
			cItemHolder.shopInfoLayout.setTag(position);

			// Default logo used when the shop has none; a non-empty logo replaces it.
			String shopLogoUrl = "http://static.example/mw/s/common/icons/nopic/nopic-80.png";
			String shopLogo = favoriteShopData.getShopLogo();
			if (!TextUtils.isEmpty(shopLogo)) {
				String tempUrl = shopLogo;
				// Relative logo paths get the same random-host prefix as goods pictures before
				// resizing to mImageSize.
				if (!tempUrl.startsWith("http")) {
					tempUrl = "http://img0" + getRandomCdnIndex()
							+ ".imagecdn.example/tfscom/" + shopLogo;
				}
				shopLogoUrl = TaoToolBox.picUrlProcess(tempUrl, mImageSize);
			}
			TaoLog.Loge(TAG, shopLogoUrl);
			// If the binder reports no drawable was set, the local placeholder is shown instead.
			if (!mImagePoolBinder.setImageDrawable(shopLogoUrl,
					cItemHolder.shopImage)) {
				cItemHolder.shopImage
						.setImageResource(R.drawable.common_nopic_80);
			}

			cItemHolder.mShopItemRelativeLayout.setOnTouchListener(mOnTouchListener);

			String newShopItemsTotalCount = favoriteShopData
					.getRecommendItemTotalCount();
			List<RecommendItem2> shopNewItemList = favoriteShopData
					.getRecommendItems();
			// 设置商品标签等
			if (shopNewItemList == null || shopNewItemList.size() == 0) {
				// With no recommended items, both the goods row and its title bar are hidden, and
				// the count label is left untouched.
				cItemHolder.ShopNewArrivalListContainer.setVisibility(View.GONE);
				cItemHolder.shopNewArrivalTitleContainer.setVisibility(View.GONE);
			} else {
				cItemHolder.ShopNewArrivalListContainer.setVisibility(View.VISIBLE);
				cItemHolder.shopNewArrivalTitleContainer.setVisibility(View.VISIBLE);

				// 设置商品的数量
				try {
					// "150" shows as "99+" and "42" as itself; a non-numeric or null count makes
					// Integer.valueOf throw, so the raw string is shown instead.
					int totalCount = Integer.valueOf(newShopItemsTotalCount);
					if (totalCount > 99) {
						cItemHolder.mShopNewItemNumLabel.setText("99+");
					} else {
						cItemHolder.mShopNewItemNumLabel.setText(newShopItemsTotalCount);
					}
				} catch (Exception e) {
					cItemHolder.mShopNewItemNumLabel.setText(newShopItemsTotalCount);
				}
				
				// 设置查看更多事件，
				cItemHolder.mShopNewItemMoreLabel.setOnClickListener(mShopNewItemMoreOnClickListener);
				// The "more" listener finds the row through this position tag.
				cItemHolder.mShopNewItemMoreLabel.setTag(position);
				
				// 显示fav店铺的新品
				List<FavoriteShopNewGoodsContainer> shopNewItemsViewsList = new ArrayList<FavoriteShopNewGoodsContainer>();
				// The five slots are listed in screen order; showShopNewItem indexes this list 0
				// to 4, so it must hold exactly five views.
				shopNewItemsViewsList.add(cItemHolder.mFavoriteShopNewGoodsContainer1);
				shopNewItemsViewsList.add(cItemHolder.mFavoriteShopNewGoodsContainer2);
				shopNewItemsViewsList.add(cItemHolder.mFavoriteShopNewGoodsContainer3);
				shopNewItemsViewsList.add(cItemHolder.mFavoriteShopNewGoodsContainer4);
				shopNewItemsViewsList.add(cItemHolder.mFavoriteShopNewGoodsContainer5);
				
				showShopNewItem(shopNewItemList, shopNewItemsViewsList);
			}
		}
		return view;
	}

	/**
	 * 创建一个ViewHolder
	 * @param convertView
	 * @return
	 */
	private FavorityShopListViewHolder createHolder(View convertView) {
		// Fills every view reference once per inflation; recycled rows reuse them through the tag.
		FavorityShopListViewHolder cItemHolder = new FavorityShopListViewHolder();
		cItemHolder.orientation = getCurrentOrientation();
		cItemHolder.shopInfoLayout = (RelativeLayout) convertView
				.findViewById(R.id.favorites_shop_info_layout);
		cItemHolder.shopNewArrivalTitleContainer = convertView.findViewById(R.id.shop_new_arrivals_title_right);
		cItemHolder.ShopNewArrivalListContainer = (RelativeLayout) convertView
				.findViewById(R.id.favorites_shop_new_arrival_container);
		cItemHolder.shopImage = (ImageView) convertView.findViewById(R.id.shop_img);
		cItemHolder.shopTitle = (TextView) convertView.findViewById(R.id.shop_title);
		cItemHolder.shopDesc = (TextView) convertView.findViewById(R.id.shop_desc);
		cItemHolder.shopLevel = (UserLevel) convertView.findViewById(R.id.favorites_shop_level);
		cItemHolder.tmallIcon = (ImageView) convertView.findViewById(R.id.shop_level_image);
		cItemHolder.deleteImage = (ImageView) convertView
				.findViewById(R.id.shop_delete_image);
		cItemHolder.mShopItemRelativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.shop_item_rl1);

		// 设置当前的商品数目
		cItemHolder.mShopNewItemNumLabel = (TextView) convertView
				.findViewById(R.id.shop_new_item_img2);
		cItemHolder.mShopNewItemMoreLabel = (TextView) convertView
				.findViewById(R.id.favorites_shop_new_more);

		// 显示前5件商品
		cItemHolder.mFavoriteShopNewGoodsContainer1 = (FavoriteShopNewGoodsContainer) convertView
				.findViewById(R.id.fav_shop_newitem_container1);
		cItemHolder.mFavoriteShopNewGoodsContainer2 = (FavoriteShopNewGoodsContainer) convertView
				.findViewById(R.id.fav_shop_newitem_container2);
		cItemHolder.mFavoriteShopNewGoodsContainer3 = (FavoriteShopNewGoodsContainer) convertView
				.findViewById(R.id.fav_shop_newitem_container3);
		cItemHolder.mFavoriteShopNewGoodsContainer4 = (FavoriteShopNewGoodsContainer) convertView
				.findViewById(R.id.fav_shop_newitem_container4);
		cItemHolder.mFavoriteShopNewGoodsContainer5 = (FavoriteShopNewGoodsContainer) convertView
				.findViewById(R.id.fav_shop_newitem_container5);
		
		// 设置当前的方向
				cItemHolder.orientation = getCurrentOrientation();
				// Cleared so the row can be reused until its orientation changes or something sets
				// the flag.
				cItemHolder.needInflate = false;
		return cItemHolder;
	}

	/**
	 * 显示收藏店铺的最新商品
	 * 
	 * @param shopNewItemList
	 * @param shopNewItemsViewsList
	 */
	private void showShopNewItem(List<RecommendItem2> shopNewItemList,
			List<FavoriteShopNewGoodsContainer> shopNewItemsViewsList) {
		// Shows min(shopNewItemNums, list size) slots and hides the rest: with 3 fitting and 7
		// items, slots 0 to 2 show and 3 to 4 go GONE. Each shown slot gets a new click listener
		// bound to its item.
		if (shopNewItemList != null && shopNewItemList.size() != 0) {
			// 商品显示的数量
			int ShopNewItemShowCounts = Math.min(shopNewItemNums,
					shopNewItemList.size());
			// 5个商品view，默认隐藏，进行按数据显示
			for (int i = 0; i < 5; i++) {
				if (i < ShopNewItemShowCounts) {
					// 获得当前的商品
					RecommendItem2 shopNewItem = shopNewItemList.get(i);

					// 获得对应的view容器
					FavoriteShopNewGoodsContainer favShopNewItemContainer = shopNewItemsViewsList
							.get(i);
					// 设置商品的点击事件
					favShopNewItemContainer
							.setOnClickListener(new ShopNewItemClickListener(this, shopNewItem));

					// 设置商品的left margin
					LayoutParams newItemLayoutParams = (LayoutParams) favShopNewItemContainer
							.getLayoutParams();
					// The first slot sits flush left and later slots get base plus extra gap; the
					// cast assumes each container's params are RelativeLayout params, and they are
					// edited in place.
					if (i > 0) {
						newItemLayoutParams.leftMargin = shopNewItemMarginLeft+shopNewItemMarginLeftPlus;
					} else {
						newItemLayoutParams.leftMargin = 0;
					}

					String price = shopNewItem.getFinalPrice();
					// A missing or "0" final price falls back to the auction price.
					if (TextUtils.isEmpty(price) || "0".equals(price.trim())) {
						price = shopNewItem.getAuctionPrice();
					}
					favShopNewItemContainer.show(shopNewItem.getPicUrl(),
							price, mImagePoolBinder);

					// 显示当前的商品
					favShopNewItemContainer.setVisibility(View.VISIBLE);
				} else {
					// 隐藏掉
					View hiddenShopNewItemContainer = shopNewItemsViewsList
							.get(i);
					hiddenShopNewItemContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 设置店铺的等级图标
	 * 
	 * @param holder
	 * @param favoriteShopData
	 */
	private void setShopLevelIcon(FavorityShopListViewHolder holder,
			FavoriteShopData favoriteShopData) {
		// Non-mall shops show the level widget. The grade string is parsed with Integer.valueOf,
		// and a non-numeric grade throws uncaught here.
		if (!favoriteShopData.isMallShop()) {
			int taoVipLevel = RateLevelUtils.getLevel(Integer
					.valueOf(favoriteShopData.getVipGrade()));
			// Each tier holds five stars: level 7 gives tier 1 with 2 stars, level 10 gives tier 1
			// with 5 stars (remainder 0 maps to 5), and level 5 gives tier 0 with 5 stars.
			int level = (taoVipLevel-1) / 5;
			int starCount = taoVipLevel % 5;
			// Cleared first because recycled rows still hold the previous shop's level.
			holder.shopLevel.clearLevel();
			holder.shopLevel.setLevel(1, level, starCount == 0 ? 5 : starCount);
			holder.shopLevel.setVisibility(View.VISIBLE);
			holder.tmallIcon.setVisibility(View.GONE);
		} else {
			// 设置天猫icon
			holder.shopLevel.setVisibility(View.GONE);
			holder.tmallIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 收藏店铺错误显示的图片的URL
	 */
	private static final String NO_PIC_URL_80 = "http://static.example/mw/s/common/icons/nopic/nopic-80.png";

	/**
	 * Returns 1 to 4, using a new Random on each call.
	 */
	private int getRandomCdnIndex() {
		return new Random().nextInt(4) + 1;
	}

	/**
	 * Flips edit mode and refreshes, so every visible row shows or hides its delete image.
	 */
	public void changeEditModel() {
		if (editModel) {
			editModel = false;
		} else {
			editModel = true;
		}

		this.notifyDataSetChanged();
	}

	public boolean isEditModel() {
		return editModel;
	}

	/**
	 * Unlike changeEditModel, this does not refresh; the caller must call notifyDataSetChanged for
	 * rows to update.
	 */
	public void setEditModel(boolean editModel) {
		this.editModel = editModel;
	}

	/**
	 * Out-of-range indexes are ignored, but the list is refreshed either way.
	 */
	public void removeIndex(int index) {
		if (index >= 0 && index < getCount()) {
			mData.remove(index);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Built once at field initialisation with this adapter and shared by every row; rows are told
	 * apart only by their tags.
	 */
	private View.OnClickListener favShopDeletedOnClickListener = new ShopFavoriteDeleteClickListener(this);

	private View.OnClickListener mFavShopInfoOnClickListener = new ShopFavoriteClickListener(this);

	private View.OnClickListener mShopNewItemMoreOnClickListener = new ShopNewItemMoreClickListener(this);
	
	
	
	

	/**
	 * Tag on the delete image pairing the row position with its row view.
	 */
	public class ShopNewItemTag {
		public int position;
		public View view;

		public ShopNewItemTag(int position, View view) {
			this.position = position;
			this.view = view;
		}
	}
	
	/**
	 * Cached views of one shop row; orientation starts at -1 so that an unfilled holder never
	 * matches a real orientation.
	 */
	public class FavorityShopListViewHolder extends ViewHolder {
		
		public ImageView deleteImage;
		
		public ImageView tmallIcon;
		public UserLevel shopLevel;
		public TextView shopDesc;
		public TextView shopTitle;
		public ImageView shopImage;
		public RelativeLayout shopInfoLayout;
		public RelativeLayout mShopItemRelativeLayout;
		
		public View ShopNewArrivalListContainer;
		public TextView mShopNewItemNumLabel;
		public TextView mShopNewItemMoreLabel;
		
		public View shopNewArrivalTitleContainer;
		
		public FavoriteShopNewGoodsContainer mFavoriteShopNewGoodsContainer1;
		public FavoriteShopNewGoodsContainer mFavoriteShopNewGoodsContainer2;
		public FavoriteShopNewGoodsContainer mFavoriteShopNewGoodsContainer3;
		public FavoriteShopNewGoodsContainer mFavoriteShopNewGoodsContainer4;
		public FavoriteShopNewGoodsContainer mFavoriteShopNewGoodsContainer5;
		
		//当前的方向
		public int orientation = -1;
		
		//是否需要重新inflate当前条目
		public boolean needInflate;
		
	}

	private OnTouchListener mOnTouchListener = new ShopFavoriteTouchListener(ShopFavoriteAdapter.this);

	/**
	 * Receives navigation requests to a shop page.
	 */
	public interface ShopClickHandler {
		public void gotoShopFragment(ShopFragmentArgs fragmentArgs);
	}

	public interface GoodsClickHandler {
		public void gotoGoodsFragment(GoodsFragmentArgs fragmentArgs);
	}

	/**
	 * Receives requests to open a shop's dynamic page, identified by seller id, title and picture.
	 */
	public interface ShopDynamicPageHandler {
		public void gotoShopDynamicPage(String sellerId, String shopTitle,
				String shopPic);
	}

	/**
	 * Receives shop-deletion requests.
	 */
	public interface FavShopDeleteHandler {
		public void deleteFavShop(TitledView titledView);
	}
}
