/*
 * Saves the new-address form. Once the container passes validation, it builds a create-address
 * request from the form fields, shows the loading page and hands the request to the owner's
 * address business. Invalid input changes nothing here.
 */
package unnamed;

import android.view.View;

import cyvolor.com.taobao.mtop.deliver.createAddress.ComTaobaoMtopDeliverCreateAddressRequest;

class AddressSaveClickListener implements View.OnClickListener
{
    final NewAddressFace owner;

    AddressSaveClickListener(NewAddressFace newAddressFace)
    {
        super();
        this.owner = newAddressFace;
    }

    public void onClick(View view)
    {
        if(AddressFormUtil.checkAddressValid(this.owner.container))
        {
            this.owner.clearFieldBackgrounds();
            ComTaobaoMtopDeliverCreateAddressRequest request = new ComTaobaoMtopDeliverCreateAddressRequest();
            request.setFullName(this.owner.fullNameEdit.getText().toString());
            request.setMobile(this.owner.mobileEdit.getText().toString());
            request.setPost(this.owner.postEdit.getText().toString());
            // Without a picker, the division code is sent as an empty string rather than null.
            String region = !(this.owner.addressPicker == null) ? this.owner.addressPicker.getAddressCode() : "";
            request.setDivisionCode(region);
            request.setAddressDetail(this.owner.addressDetailEdit.getText().toString());
            KeyboardUtils.hideKeyboard(view);
            // The loading page is shown before the request is sent, and the keyboard is already
            // hidden by this point.
            NewAddressFace.getLoadPage(this.owner).showLoading();
            this.owner.addressBusiness.createAddress(request);
        }
    }
}
