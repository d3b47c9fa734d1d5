/*
 * Click handler for the address form's region field: it hides the keyboard, shows a tip and stops
 * when offline, and otherwise opens the owner's address picker; a confirmed Address fills the
 * region text and clears the field backgrounds.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

// 地址框点击：打开地区选择，确认后填入地区
class RegionClickListener implements View.OnClickListener {

    final NewAddressFace owner;

    RegionClickListener(NewAddressFace owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
        // The check runs before the picker opens, so an offline tap shows only the tip.
        if (!AddressFormUtil.isNetworkAvailable()) {
            ToastHelper.showTip(R.string.mytao_network_unavailable_error);
            return;
        }
        owner.addressPicker.chooseAddress(v, new AddressPicker.OnAddressConfirmListener() {
            @Override
            public void afterAddressConfirm(Object data) {
                // Any other confirmed object is ignored, leaving the field unchanged.
                if (data instanceof AddressPicker.Address) {
                    owner.regionView.setText(((AddressPicker.Address) data).getAddressName());
                    owner.clearFieldBackgrounds();
                }
            }
        });
    }
}
