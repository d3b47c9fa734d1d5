/*
 * Opens the address picker when the region field gains focus, while losing focus does nothing. The
 * keyboard is hidden first, and without network an error tip is shown in place of the picker.
 */
package unnamed;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.DetailAddressFace;

// 地址框获得焦点监听
public class AddressPickFocusListener implements OnFocusChangeListener {

    /**
     * Read by AddressPickFocusCallback to update the face.
     */
    final DetailAddressFace face;

    public AddressPickFocusListener(DetailAddressFace face) {
        this.face = face;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.hideKeyboard(v);
            if (!AddressFormUtil.isNetworkAvailable()) {
                ToastHelper.showTip(R.string.mytao_network_unavailable_error);
                return;
            }
            face.addressPicker.chooseAddress(v,
                    new AddressPickFocusCallback(this));
        }
    }
}
