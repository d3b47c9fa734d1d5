/*
 * Fills list rows for shop search results. view2Holder looks up every child view once into a
 * SearchShopViewHolder. getView re-applies the orientation rule to recycled rows and then defers
 * to the base adapter. bindView fills the holder from the ShopDataObject inside each
 * ItemDataObject. A row shows the shop icon, a mall badge or credit-level icon, seller, business
 * and sales text, counts capped at "20+", a rating line, and up to three hot-item thumbnails with
 * prices. The thumbnail strip is hidden in portrait orientation and shown otherwise.
 */
package com.taobao.apad.search.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.taobao.common.TaoToolBox;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.UserLevel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import unnamed.CreditLevelMap;
import unnamed.GoodsFirstClickListener;
import unnamed.GoodsSecondClickListener;
import unnamed.GoodsThirdClickListener;
import unnamed.ShopDataObject;
import unnamed.ShopRateClickListener;

public class SearchShopResultListAdapter extends ListBaseAdapter {
	private static final String TAG = "SearchShopListAdapter";
	/**
	 * Prefix joined to the relative picture paths of both the shop icon and the hot-item
	 * thumbnails before scaling.
	 */
	private static final String SHOP_PIC_BASE_URL = "http://img04.taobaocdn.com/tps/";
	/**
	 * Default icon address, used when the shop has no usable picture path.
	 */
	public static final String NO_PIC_URL_80 = "http://a.tbcdn.cn/mw/s/common/icons/nopic/nopic-80.png";
	/**
	 * Size passed to TaoToolBox.picUrlProcess for the shop icon; PIC_SCALE below is used for the
	 * thumbnails.
	 */
	private static final int TITLE_PIC_SCALE = 80;
	private static final int PIC_SCALE = 200;

	public SearchShopResultListAdapter(Context context, int source) {
		super(context, source);
	}

	@Override
	protected ViewHolder view2Holder(View convertView) {
		// Every lookup happens here once per inflated row, so bindView only touches stored
		// references; mV keeps the row root for the price containers that have no holder field.
		SearchShopViewHolder holder = new SearchShopViewHolder();
		holder.mV = convertView;
		holder.shop_pic = (ImageView) convertView.findViewById(R.id.shop_pic);
		holder.shop_title = (TextView) convertView.findViewById(R.id.shop_title);
		holder.tmall_icon = (ImageView) convertView.findViewById(R.id.tmall_icon);
		holder.rate_icon = (UserLevel) convertView.findViewById(R.id.rate_icon_level);
		holder.seller_nick = (TextView) convertView.findViewById(R.id.seller_nick);
		holder.sale_info = (TextView) convertView.findViewById(R.id.sale_info);
		holder.good_rate = (TextView) convertView.findViewById(R.id.good_rate);
		holder.totalsold_procnt = (TextView) convertView.findViewById(R.id.total_sale_items_count);
		holder.fresh_item_count = (TextView) convertView.findViewById(R.id.fresh_item_count);
		holder.promotion_count = (TextView) convertView.findViewById(R.id.promotion_item_count);
		holder.service_compare = convertView.findViewById(R.id.service_compare);
		holder.costumer_guard = (ImageView) convertView.findViewById(R.id.costumer_guard);
		// 热卖宝贝小图
		holder.shopAucs = convertView.findViewById(R.id.shopAucs); // 热卖宝贝整个区域
		holder.shopAuc_pic1 = (ImageView) convertView.findViewById(R.id.goods_pic1);
		holder.shopAuc_pic2 = (ImageView) convertView.findViewById(R.id.goods_pic2);
		holder.shopAuc_pic3 = (ImageView) convertView.findViewById(R.id.goods_pic3);

		holder.shopAuc_price1 = (TextView) convertView.findViewById(R.id.goods_price1);
		holder.shopAuc_price2 = (TextView) convertView.findViewById(R.id.goods_price2);
		holder.shopAuc_price3 = (TextView) convertView.findViewById(R.id.goods_price3);
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row has its tag cast to SearchShopViewHolder, so every reused view must carry
		// that holder; new rows (null) skip this step.
		if (convertView != null) {
			SearchShopViewHolder holder = (SearchShopViewHolder) convertView.getTag();
			if (APadApplication.me().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				holder.shopAucs.setVisibility(View.GONE);
			} else {
				holder.shopAucs.setVisibility(View.VISIBLE);
			}
		}
		return super.getView(position, convertView, parent);
	}

	@Override
	protected void bindView(ViewHolder ivh, ItemDataObject idob) {
		SearchShopViewHolder holder = (SearchShopViewHolder) ivh;
		ShopDataObject data = (ShopDataObject) idob.getData();
		// A record without a ShopDataObject is logged and left unbound, so the row keeps whatever
		// the recycled view showed.
		if (data == null) {
			TaoLog.Loge(TAG, "data is null");
			return;
		}
		// 加载店铺icon
		String imgUrl = NO_PIC_URL_80;
		// A null or blank path keeps NO_PIC_URL_80, which still goes through setImageDrawable like
		// any other address.
		if (data.getPicUrl() == null || data.getPicUrl().trim().isEmpty() || data.getPicUrl().trim().isEmpty()) {

		} else {
			// 图片url处理
			imgUrl = SHOP_PIC_BASE_URL + data.getPicUrl();
			imgUrl = TaoToolBox.picUrlProcess(imgUrl, TITLE_PIC_SCALE);
		}
		// When setImageDrawable reports false, the bundled placeholder drawable is shown instead.
		if (!setImageDrawable(imgUrl, holder.shop_pic)) {
			holder.shop_pic.setImageResource(R.drawable.aq_y_no_pic);
		}
		// 商城图标
		boolean isTmall = false;
		// Only an isb of "1" (after trim) counts as a mall shop; null or any other value does not.
		if (data.getIsb() != null && data.getIsb().trim().equals("1")) {
			isTmall = true;
		}
		holder.tmall_icon.setVisibility(isTmall ? View.VISIBLE : View.GONE);
		if (!isTmall) {
			String levelCount = data.getRate();
			if (levelCount != null && !levelCount.equals("") && !levelCount.equals("-")) {
				try {
					holder.rate_icon.setVisibility(View.VISIBLE);
					// The first character of rate is parsed as the star count and the rest goes to
					// CreditLevelMap, e.g. "2abc" gives star 2 and CreditLevelMap.getLevel("abc");
					// a one-character or non-numeric rate raises an exception that is logged.
					int seller_type = CreditLevelMap.getLevel(levelCount.substring(1, levelCount.length()));
					int seller_star = Integer.parseInt(levelCount.substring(0, 1));
					holder.rate_icon.setLevel(1, seller_type, seller_star);
				} catch (IndexOutOfBoundsException e) {
					TaoLog.Logw(TAG, "get user level error " + e.getLocalizedMessage());
				} catch (NumberFormatException e) {
					TaoLog.Logw(TAG, "get user level error " + e.getLocalizedMessage());
				}
			} else {
				// An empty or "-" rate hides the level icon, and mall shops hide it as well.
				holder.rate_icon.setVisibility(View.GONE);
			}
		} else {
			holder.rate_icon.setVisibility(View.GONE);
		}
		holder.shop_title.setText(data.getTitle());
		String sellerNick = "卖家: ";
		sellerNick += data.getNick() != null ? data.getNick() : "";
		holder.seller_nick.setText(sellerNick);
		String saleInfo = "主营: ";
		saleInfo += data.getKeyBiz() != null ? data.getKeyBiz() : "";
		holder.sale_info.setText(saleInfo);
		String salesInfo;
		// With totalSold "120" and procnt "45" this builds "销量 120 共 45 件宝贝 上新"; if both are null
		// the text is empty.
		salesInfo = (data.getTotalSold() == null) ? "" : "销量 " + data.getTotalSold();
		salesInfo += (data.getProcnt() == null) ? "" : " 共 " + data.getProcnt() + " 件宝贝 上新";
		holder.totalsold_procnt.setText(salesInfo);

		// Counts default to "0" when absent or unparsable.
		String freshInfo = "0";
		String promotionInfo = "0";
		if (data.getNewItemCount() != null) {
			try {
				int freshCount = Integer.valueOf(data.getNewItemCount());
				// Values above 20 are capped as text, e.g. "35" becomes "20+" while "7" is shown
				// unchanged.
				freshInfo = freshCount > 20 ? "20+" : data.getNewItemCount();
			} catch (NumberFormatException e) {
				TaoLog.Loge(TAG, e.getMessage());
			}
		}
		if (data.getPromotionItemCount() != null) {
			try {
				int promotionCount = Integer.valueOf(data.getPromotionItemCount());
				promotionInfo = promotionCount > 20 ? "20+" : data.getPromotionItemCount();
			} catch (NumberFormatException e) {
				TaoLog.Loge(TAG, e.getMessage());
			}
		}

		holder.fresh_item_count.setText(freshInfo);
		holder.promotion_count.setText(promotionInfo);
		// The good-rate line appears only when isb is exactly "0"; a null or other isb shows the
		// rating label instead.
		if (data.getIsb() != null && data.getIsb().trim().equals("0")) {
			// 非商城
			if (data.getGoodrate() != null) {
				try {
					// goodrate is read as hundredths of a percent, e.g. "9876" / 100 gives 98.76
					// and the text "好评率：98.76%".
					float good_rate = Float.valueOf(data.getGoodrate()) / 100;
					holder.good_rate.setText("好评率：" + good_rate + "%");
				} catch (NumberFormatException e) {
					TaoLog.Loge(TAG, e.getMessage());
				}
			}
		} else {
			holder.good_rate.setText("店铺动态评分 ");
		}
		// Only a prepayService of "1" shows the guard icon; INVISIBLE keeps its layout space
		// reserved.
		holder.costumer_guard.setVisibility(data.getPrepayService() == null ? View.INVISIBLE : data.getPrepayService().trim().equals("1") ? View.VISIBLE : View.INVISIBLE);
		// 服务对比
		if (data.getDsr() == null) {
			holder.service_compare.setVisibility(View.GONE);
		} else {
			holder.service_compare.setVisibility(View.VISIBLE);
			// The rating comparison is clickable only when DSR data exists, and its listener
			// receives this adapter and the shop record.
			holder.service_compare.setOnClickListener(new ShopRateClickListener(this, data));
		}
		// 加载热卖宝贝
		if (data.getShopAuc() != null) {
			int len = data.getShopAuc().size();

			// This repeats the getView orientation rule so freshly inflated rows, which getView
			// does not adjust, follow it too.
			if (APadApplication.me().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				holder.shopAucs.setVisibility(View.GONE);
			} else {
				holder.shopAucs.setVisibility(View.VISIBLE);
			}

			// All three containers are hidden first so a reused row does not keep items from a
			// previous shop, e.g. with len 2 containers 1 and 2 are re-shown and container 3 stays
			// hidden.
			holder.mV.findViewById(R.id.goods_good_price_container1).setVisibility(View.GONE);
			holder.mV.findViewById(R.id.goods_good_price_container2).setVisibility(View.GONE);
			holder.mV.findViewById(R.id.goods_good_price_container3).setVisibility(View.GONE);

			if (len > 0) {
				holder.mV.findViewById(R.id.goods_good_price_container1).setVisibility(View.VISIBLE);
				if (data.getShopAuc().get(0).getPict_url() != null && !data.getShopAuc().get(0).getPict_url().trim().isEmpty()) {
					holder.shopAuc_pic1.setVisibility(View.VISIBLE);
					// The thumbnail address is prefixed and scaled to PIC_SCALE, and the small
					// placeholder is used if loading reports false.
					if (!setImageDrawable(TaoToolBox.picUrlProcess(SHOP_PIC_BASE_URL + data.getShopAuc().get(0).getPict_url(), PIC_SCALE), holder.shopAuc_pic1)) {
						holder.shopAuc_pic1.setImageResource(R.drawable.y_img50x50);
					}
				} else {
					holder.shopAuc_pic1.setVisibility(View.GONE);
				}

				String price = data.getShopAuc().get(0).getReserve_price();
				// A blank or missing price hides the price text but leaves the picture and its
				// click listener in place.
				if (price == null || price.trim().equals("")) {
					holder.shopAuc_price1.setVisibility(View.GONE);
				} else {
					holder.shopAuc_price1.setVisibility(View.VISIBLE);
					holder.shopAuc_price1.setText("￥" + data.getShopAuc().get(0).getReserve_price());
				}

				// Each slot has its own listener class, which receives the whole shop record
				// rather than the single item.
				holder.shopAuc_pic1.setOnClickListener(new GoodsFirstClickListener(this, data));
			}

			if (len > 1) {
				holder.mV.findViewById(R.id.goods_good_price_container2).setVisibility(View.VISIBLE);
				if (data.getShopAuc().get(1).getPict_url() != null && !data.getShopAuc().get(1).getPict_url().trim().isEmpty()) {
					holder.shopAuc_pic2.setVisibility(View.VISIBLE);
					if (!setImageDrawable(TaoToolBox.picUrlProcess(SHOP_PIC_BASE_URL + data.getShopAuc().get(1).getPict_url(), PIC_SCALE), holder.shopAuc_pic2)) {
						holder.shopAuc_pic2.setImageResource(R.drawable.y_img50x50);
					}
				} else {
					holder.shopAuc_pic2.setVisibility(View.GONE);
				}

				String price = data.getShopAuc().get(1).getReserve_price();
				if (price == null || price.trim().equals("")) {
					holder.shopAuc_price2.setVisibility(View.GONE);
				} else {
					holder.shopAuc_price2.setVisibility(View.VISIBLE);
					holder.shopAuc_price2.setText("￥" + data.getShopAuc().get(1).getReserve_price());

				}
				holder.shopAuc_pic2.setOnClickListener(new GoodsSecondClickListener(this, data));
			}

			if (len > 2) {
				holder.mV.findViewById(R.id.goods_good_price_container3).setVisibility(View.VISIBLE);
				if (data.getShopAuc().get(2).getPict_url() != null && !data.getShopAuc().get(2).getPict_url().trim().isEmpty()) {
					holder.shopAuc_pic3.setVisibility(View.VISIBLE);
					if (!setImageDrawable(TaoToolBox.picUrlProcess(SHOP_PIC_BASE_URL + data.getShopAuc().get(2).getPict_url(), PIC_SCALE), holder.shopAuc_pic3)) {
						holder.shopAuc_pic3.setImageResource(R.drawable.y_img50x50);
					}
				} else {
					holder.shopAuc_pic3.setVisibility(View.GONE);
				}

				String price = data.getShopAuc().get(2).getReserve_price();
				if (price == null || price.trim().equals("")) {
					holder.shopAuc_price3.setVisibility(View.GONE);
				} else {
					holder.shopAuc_price3.setVisibility(View.VISIBLE);
					holder.shopAuc_price3.setText("￥" + data.getShopAuc().get(2).getReserve_price());

				}

				holder.shopAuc_pic3.setOnClickListener(new GoodsThirdClickListener(this, data));
			}
		} else {
			// With no hot-item list all containers are hidden, but the shopAucs strip keeps the
			// visibility getView gave it.
			holder.mV.findViewById(R.id.goods_good_price_container1).setVisibility(View.GONE);
			holder.mV.findViewById(R.id.goods_good_price_container2).setVisibility(View.GONE);
			holder.mV.findViewById(R.id.goods_good_price_container3).setVisibility(View.GONE);
		}
	}
}
