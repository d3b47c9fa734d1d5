/*
 * Handles a click on the region field. It hides the keyboard, then opens the owner's address
 * picker only if the clicked view has focus and the network is available; otherwise it shows a
 * tip.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class AddressClickListener implements View.OnClickListener
{
    final NewAddressFace owner;

    AddressClickListener(NewAddressFace newAddressFace)
    {
        super();
        this.owner = newAddressFace;
    }

    public void onClick(View view)
    {
        KeyboardUtils.hideKeyboard(view);
        if(view.hasFocus())
        {
            if(!AddressFormUtil.isNetworkAvailable())
            {
                ToastHelper.showTip(R.string.mytao_network_unavailable_error);
            }
            else
            {
                this.owner.addressPicker.chooseAddress(view, new AddressClickCallback(this));
            }
        }
    }
}
