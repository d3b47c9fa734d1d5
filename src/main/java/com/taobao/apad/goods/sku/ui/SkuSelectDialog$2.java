package com.taobao.apad.goods.sku.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

/**
 * Error callback for the area request. It resets the same flag the success callback sets.
 */
public class SkuSelectDialog$2 implements IBusinessListener<APIEvent.ErrorEvent> {
    final /* synthetic */ SkuSelectDialog this$0;

    public SkuSelectDialog$2(SkuSelectDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent event) {
        SkuSelectDialog.setAreaReady(this.this$0, false);
    }
}
