/*
 * Holds direct references to one shop row's child views, filled by
 * SearchShopResultListAdapter.view2Holder and read by its getView and bindView; mV is the row root
 * used for further lookups.
 */
package com.taobao.apad.search.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.view.UserLevel;
import com.veltara.datalogic.ViewHolder;

public class SearchShopViewHolder extends ViewHolder {
	public ImageView shop_pic, tmall_icon,costumer_guard;
	public TextView seller_nick, sale_info, shop_title, totalsold_procnt,
			good_rate,fresh_item_count,promotion_count;
	public View service_compare;
	public View shopAucs;
	public UserLevel rate_icon;
	public ImageView shopAuc_pic1, shopAuc_pic2, shopAuc_pic3;
	public TextView shopAuc_price1, shopAuc_price2, shopAuc_price3;
	public View mV;
}
