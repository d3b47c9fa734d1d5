/*
 * Handles a successful child-division response for the district level: it stores the returned
 * districts on the AddressPicker, fills the district wheel with their names and clears the
 * picker's pending flag.
 */
package com.taobao.apad.mytao.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getDivisionChild.ComTaobaoMtopDeliverGetDivisionChildResponse;

import unnamed.AddressPicker;
import unnamed.DivisionChildren;
import unnamed.Division;

public class AddressPickerHelper$10 implements IBusinessListener<APIEvent.SuccessEvent> {
    final AddressPicker addressPicker;

    public AddressPickerHelper$10(AddressPicker addressPicker) {
        this.addressPicker = addressPicker;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ComTaobaoMtopDeliverGetDivisionChildResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetDivisionChildResponse.class);
        if (result != null) {
            DivisionChildren divisionChildren = result.getData();
            if (divisionChildren != null) {
                AddressPicker.setDistricts(addressPicker, divisionChildren.getChildDivision());

                // A null or empty district list returns here, leaving the district wheel as it was
                // and the pending flag unchanged.
                if (AddressPicker.getDistricts(addressPicker) == null || AddressPicker.getDistricts(addressPicker).isEmpty())
                    return;

                // Names keep the order the response gives; unlike the province list, nothing sorts
                // them.
                List<String> districtName = new ArrayList<String>();
                for (Division division : AddressPicker.getDistricts(addressPicker)) {
                    districtName.add(division.getDivisionName());
                }

                // The stored district name selects the starting row; no match, a null name
                // included, falls back to the first. Example: names [A, B, C] with a stored name
                // of C start the wheel at index 2.
                int currentIndex = districtName.indexOf(AddressPicker.getDistrictName(addressPicker));
                if (currentIndex == -1) {
                    currentIndex = 0;
                }
                AddressPicker.fillWheel(addressPicker, AddressPicker.getDistrictWheel(addressPicker), districtName, currentIndex);

                AddressPicker.setPending(addressPicker, false);
            }
        }
    }
}
