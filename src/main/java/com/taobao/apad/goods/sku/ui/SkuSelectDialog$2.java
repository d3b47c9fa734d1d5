/*
 * Error callback for the same area request: it only clears the dialog's area-ready flag, without
 * refreshing the area view or touching the model.
 */
package com.taobao.apad.goods.sku.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

public class SkuSelectDialog$2 implements IBusinessListener<APIEvent.ErrorEvent> {
    final SkuSelectDialog dialog;

    public SkuSelectDialog$2(SkuSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent event) {
        SkuSelectDialog.setAreaReady(this.dialog, false);
    }
}
