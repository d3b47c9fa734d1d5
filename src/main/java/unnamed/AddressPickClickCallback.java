/*
 * Receives the picker's choice after a click on the region field: an AddressPicker.Address puts
 * its name into regionView and clears the form's validation backgrounds, while any other data,
 * null included, is ignored.
 */
package unnamed;

// 点击地址框后的地址选择确认回调
class AddressPickClickCallback implements AddressPicker.OnAddressConfirmListener {

    private final AddressPickClickListener listener;

    AddressPickClickCallback(AddressPickClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterAddressConfirm(Object data) {
        if (data instanceof AddressPicker.Address) {
            listener.face.regionView.setText(((AddressPicker.Address) data).getAddressName());
            listener.face.clearFieldBackgrounds();
        }
    }
}
