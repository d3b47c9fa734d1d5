/*
 * Handles an error event for the address-list call in ChooseAddressFace: it toasts the API text
 * and shows the network-status message with the refresh tip.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.UtLogger;
import com.taobao.apad.mytao.ui.ChooseAddressFace;
import unnamed.ToastHelper;

public class ChooseAddressFace$8 implements IBusinessListener<APIEvent.ErrorEvent> {
    final ChooseAddressFace chooseAddressFace;

    public ChooseAddressFace$8(ChooseAddressFace chooseAddressFace) {
        this.chooseAddressFace = chooseAddressFace;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        ToastHelper.showTip(event.getApiText());

        int errorIcon = LoadPage.errorIcon9;
        String noneText = APadApplication.me().getResources().getString(R.string.mytao_load_error_entruenetstatus);
        String refreshText = APadApplication.me().getResources().getString(R.string.mytao_load_error_refreshtip);
        // Retry uses the same reload listener as the failure handler, whereas AddressListFace
        // wires its error path to a separate refresh listener.
        ChooseAddressFace.getLoadPage(chooseAddressFace).showError(errorIcon, noneText, refreshText,
                ChooseAddressFace.getReloadListener(chooseAddressFace));
        UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_get_fail","can't get address list",""); 
    }
}
