/*
 * Handles a successful address-list response for AddressListFace: when the response carries a
 * list, it hides the loading page, binds a new AddressListModel to a renderer over the face's list
 * view, fills it with the entries, then logs and reports a successful load. A null response, data
 * or list leaves the screen unchanged.
 */
package com.taobao.apad.mytao.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponse;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseData;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListResponseDataAddressList;

import unnamed.AddressListModel;
import unnamed.UtLogger;
import unnamed.AddressListRenderer;
import com.taobao.apad.mytao.ui.AddressListFace;
import unnamed.AddressNullConverter;

public class AddressListFace$6 implements IBusinessListener<APIEvent.SuccessEvent> {
    final AddressListFace addressListFace;

    public AddressListFace$6(AddressListFace addressListFace) {
        this.addressListFace = addressListFace;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ComTaobaoMtopDeliverGetAddressListResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetAddressListResponse.class);
        if (result != null) {
            ComTaobaoMtopDeliverGetAddressListResponseData addressData = result.getData();
            if (addressData != null) {
                List<ComTaobaoMtopDeliverGetAddressListResponseDataAddressList> addressList = 
                                addressData.getAddressList();
                // A non-null but empty list still takes this path, so the loading page is hidden
                // and no rows are rendered.
                if (addressList != null) {
                    AddressListFace.getLoadPage(addressListFace).hide();

                    AddressListModel addressListModel = new AddressListModel();
                    AddressListRenderer renderer = new AddressListRenderer(AddressListFace.getListView(addressListFace));
                    // The renderer is attached and the converter added before update runs, so both
                    // are in place when the entries arrive.
                    renderer.updateModel(addressListModel);
                    addressListModel.addValueConverter(new AddressNullConverter(this));
                    // The seven names are handed to the model as the keys to read from each entry,
                    // in this order.
                    addressListModel.update(addressList,
                            new String[]{"deliverId", "addressDetail", "fullName", "province", "city", "area", "status"});
                    
                    TaoLog.Logi(AddressListFace.TAG, "update model.");                        
                    UtLogger.commitSuccess("DeliveryAddress", "LoadDeliveryAddress");
                }
            }
        }
    }
}
