/*
 * Opens the address picker when the region field is clicked, after hiding the keyboard; with no
 * network it shows an error tip and the picker stays closed.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.DetailAddressFace;

// 地址框点击事件
public class AddressPickClickListener implements OnClickListener {

    /**
     * Package-visible so AddressPickClickCallback can reach the face's region view.
     */
    final DetailAddressFace face;

    public AddressPickClickListener(DetailAddressFace face) {
        this.face = face;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
        if (!AddressFormUtil.isNetworkAvailable()) {
            ToastHelper.showTip(R.string.mytao_network_unavailable_error);
            return;
        }
        face.addressPicker.chooseAddress(v,
                new AddressPickClickCallback(this));
    }
}
