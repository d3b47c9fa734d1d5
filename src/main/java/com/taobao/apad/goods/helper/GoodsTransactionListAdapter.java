/*
 * Binds transaction record rows. view2Holder looks up the row's child views once into a
 * GoodsTransactionViewHolder, and bindView fills them from the TransactionRateData carried by each
 * ItemDataObject. Along the way it turns the rating count into a two-part buyer level and the VIP
 * code into a badge drawable.
 */
package com.taobao.apad.goods.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.view.UserLevel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import unnamed.RateLevelUtils;
import unnamed.TransactionRateData;

public class GoodsTransactionListAdapter extends ListBaseAdapter {


	public static class GoodsTransactionViewHolder extends ViewHolder {
		public TextView buyer;
		public TextView price;
		public TextView number;
		public TextView paytime;
		public TextView style;
		public UserLevel level;
		public ImageView vip;
	}


	public GoodsTransactionListAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	protected ViewHolder view2Holder(View view) {
		// Each lookup returns null if the layout lacks that id; of these, only price is checked
		// before use in bindView.
		GoodsTransactionViewHolder holder = new GoodsTransactionViewHolder();
		holder.buyer = (TextView) view.findViewById(R.id.trans_buyer);
		holder.price = (TextView) view.findViewById(R.id.trans_price);
		holder.number = (TextView) view.findViewById(R.id.trans_number);
		holder.paytime = (TextView) view.findViewById(R.id.trans_paytime);
		holder.style = (TextView) view.findViewById(R.id.trans_style);
		holder.level = (UserLevel) view.findViewById(R.id.trans_level);
		holder.vip = (ImageView) view.findViewById(R.id.trans_vip);
		return holder;
	}

	@Override
	protected void bindView(ViewHolder holder, ItemDataObject object) {
		// A null item or a null holder leaves the row unchanged.
		if (object == null) {
			return;
		}
		if (holder == null) {
			return;
		}
		GoodsTransactionViewHolder itemHolder = (GoodsTransactionViewHolder) holder;
		TransactionRateData transactionRateData = (TransactionRateData) object.getData();
		if (transactionRateData != null) {
			itemHolder.buyer.setText(transactionRateData.getBuyerNick());
			
			// Price is optional in the layout; when the view is present it is filled and made
			// visible.
			if (itemHolder.price != null) {
				itemHolder.price.setText(transactionRateData.getPrice());
				itemHolder.price.setVisibility(View.VISIBLE);
			}
			itemHolder.number.setText(String.valueOf(transactionRateData.getQuantity()));
			itemHolder.paytime.setText(transactionRateData.getPayTime());
			itemHolder.style.setText(transactionRateData.getSkuDesc());
			// The rating count is narrowed to int and mapped by RateLevelUtils to a level. That
			// level is split into a group of five and a step within it, with a remainder of 0
			// shown as step 5: level 7 gives 1 and 2, level 10 gives 1 and 5, and level 3 gives 0
			// and 3.
			int level = RateLevelUtils.getLevel(Long.valueOf(transactionRateData.getRateNum()).intValue());
			int backLevel = (level - 1) / 5;
			int forwardLevel = level % 5;
			itemHolder.level.setLevel(0, backLevel, forwardLevel == 0 ? 5 : forwardLevel);
			itemHolder.vip.setBackgroundResource(getVipResId(transactionRateData.getVipCode()));
		}
		
	
	}

	/**
	 * Codes 1 through 6 each pick their own badge; any other code, including 0 or a negative
	 * value, falls back to the default badge.
	 */
	private int getVipResId(int vipCode) {
		switch(vipCode)
		{
		case 1:
			return R.drawable.vip_jinbi;
		case 2:
			return R.drawable.vip_jinzuan;
		case 3:
			return R.drawable.vip_qiye;
		case 4:
			return R.drawable.vip_xiaoqiye;
		case 5:
			return R.drawable.vip_peier;
		case 6:
			return R.drawable.vip_peierplus;
		default:
			return R.drawable.vip_default;
		}
	}
}
