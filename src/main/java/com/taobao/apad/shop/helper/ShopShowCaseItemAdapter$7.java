/*
 * Error listener for the showcase item request, marked stopPropagation, with the same steps as the
 * item failure listener: log, handle the failed request, then refresh the items.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$7 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$7(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge("ShopShowCaseItemAdapter", ApiEventLogHelper.makeLogInfo(event));
        // event.getRequest() gives the request that errored, so the adapter deals with that
        // request before the refresh.
        ShopShowCaseItemAdapter.accessHandleFailedRequest(adapter, event.getRequest());
        ShopShowCaseItemAdapter.accessRefreshItems(adapter);
    }
}
