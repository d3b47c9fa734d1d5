/*
 * Holds the child views of one rating row, which ShopRateAdapter.view2Holder looks up and bindView
 * fills from RateData.
 */
package com.taobao.apad.shop.helper;

import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.view.UserLevel;
import com.veltara.datalogic.ViewHolder;

class ShopRateItemViewHolder extends ViewHolder {
    public TextView auctionPrice;
    public TextView auctionTitle;
    public TextView date_sku;
    public TextView rateContent;
    public ImageView rateIcon;
    public TextView reply;
    public UserLevel userLevel;
    public TextView userNick;
}
