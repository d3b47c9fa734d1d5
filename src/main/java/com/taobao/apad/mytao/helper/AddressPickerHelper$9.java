/*
 * Handles a successful child-division response for the city level: it stores the cities on the
 * AddressPicker, fills the city wheel, then either requests districts for the selected city or,
 * for a leaf city, empties the district level and clears the pending flag.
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

public class AddressPickerHelper$9 implements IBusinessListener<APIEvent.SuccessEvent> {
    final AddressPicker addressPicker;

    public AddressPickerHelper$9(AddressPicker addressPicker) {
        this.addressPicker = addressPicker;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ComTaobaoMtopDeliverGetDivisionChildResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetDivisionChildResponse.class);
        if (result != null) {
            DivisionChildren divisionChildren = result.getData();
            if (divisionChildren != null) {
                AddressPicker.setCities(addressPicker, divisionChildren.getChildDivision());

                // With no cities both lower wheels are reset and the method returns with the
                // pending flag left as it was.
                if (AddressPicker.getCities(addressPicker) == null || AddressPicker.getCities(addressPicker).isEmpty()) {
                    addressPicker.resetWheel(AddressPicker.getCityWheel(addressPicker));
                    addressPicker.resetWheel(AddressPicker.getDistrictWheel(addressPicker));
                    return;
                }

                List<String> cityName = new ArrayList<String>();
                for (Division division : AddressPicker.getCities(addressPicker)) {
                    cityName.add(division.getDivisionName());
                }
                // The stored city name picks the starting row, falling back to the first when it
                // is null or not in the list. Example: cities [X, Y] with a stored name of Y give
                // index 1, and Y's entry decides the next step.
                int currentIndex = cityName.indexOf(AddressPicker.getCityName(addressPicker));
                if (currentIndex == -1) {
                    currentIndex = 0;
                }
                AddressPicker.fillWheel(addressPicker, AddressPicker.getCityWheel(addressPicker), cityName, currentIndex);

                // isLeaf yields a string: only "0" leads to the district request, and any other
                // value, null included, takes the else branch.
                Division currentCity = AddressPicker.getCities(addressPicker).get(currentIndex);
                // Only non-leaf cities have districts to load
                if ("0".equals(currentCity.isLeaf())) {
                    String parentCode = currentCity.getDivisionCode();
                    AddressPicker.loadDistricts(addressPicker, parentCode);
                } else {
                    // The previous district list is emptied in place when present, so no districts
                    // from an earlier city remain in it.
                    if (AddressPicker.getDistricts(addressPicker) != null) {
                        AddressPicker.getDistricts(addressPicker).clear();
                    }
                    addressPicker.resetWheel(AddressPicker.getDistrictWheel(addressPicker));
                    // Pending is cleared here only for leaf cities; for non-leaf cities this
                    // listener leaves it set.
                    AddressPicker.setPending(addressPicker, false);
                }
            }
        }
    }
}
