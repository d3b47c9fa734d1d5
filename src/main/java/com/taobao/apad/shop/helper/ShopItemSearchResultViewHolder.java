/*
 * Holds the child views of one shop item grid cell, which ShopItemGridAdapter.view2Holder fills,
 * and setDo records the data object the cell shows in the inherited bindedDo field.
 */
package com.taobao.apad.shop.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ViewHolder;

public class ShopItemSearchResultViewHolder extends ViewHolder {
    public ImageView item_pic;
    public TextView item_title;
    public TextView new_price;
    public ImageView new_price_bg;
    public TextView old_price;
    public TextView sales_volume;
    public ImageView tmall_icon;
    public View view;
    public String aucId = null;

    public void setDo(ItemDataObject bindedDo) {
        this.bindedDo = bindedDo;
    }
}
