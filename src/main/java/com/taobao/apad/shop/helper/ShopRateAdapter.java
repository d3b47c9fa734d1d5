/*
 * List adapter for shop rating rows: view2Holder looks up a row's child views once, and bindView
 * fills them from the RateData inside each data object. setRateCat and setIsMall decide whether
 * the good, normal or bad rating icon appears, and a non-blank shop reply is shown with a prefix.
 */
package com.taobao.apad.shop.helper;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.view.UserLevel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import unnamed.RateData;

/**
 * @Description 评论数据适配器，可重用
 */
public class ShopRateAdapter extends ListBaseAdapter {

    private static final String TAG = "SearchShopListAdapter";

    private Context mContext;
    /**
     * Starts at Integer.MIN_VALUE so no category matches until setRateCat is called; only category
     * 2 on a non-mall shop shows the rating icon.
     */
    private int mRateCat = Integer.MIN_VALUE;
    private boolean isMall = false;

    public ShopRateAdapter(Context context, int res) {
        super(context, res);
        this.mContext = context;
    }

    @Override
    protected ViewHolder view2Holder(View view) {
        ShopRateItemViewHolder holder = new ShopRateItemViewHolder();

        holder.auctionTitle = (TextView) view.findViewById(R.id.shop_rate_item_auction_title);
        holder.auctionPrice = (TextView) view.findViewById(R.id.shop_rate_item_auction_price);
        holder.rateContent = (TextView) view.findViewById(R.id.shop_rate_item_rate_content);
        holder.userNick = (TextView) view.findViewById(R.id.shop_rate_item_user_nick);
        holder.date_sku = (TextView) view.findViewById(R.id.shop_rate_item_date_sku);
        holder.userLevel = (UserLevel) view.findViewById(R.id.shop_rate_item_user_level);
        holder.rateIcon = (ImageView) view.findViewById(R.id.shop_rate_item_user_rate_icon);
        holder.reply = (TextView) view.findViewById(R.id.shop_rate_item_reply);
        return holder;
    }

    @Override
    protected void bindView(ViewHolder holder, ItemDataObject data) {
        // The cast expects holders made by view2Holder, and data must not be null because getData
        // is called before any check.
        ShopRateItemViewHolder item = (ShopRateItemViewHolder) holder;
        final RateData mRateItem = (RateData) data.getData();
        if (mRateItem == null) {
            TaoLog.Loge(TAG, "data is null");
            return;
        }

        // With category 2 and a non-mall shop, rating results 1, 0 and -1 pick the good, normal
        // and bad icons; other values set no new image.
        if (!isMall && mRateCat == 2) {
            item.rateIcon.setVisibility(View.VISIBLE);

            int rate = mRateItem.getRateResult();
            if (rate == 1) {
                item.rateIcon.setImageResource(R.drawable.rate_good);
            } else if (rate == 0) {
                item.rateIcon.setImageResource(R.drawable.rate_normal);
            } else if (rate == -1) {
                item.rateIcon.setImageResource(R.drawable.rate_bad);
            }
        } else {
            item.rateIcon.setVisibility(View.GONE);
        }

        item.auctionPrice.setText(mContext.getResources().getString(R.string.shop_price_unit) + mRateItem.getAuctionPrice());
        item.auctionTitle.setText(mRateItem.getAuctionTitle());
        item.rateContent.setText(mRateItem.getRateContent() + "");
        item.userNick.setText(mRateItem.getDisplayUserNick());
        item.date_sku.setText(mRateItem.getRateDate() + " " + mRateItem.getAuctionSku());
        // The first level argument is 0, the second is display level 1 lowered by one, so 5
        // becomes 4, and the third is display level 2 as given.
        item.userLevel.setLevel(0, mRateItem.getDispalyRateLevel1() - 1, mRateItem.getDispalyRateLevel2());

        String replyText = mRateItem.getReply();
        // A null or whitespace-only reply hides the reply view; any other reply is shown after the
        // bracketed prefix.
        if ((replyText == null) || replyText.trim().equals("")) {
            item.reply.setVisibility(View.GONE);
        } else {
            replyText = "[掌柜回复] " + replyText;
            item.reply.setVisibility(View.VISIBLE);
            item.reply.setText(replyText);
        }
    }

    public void setRateCat(int rateCat) {
        this.mRateCat = rateCat;
    }

    public void setIsMall(boolean isMall) {
        this.isMall = isMall;
    }
}
