/*
 * Failure listener for the showcase request, marked stopPropagation: it logs the event, marks the
 * adapter as not loaded and passes the adapter's current data to its data listener, so that
 * listener sees the data as it stands after the failure.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$3(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopShowCaseItemAdapter", ApiEventLogHelper.makeLogInfo(event));
        // Cleared before the listener is notified, so the callback already sees loaded as false.
        ShopShowCaseItemAdapter.accessSetLoaded(adapter, false);
        ShopShowCaseItemAdapter.accessDataListener(adapter).onDataChanged(ShopShowCaseItemAdapter.accessData(adapter));
    }
}
