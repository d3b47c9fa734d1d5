/*
 * When the city wheel settles on a new item outside a scroll, empties the district wheel and the
 * district list. For a city whose isLeaf() is "0", it then requests that city's districts.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class CityChangingListener implements OnWheelChangedListener {
    final AddressPicker picker;

	CityChangingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!picker.cityScrolling) {
			if (picker.districtBusiness == null) { // 创建业务对象
				picker.ensureDistrictBusiness();
			}

			// newValue must index the loaded cities list.
			Division city = AddressPicker.getCities(picker).get(newValue);
			
				picker.resetWheel(AddressPicker.getDistrictWheel(picker));
				if (AddressPicker.getDistricts(picker) != null) {
					AddressPicker.getDistricts(picker).clear();
				}
					// 展开子级，填充相应wheel
				if ("0".equals(city.isLeaf())) {
					String code = city.getDivisionCode();
					AddressPicker.loadDistricts(picker, code);
				} 
		}

	}
}
