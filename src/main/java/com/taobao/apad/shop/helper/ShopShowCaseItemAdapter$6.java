/*
 * Failure listener for the showcase item request, marked stopPropagation: it logs the event,
 * passes the failed request to the adapter's failed-request handling and then refreshes the
 * adapter's items.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$6 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$6(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopShowCaseItemAdapter", ApiEventLogHelper.makeLogInfo(event));
        ShopShowCaseItemAdapter.accessHandleFailedRequest(adapter, event.getRequest());
        // The refresh runs after the failed request is handled, so it sees the adapter state that
        // handling leaves.
        ShopShowCaseItemAdapter.accessRefreshItems(adapter);
    }
}
