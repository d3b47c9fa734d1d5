/*
 * Handles an error event for the seller's chat status by logging it with an "ErrorEvent " prefix
 * under the handler's tag. It reports nothing and starts no further work.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import unnamed.WangxinStatusHandler;

public class WangxinHandler$4 implements IBusinessListener<APIEvent.ErrorEvent> {
    final WangxinStatusHandler handler;

    public WangxinHandler$4(WangxinStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge(WangxinStatusHandler.TAG, "ErrorEvent " + ApiEventLogHelper.makeLogInfo(event));
    }
}
