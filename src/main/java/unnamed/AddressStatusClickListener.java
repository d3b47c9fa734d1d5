/*
 * Handles the make-default button of DetailAddressFace by sending an edit-status request for the
 * address named in the face's arguments through its public statusBusiness.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import cyvolor.com.taobao.mtop.deliver.editAddressStatus.ComTaobaoMtopDeliverEditAddressStatusRequest;
import com.taobao.apad.mytao.ui.DetailAddressFace;

public class AddressStatusClickListener implements OnClickListener {

    private final DetailAddressFace face;
    private final View view;

    public AddressStatusClickListener(DetailAddressFace face, View view) {
        this.face = face;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(v);
        // The shared submitting flag drops taps while a save, delete or status request is pending;
        // view is the root captured when the listener was built.
        if (view != null && !face.submitting) {
            face.submitting = true;
            // The id is read from the arguments because the face's deliverId field is private;
            // when it is empty the face steps back in the dialog and a tip is shown instead of a
            // request.
            String deliverId = face.getArguments().getString("deliverId");
            if (StringUtils3.isEmpty(deliverId)) {
                face.back();
                ToastHelper.showTip("\u8bf7\u91cd\u65b0\u9009\u62e9\u5730\u5740");
                return;
            }
            ComTaobaoMtopDeliverEditAddressStatusRequest request = new ComTaobaoMtopDeliverEditAddressStatusRequest();
            request.setDeliverId(deliverId);
            // 发送请求
            face.statusBusiness.editAddressStatus(request);
            if (face.loadPage != null) {
                face.loadPage.showLoading();
            }
        }
    }
}
