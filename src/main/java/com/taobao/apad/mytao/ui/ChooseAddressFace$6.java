/*
 * Handles a successful address-list response for ChooseAddressFace: it stores the list on the
 * face, then renders it into the address list view when it has entries or shows an error state
 * with a fixed message when it is null or empty.
 */
package com.taobao.apad.mytao.ui;

import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponse;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseData;

import unnamed.AddressListModel;
import unnamed.AddressListRenderer;
import com.taobao.apad.mytao.ui.ChooseAddressFace;
import unnamed.ChooseAddressNullConverter;

public class ChooseAddressFace$6 implements IBusinessListener<APIEvent.SuccessEvent> {
    final ChooseAddressFace chooseAddressFace;

    public ChooseAddressFace$6(ChooseAddressFace chooseAddressFace) {
        this.chooseAddressFace = chooseAddressFace;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ComTaobaoMtopDeliverGetAddressListResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetAddressListResponse.class);
        if (result != null) {
            ComTaobaoMtopDeliverGetAddressListResponseData addressData = result.getData();
            if (addressData != null) {
                // The list is stored before the check, so a null or empty result also replaces any
                // list held from an earlier load.
                ChooseAddressFace.setAddressList(chooseAddressFace, addressData.getAddressList());
                if (ChooseAddressFace.getAddressList(chooseAddressFace) != null
                        && !ChooseAddressFace.getAddressList(chooseAddressFace).isEmpty()) {                       
                    ChooseAddressFace.getLoadPage(chooseAddressFace).hide();
                    
                    AddressListModel orderAddressModel = new AddressListModel();       
                    // The target view is looked up under the face's root view on each response
                    // rather than kept in a field.
                    ViewGroup viewGroup = (ViewGroup)ChooseAddressFace.getRootView(chooseAddressFace).findViewById(R.id.address_listview);
                    AddressListRenderer renderer = new AddressListRenderer(viewGroup);
                    renderer.updateModel(orderAddressModel);
                    orderAddressModel.addValueConverter(new ChooseAddressNullConverter(this));
                    orderAddressModel.update(ChooseAddressFace.getAddressList(chooseAddressFace),
                            new String[]{"deliverId", "addressDetail", "fullName", "province", "city", "area", "status"});
                } else {
                    // Unlike AddressListFace, an empty list here ends in the error state, and no
                    // retry listener is passed. A null response or null data leaves the screen as
                    // it was.
                    ChooseAddressFace.getLoadPage(chooseAddressFace).showError(LoadPage.errorIcon3, "您还没有收获地址，请新建收货地址");
                }
            }

        }
    }
}
