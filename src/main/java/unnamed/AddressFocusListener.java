/*
 * Reacts to focus changes on the region field. Losing focus removes the view's background
 * resource. Gaining focus hides the keyboard, then opens the address picker if the network is
 * available, or shows a tip if not.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class AddressFocusListener implements View.OnFocusChangeListener
{
    final NewAddressFace owner;

    AddressFocusListener(NewAddressFace newAddressFace)
    {
        super();
        this.owner = newAddressFace;
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        if(!hasFocus)
        {
            view.setBackgroundResource(0);
        }
        else
        {
            KeyboardUtils.hideKeyboard(view);
            if(!AddressFormUtil.isNetworkAvailable())
            {
                ToastHelper.showTip(R.string.mytao_network_unavailable_error);
            }
            else
            {
                this.owner.addressPicker.chooseAddress(view, new AddressFocusCallback(this));
            }
        }
    }
}
