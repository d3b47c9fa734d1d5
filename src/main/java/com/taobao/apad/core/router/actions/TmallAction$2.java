/*
 * Failure listener for the shop lookup. It dismisses the handler's loading dialog if it is
 * showing, then routes the handler's current intent again without reading the failure details.
 */
package com.taobao.apad.core.router.actions;

import android.app.Dialog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopRouteHandler;

/**
 * 查询失败时按网页打开
 */
public class TmallAction$2 implements IBusinessListener<APIEvent.FailureEvent> {
    final ShopRouteHandler handler;

    public TmallAction$2(ShopRouteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onHappen(APIEvent.FailureEvent event) {
        Dialog dialog = ShopRouteHandler.getLoadingDialog(handler);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ShopRouteHandler.routeIntent(handler, ShopRouteHandler.getCurrentIntent(handler));
    }
}
