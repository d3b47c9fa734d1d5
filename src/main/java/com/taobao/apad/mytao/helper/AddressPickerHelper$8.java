/*
 * Handles a successful province response: it stores the provinces on the AddressPicker, sorts them
 * with PinyinUtil, fills the province wheel with abbreviated names and then asks the picker to
 * load the cities of the selected province.
 */
package com.taobao.apad.mytao.helper;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.mtop.deliver.getProvince.ComTaobaoMtopDeliverGetProvinceResponse;

import unnamed.AddressPicker;
import unnamed.PinyinUtil;
import unnamed.ProvinceList;
import unnamed.Province;

public class AddressPickerHelper$8 implements IBusinessListener<APIEvent.SuccessEvent> {
    final AddressPicker addressPicker;

    public AddressPickerHelper$8(AddressPicker addressPicker) {
        this.addressPicker = addressPicker;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent event) {
        ComTaobaoMtopDeliverGetProvinceResponse result = event
                .getResponse(ComTaobaoMtopDeliverGetProvinceResponse.class);
        if (result != null) {
            ProvinceList provinceList = result.getData();
            if (provinceList != null) {
                AddressPicker.setProvinces(addressPicker, provinceList.getProvince());

                // A null or empty list returns before any wheel is filled or cities are requested.
                if (AddressPicker.getProvinces(addressPicker) == null || AddressPicker.getProvinces(addressPicker).isEmpty())
                    return;

                // The sort runs in place before indexes are taken, so currentIndex refers to the
                // sorted order the wheel shows.
                PinyinUtil.sort(AddressPicker.getProvinces(addressPicker));
                int currentIndex = 0;
                List<String> provinceNames = new ArrayList<String>();
                for (int i = 0; i < AddressPicker.getProvinces(addressPicker).size(); i++) {
                    Province province = AddressPicker.getProvinces(addressPicker).get(i);

                    // The stored name is matched against the full division name while the wheel
                    // shows abbreviations; with no match the index stays 0, and if several match
                    // the last wins. Example: sorted [P0, P1, P2] with the stored name equal to
                    // P1's name gives index 1.
                    if (AddressPicker.getProvinceName(addressPicker) != null
                            && AddressPicker.getProvinceName(addressPicker).equals(province.getDivisionName())) {
                        currentIndex = i;
                    }

                    provinceNames.add(PinyinUtil.getAbbreviation(AddressPicker.getProvinces(addressPicker).get(i).getDivisionName()));
                }
                AddressPicker.fillWheel(addressPicker, AddressPicker.getProvinceWheel(addressPicker), provinceNames, currentIndex);

                // The selected province's code becomes the parent code of the city request; this
                // listener never touches the pending flag.
                Province currentProvince = AddressPicker.getProvinces(addressPicker).get(currentIndex);
                String parentCode = currentProvince.getDivisionCode();

                AddressPicker.loadCities(addressPicker, parentCode);
            }
        }
    }
}
