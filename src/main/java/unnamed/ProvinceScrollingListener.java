/*
 * Tracks province-wheel scrolls. The start sets provinceScrolling and disables the other wheels.
 * The finish clears the flag, empties the city wheel and list, and requests cities for the
 * province under the wheel.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class ProvinceScrollingListener implements OnWheelScrollListener {
    final AddressPicker picker;

	ProvinceScrollingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		picker.provinceScrolling = true;
		picker.restrictWheels(AddressPicker.getProvinceWheel(picker));
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		picker.provinceScrolling = false;
		if (picker.cityBusiness == null) { // 创建业务对象
			picker.ensureCityBusiness();
		}
		// 重置城市wheel
		picker.resetWheel(AddressPicker.getCityWheel(picker));
		if (AddressPicker.getCities(picker) != null) {
			AddressPicker.getCities(picker).clear();
		}
		// 填充城市wheel
		if (AddressPicker.getProvinces(picker) != null
				&& !AddressPicker.getProvinces(picker).isEmpty()) {
			// The wheels are re-enabled only here, so with no provinces loaded the city and
			// district wheels stay disabled after the scroll.
			String code = AddressPicker.getProvinces(picker).get(
					wheel.getCurrentItem()).getDivisionCode();
			AddressPicker.loadCities(picker, code);
			picker.enableWheels(AddressPicker.getProvinceWheel(picker));
		}
	}
}
