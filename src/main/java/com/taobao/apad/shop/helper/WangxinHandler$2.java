package com.taobao.apad.shop.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.WangxinStatusHandler;

/**
 * All success handling goes to WangxinStatusHandler.handleStatusSuccess. This listener keeps no
 * state of its own.
 */
public class WangxinHandler$2 implements IBusinessListener<APIEvent.SuccessEvent> {
    final WangxinStatusHandler this$0;

    public WangxinHandler$2(WangxinStatusHandler handler) {
        this$0 = handler;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {

        WangxinStatusHandler.handleStatusSuccess(this$0, event);

    }
}
