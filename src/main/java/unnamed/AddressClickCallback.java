/*
 * Puts the name of an address confirmed in the picker into the owning form's region field, then
 * clears the field backgrounds. Results of any other type are ignored.
 */
package unnamed;

class AddressClickCallback implements AddressPicker.OnAddressConfirmListener
{
    final AddressClickListener parent;

    AddressClickCallback(AddressClickListener addressClickListener)
    {
        super();
        this.parent = addressClickListener;
    }

    public void afterAddressConfirm(Object object)
    {
        if(object instanceof AddressPicker.Address)
        {
            this.parent.owner.regionView.setText(((AddressPicker.Address)object).getAddressName());
            this.parent.owner.clearFieldBackgrounds();
        }
    }
}
