/*
 * Receives a business API failure event, writes one error log line built from the event under the
 * shop handler's tag, and then forwards the event to ShopCollectHandler.dispatchFailure for the
 * handler given at construction.
 */
package com.taobao.apad.shop.helper;

import android.taobao.util.TaoLog;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ApiEventLogHelper;
import unnamed.ShopCollectHandler;

public class CollectFailureHandler implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopCollectHandler handler;

    public CollectFailureHandler(ShopCollectHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Logs the failure under the handler's tag with a "FailureEvent " prefix, then hands it to the
     * handler. Other listeners do not receive it.
     */
    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        // Logging happens before dispatch, so the line is written even if dispatch throws.
        TaoLog.Loge(ShopCollectHandler.TAG, (new StringBuilder()).append("FailureEvent ").append(
                ApiEventLogHelper.makeLogInfo(event)).toString());
        ShopCollectHandler.dispatchFailure(handler, event);
    }
}
