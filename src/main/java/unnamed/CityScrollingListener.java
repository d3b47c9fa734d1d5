/*
 * Tracks city-wheel scrolls. At the start it sets cityScrolling and disables the other wheels. At
 * the finish it re-enables them and runs the district cascade once for the city under the wheel,
 * since CityChangingListener skips changes made during the scroll.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class CityScrollingListener implements OnWheelScrollListener {
    final AddressPicker picker;

	CityScrollingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		picker.cityScrolling = true;
		picker.restrictWheels(AddressPicker.getCityWheel(picker));
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		picker.cityScrolling = false;
		picker.enableWheels(AddressPicker.getCityWheel(picker));
		if (picker.districtBusiness == null) { // 创建业务对象
			picker.ensureDistrictBusiness();
		}
		// 重置区级列表
		if (AddressPicker.getCities(picker) != null
				&& !AddressPicker.getCities(picker).isEmpty()) {
			// With no cities loaded, the district wheel is left as it was.
			Division city = AddressPicker.getCities(picker).get(
					wheel.getCurrentItem());
			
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
