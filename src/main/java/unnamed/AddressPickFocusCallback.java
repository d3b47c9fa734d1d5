/*
 * Same handling as the click callback, for picks started by the region field gaining focus: only
 * AddressPicker.Address data updates regionView and clears the validation backgrounds.
 */
package unnamed;

class AddressPickFocusCallback implements AddressPicker.OnAddressConfirmListener {

    private final AddressPickFocusListener listener;

    AddressPickFocusCallback(AddressPickFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterAddressConfirm(Object data) {
        if (data instanceof AddressPicker.Address) {
            // 赋值
            listener.face.regionView.setText(((AddressPicker.Address) data).getAddressName());
            // 清除所有文本框样式
            listener.face.clearFieldBackgrounds();
        }
    }
}
