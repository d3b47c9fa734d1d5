package unnamed;

class AddressPickFocusCallback implements AddressPicker.OnAddressConfirmListener {

    private final AddressPickFocusListener af;

    AddressPickFocusCallback(AddressPickFocusListener af) {
        this.af = af;
    }

    @Override
    public void afterAddressConfirm(Object data) {
        // Only an AddressPicker.Address updates the region. Other data, including null, is
        // ignored.
        if (data instanceof AddressPicker.Address) {
            // 赋值
            af.face.regionView.setText(((AddressPicker.Address) data).getAddressName());
            // 清除所有文本框样式
            af.face.clearFieldBackgrounds();
        }
    }
}
