/*
 * Success callback for the dialog's area request: the response body is parsed with fastjson into
 * CateTagResponseData, its result goes to the dialog's SkuModel through setAllAreas, and the
 * dialog is then marked area-ready and refreshed. The static helpers on SkuSelectDialog give it
 * access to the dialog's model, flag and refresh step.
 */
package com.taobao.apad.goods.sku.ui;

import com.alibaba.fastjson.JSON;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.util.HttpResponse;

import unnamed.CateTagResponseData;
import com.taobao.apad.goods.sku.ui.SkuSelectDialog;

public class SkuSelectDialog$1 implements IBusinessListener<APIEvent.SuccessEvent> {
    final SkuSelectDialog dialog;

    public SkuSelectDialog$1(SkuSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        HttpResponse response = event.getResponse(HttpResponse.class);
        // A success event without an HttpResponse is ignored, so neither the flag nor the view
        // changes.
        if (response != null) {
            SkuSelectDialog.getSkuModel(this.dialog).setAllAreas(JSON.parseObject(response.getData(), CateTagResponseData.class).getData().getResult());
            // This order matters: the flag is set true only after setAllAreas has received the
            // parsed result, and refreshArea runs last.
            SkuSelectDialog.setAreaReady(this.dialog, true);
            SkuSelectDialog.refreshArea(this.dialog);
        }
    }
}
