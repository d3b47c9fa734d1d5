package com.taobao.apad.goods.sku.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

/**
 * Failure callback for the area request. It resets the flag in the same way as the error callback.
 */
public class SkuSelectDialog$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final /* synthetic */ SkuSelectDialog this$0;

    public SkuSelectDialog$3(SkuSelectDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onHappen(APIEvent.FailureEvent event) {
        SkuSelectDialog.setAreaReady(this.this$0, false);
    }
}
