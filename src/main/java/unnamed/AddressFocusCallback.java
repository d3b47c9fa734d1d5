/*
 * Handles a confirm on the focus path the same way as the click-path callback. An address result
 * sets the region text and clears the form's field backgrounds; any other object is ignored.
 */
package unnamed;

class AddressFocusCallback implements AddressPicker.OnAddressConfirmListener
{
final AddressFocusListener parent;

AddressFocusCallback(AddressFocusListener addressFocusListener)
{
    super();
    this.parent = addressFocusListener;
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
