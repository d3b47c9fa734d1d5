/*
 * Handles a failed call for the seller's chat status. It logs the event with a "FailureEvent "
 * prefix and reports an availability error whose detail names the seller.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import unnamed.UtLogger;
import unnamed.WangxinStatusHandler;

public class WangxinHandler$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final WangxinStatusHandler handler;

    public WangxinHandler$3(WangxinStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge(WangxinStatusHandler.TAG, "FailureEvent " + ApiEventLogHelper.makeLogInfo(event));
        // The detail is built as id, slash, seller id, colon, API code. For example, id 7, seller
        // id 99 and code X give "7/99:X". Each part calls getSeller, so the seller must be set.
        UtLogger.errorAvailability(R.string.ut_shop,"loadww_error", "load wangwang status or chat with seller error", WangxinStatusHandler.getSeller(handler).getId() + "/" + WangxinStatusHandler.getSeller(handler).getSellerId() + ":" + event.getApiCode());
    }
}
