/*
 * When the province wheel changes outside a scroll, empties the city wheel and the cities list,
 * then requests cities for the province at newValue, which must index the loaded provinces.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class ProvinceChangingListener implements OnWheelChangedListener {
    final AddressPicker picker;

	ProvinceChangingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!picker.provinceScrolling) {
			if (picker.cityBusiness == null) { // 创建业务对象
				picker.ensureCityBusiness();
			}
			picker.resetWheel(AddressPicker.getCityWheel(picker));
			if (AddressPicker.getCities(picker) != null) {
				AddressPicker.getCities(picker).clear();
			}
			String code = AddressPicker.getProvinces(picker).get(newValue)
					.getDivisionCode();
			AddressPicker.loadCities(picker, code);
		}
	}
}
