/*
 * Error listener for the showcase request, marked stopPropagation; it only logs the event and,
 * unlike the failure listener, neither changes the loaded flag nor notifies the data listener.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class ShopShowCaseItemAdapter$4 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopShowCaseItemAdapter adapter;

    public ShopShowCaseItemAdapter$4(ShopShowCaseItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge("ShopShowCaseItemAdapter", ApiEventLogHelper.makeLogInfo(event));
    }
}
