/*
 * Holds the views of one goods cell so the adapter can bind data without looking views up again;
 * setDo records the bound data object, which getView compares to skip rebinding.
 */
package com.taobao.apad.search.helper;

import android.widget.ImageView;
import android.widget.TextView;

import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ViewHolder;

/**
 * 商品列表ViewHolder
 */
public class SearchGoodsViewHolder extends ViewHolder{
	
	public ImageView item_pic;
	public TextView item_title;
	public TextView new_price;
	public TextView sales_volume;
	public TextView tv_yunfei;
	public TextView tv_chandi;
	public TextView tv_zttype;
	public ImageView img_hotOrTmall;
	public ImageView new_price_bg;
	public ImageView icon_dy5z;
	public ImageView icon_khj;
	

	
	public void setDo(ItemDataObject bindedDo) {
		this.bindedDo = bindedDo;
	}
	
	
}
