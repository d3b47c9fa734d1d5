package com.taobao.apad.goods.sku.ui;

import com.alibaba.fastjson.JSON;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import unnamed.CateTagResponseData;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

/**
 * Success callback for the area request. It parses the response and then updates the dialog's
 * state.
 */
public class SkuSelectDialog$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final /* synthetic */ SkuSelectDialog this$0;

    public SkuSelectDialog$1(SkuSelectDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        HttpResponse response = event.getResponse(HttpResponse.class);
        // With a null response nothing happens, and the flag written below keeps its previous
        // value.
        if (response != null) {
            SkuSelectDialog.getSkuModel(this.this$0).setAllAreas(JSON.parseObject(response.getData(), CateTagResponseData.class).getData().getResult());
            // This order matters: the flag is set true only after setAllAreas has received the
            // parsed result, and refreshArea runs last.
            SkuSelectDialog.setAreaReady(this.this$0, true);
            SkuSelectDialog.refreshArea(this.this$0);
        }
    }
}
