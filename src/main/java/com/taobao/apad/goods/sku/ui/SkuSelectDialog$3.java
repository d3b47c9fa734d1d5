/*
 * Failure callback for the area request, handled like the error case: the area-ready flag is
 * cleared and nothing else changes.
 */
package com.taobao.apad.goods.sku.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

public class SkuSelectDialog$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final SkuSelectDialog dialog;

    public SkuSelectDialog$3(SkuSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onHappen(APIEvent.FailureEvent event) {
        SkuSelectDialog.setAreaReady(this.dialog, false);
    }
}
