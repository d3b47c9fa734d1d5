/*
 * Success listener for the showcase request: it logs the success and hands the event to the
 * adapter's showcase success handling.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$2 implements IBusinessListener<APIEvent.SuccessEvent> {
    /**
     * The adapter that receives the event, set once in the constructor.
     */
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$2(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        TaoLog.Logw("ShopShowCaseItemAdapter", "biz suc event");
        ShopShowCaseItemAdapter.accessHandleShowCaseSuccess(adapter, event);
    }
}
