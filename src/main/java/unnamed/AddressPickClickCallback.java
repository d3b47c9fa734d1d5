package unnamed;

// 点击地址框后的地址选择确认回调
class AddressPickClickCallback implements AddressPicker.OnAddressConfirmListener {

    private final AddressPickClickListener ac;

    AddressPickClickCallback(AddressPickClickListener ac) {
        this.ac = ac;
    }

    @Override
    public void afterAddressConfirm(Object data) {
        // Only an AddressPicker.Address updates the region text and clears all validation
        // backgrounds.
        if (data instanceof AddressPicker.Address) {
            ac.face.regionView.setText(((AddressPicker.Address) data).getAddressName());
            ac.face.clearFieldBackgrounds();
        }
    }
}
