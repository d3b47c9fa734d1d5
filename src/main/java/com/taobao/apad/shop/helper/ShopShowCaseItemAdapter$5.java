/*
 * Success listener for the showcase item request: it logs the success and hands the event to the
 * adapter's item success handling, which is separate from the showcase success path.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$5 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$5(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        TaoLog.Logw("ShopShowCaseItemAdapter", "item biz suc event");
        ShopShowCaseItemAdapter.accessHandleItemSuccess(adapter, event);
    }
}
