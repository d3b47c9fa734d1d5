/*
 * Handles a failed address-list call for AddressListFace: it toasts the API text when there is
 * one, shows the loading page's error state with a retry listener and reports the failure to the
 * stats calls.
 */
package com.taobao.apad.mytao.ui;

import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponse;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseData;

import unnamed.UtLogger;
import com.taobao.apad.mytao.ui.AddressListFace;
import unnamed.ToastHelper;

public class AddressListFace$7 implements IBusinessListener<APIEvent.FailureEvent> {
    final AddressListFace addressListFace;

    public AddressListFace$7(AddressListFace addressListFace) {
        this.addressListFace = addressListFace;
    }

    @Override
    @Happen(stopPropagation = true)
    public void onHappen(APIEvent.FailureEvent event) {
        TaoLog.Loge(AddressListFace.TAG, "AddressFailureEvent");
        
        String errorText = event.getApiText();
        if (errorText != null) {
            ToastHelper.showTip(errorText);
        }
        
        // Icon and tip text are fixed on this path; only the main message varies.
        int errorIcon = LoadPage.errorIcon1;
        String tipText = APadApplication.me().getResources().getString(R.string.mytao_load_error_refreshtip);
        
        // The response is read even on failure because an empty list there changes the message; a
        // null list or null data keeps the API text, which may itself be null.
        ComTaobaoMtopDeliverGetAddressListResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetAddressListResponse.class);
        if (result != null) {
            ComTaobaoMtopDeliverGetAddressListResponseData addressData = result.getData();
            // An empty list shows the "no address" text instead of the API error
            if(addressData != null && addressData.getAddressList()!=null && addressData.getAddressList().size() < 1) {
                errorText = APadApplication.me().getResources().getString(R.string.mytao_load_none_address);
            }
        }
        
        // The retry listener here differs from the refresh listener used by the error-event
        // handler.
        AddressListFace.getLoadPage(addressListFace).showError(errorIcon, errorText, tipText,
                AddressListFace.getRetryListener(addressListFace));
        UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_get_fail","can't get address list",""); 
        // commitFail gets the event's own code and text, so the stats keep the API text even when
        // the screen shows the no-address message.
        UtLogger.commitFail("DeliveryAddress", "LoadDeliveryAddress", event.getApiCode(), event.getApiText());
    }
}
