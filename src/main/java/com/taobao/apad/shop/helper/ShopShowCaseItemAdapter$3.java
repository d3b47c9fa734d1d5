package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopShowCaseItemAdapter this$0;

    public ShopShowCaseItemAdapter$3(ShopShowCaseItemAdapter adapter) {
        super();
        this$0 = adapter;
    }

    /**
     * A showcase failure is consumed here. The loaded flag is cleared first, then the data
     * listener is called with the adapter's current data.
     */
    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge("ShopShowCaseItemAdapter", ApiEventLogHelper.makeLogInfo(event));
        ShopShowCaseItemAdapter.accessSetLoaded(this$0, false);
        ShopShowCaseItemAdapter.accessDataListener(this$0).onDataChanged(ShopShowCaseItemAdapter.accessData(this$0));
    }
}
