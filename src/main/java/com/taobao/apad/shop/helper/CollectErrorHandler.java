/*
 * Routes a business API error event to ShopCollectHandler.dispatchError for the handler given at
 * construction; the listener keeps no state beyond that handler.
 */
package com.taobao.apad.shop.helper;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopCollectHandler;

public class CollectErrorHandler implements IBusinessListener<APIEvent.ErrorEvent> {
    /**
     * Set once in the constructor; every error event is dispatched against this handler.
     */
    final ShopCollectHandler handler;

    public CollectErrorHandler(ShopCollectHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Errors go to the handler's error handling without being logged here. Propagation stops at
     * this listener.
     */
    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        ShopCollectHandler.dispatchError(handler, event);
    }
}
