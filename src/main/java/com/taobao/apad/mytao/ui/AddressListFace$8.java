/*
 * Handles an error event for the address-list call in AddressListFace: it toasts the API text when
 * present and shows the loading page's error state with the network-status message, the refresh
 * tip and the face's refresh listener.
 */
package com.taobao.apad.mytao.ui;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import unnamed.UtLogger;
import com.taobao.apad.mytao.ui.AddressListFace;
import unnamed.ToastHelper;

public class AddressListFace$8 implements IBusinessListener<APIEvent.ErrorEvent> {
    final AddressListFace addressListFace;

    public AddressListFace$8(AddressListFace addressListFace) {
        this.addressListFace = addressListFace;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.ErrorEvent event) {
        TaoLog.Loge(AddressListFace.TAG, "AddressErrorEvent");
        
        String errorText = event.getApiText();
        if (errorText != null) {
            ToastHelper.showTip(errorText);
        }
       
        // Unlike the failure handler, nothing from the response is read and no commitFail is sent;
        // only the availability error is logged.
        int errorIcon = LoadPage.errorIcon9;
        String noneText = APadApplication.me().getResources().getString(R.string.mytao_load_error_entruenetstatus);
        String refreshText = APadApplication.me().getResources().getString(R.string.mytao_load_error_refreshtip);
        AddressListFace.getLoadPage(addressListFace).showError(errorIcon, noneText, refreshText,
                AddressListFace.getRefreshListener(addressListFace));
        UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_get_fail","can't get address list",""); 
    }
}
