/*
 * Forwards a business API success event to ShopCollectHandler.dispatchSuccess for the handler
 * given at construction, without logging it.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopCollectHandler;

public class CollectSuccessHandler implements IBusinessListener<APIEvent.SuccessEvent> {
    /**
     * Fixed at construction; every success event is dispatched against this one handler.
     */
    final ShopCollectHandler handler;

    public CollectSuccessHandler(ShopCollectHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Forwards success to the handler. Unlike its failure and error listeners, it is not marked to
     * stop propagation.
     */
    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ShopCollectHandler.dispatchSuccess(handler, event);
    }
}
