/*
 * Listens to district-wheel changes but does nothing, since districts are the last level and
 * nothing below them needs reloading.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class DistrictChangingListener implements OnWheelChangedListener {
    final AddressPicker picker;

	DistrictChangingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!picker.districtScrolling) {
			// 区级不必级联设置
		}
	}
}
