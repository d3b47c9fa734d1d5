/*
 * Error listener that follows the same steps as the failure case: dismiss the loading dialog if it
 * is showing, then route the current intent again; the event itself is not read.
 */
package com.taobao.apad.core.router.actions;

import android.app.Dialog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.ShopRouteHandler;

/**
 * 网络错误时按网页打开
 */
public class TmallAction$3 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ShopRouteHandler handler;

    public TmallAction$3(ShopRouteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent event) {
        Dialog dialog = ShopRouteHandler.getLoadingDialog(handler);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ShopRouteHandler.routeIntent(handler, ShopRouteHandler.getCurrentIntent(handler));
    }
}
