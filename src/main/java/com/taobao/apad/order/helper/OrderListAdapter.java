/*
 * List adapter that draws each order row as an OrderSectionListItemView, feeding it the row's
 * bought-list cell, the adapter's binder and the current manage mode. The section type and manage
 * mode are set on the adapter first and then applied as getView builds or reuses rows.
 */
package com.taobao.apad.order.helper;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.order.views.OrderSectionListItemView;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;

import unnamed.OrderStatus;

public class OrderListAdapter extends ListBaseAdapter {
    private Context context = null;
    private OrderStatus orderSectionType = OrderStatus.None;
    /**
     * Passed unchanged to every row on each getView call, so a new value reaches rows as getView
     * binds them.
     */
    private byte manageMode = 0;

    public OrderListAdapter(Context context, int resId) {
        super(context, resId);
        this.context = context;
    }

    public void setOrderSectionType(OrderStatus type) {
        this.orderSectionType = type;
    }

    public void setManageMode(byte manageMode) {
        this.manageMode = manageMode;
    }

    @Override
    protected void bindView(ViewHolder itemViewHolder, ItemDataObject itemDataObject) {
    }

    @Override
    protected ViewHolder view2Holder(View itemView) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaoLog.Logi("OrderListAdapter","getView(" + position + "): ");

        OrderSectionListItemView itemView;
        // The section type is applied only when a row view is first created; a recycled view keeps
        // the type it was created with.
        if (convertView == null) {
            itemView = new OrderSectionListItemView(context);
            itemView.setOrderSctionType(this.orderSectionType);
        } else {
            itemView = (OrderSectionListItemView) convertView;
        }

        ItemDataObject data = mData.get(position);
        itemView.setImageBinder(binder);
        // The payload of every item must be a MtopOrderQueryOrderListResponseDataBoughtListCell,
        // or this cast throws ClassCastException.
        itemView.refresh((MtopOrderQueryOrderListResponseDataBoughtListCell) data.getData());
        // 设置管理状态
        itemView.setManageMode(manageMode);
        return itemView;
    }

}
