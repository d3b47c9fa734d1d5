/*
 * Passes a successful call's event to the status handler's success method, along with the handler.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.WangxinStatusHandler;

public class WangxinHandler$2 implements IBusinessListener<APIEvent.SuccessEvent> {
    final WangxinStatusHandler handler;

    public WangxinHandler$2(WangxinStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {

        WangxinStatusHandler.handleStatusSuccess(handler, event);

    }
}
