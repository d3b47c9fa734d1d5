/*
 * Confirm-button handler for the address popup: it ignores clicks while any wheel scrolls, reads
 * the wheel positions unless a load is pending, hands an Address with the full name and code to
 * the listener, then closes the popup.
 */
package unnamed;

import android.view.View;

class AddressConfirmClickListener implements View.OnClickListener {
    final AddressPicker picker;
    final AddressPicker.OnAddressConfirmListener listener;

	AddressConfirmClickListener(AddressPicker addressPicker, AddressPicker.OnAddressConfirmListener confirmListener) {
		picker = addressPicker;
		listener = confirmListener;
	}

	@Override
	public void onClick(View view) {
		if (!picker.provinceScrolling
				&& !picker.cityScrolling
				&& !picker.districtScrolling) {
			if (!picker.pending) {
				picker.updateSelection();
			}
			listener.afterAddressConfirm(picker.new Address(
					picker.getFullAddress(), picker.getAddressCode()));
			picker.close();
		}
	}
}
