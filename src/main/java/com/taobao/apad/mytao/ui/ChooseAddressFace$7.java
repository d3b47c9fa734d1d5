/*
 * Handles a failed address-list call for ChooseAddressFace by toasting the API text, showing the
 * loading page's error state with the no-address message, the refresh tip and the reload listener,
 * then logging an availability error.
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

public class ChooseAddressFace$7 implements IBusinessListener<APIEvent.FailureEvent> {
    final ChooseAddressFace chooseAddressFace;

    public ChooseAddressFace$7(ChooseAddressFace chooseAddressFace) {
        this.chooseAddressFace = chooseAddressFace;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        String errorText = event.getApiText();
        ToastHelper.showTip(errorText);

        // The response is not read, so every failure shows the no-address message whatever the
        // list held.
        int errorIcon = LoadPage.errorIcon1;
        String noneText = APadApplication.me().getResources().getString(R.string.mytao_load_none_address);
        String refreshText = APadApplication.me().getResources().getString(R.string.mytao_load_error_refreshtip);
        ChooseAddressFace.getLoadPage(chooseAddressFace).showError(errorIcon, noneText, refreshText,
                ChooseAddressFace.getReloadListener(chooseAddressFace));
        UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_get_fail","can't get address list",""); 
    }
}
