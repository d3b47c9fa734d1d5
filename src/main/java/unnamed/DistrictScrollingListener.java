/*
 * Sets districtScrolling and leaves only the district wheel enabled while it scrolls, then clears
 * the flag and re-enables all wheels. No cascade follows, because districts have no child level.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

class DistrictScrollingListener implements OnWheelScrollListener {
    final AddressPicker picker;

	DistrictScrollingListener(AddressPicker addressPicker) {
		picker = addressPicker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		picker.districtScrolling = true;
		picker.restrictWheels(AddressPicker.getDistrictWheel(picker));
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		picker.districtScrolling = false;
		picker.enableWheels(AddressPicker.getDistrictWheel(picker));
	}
}
