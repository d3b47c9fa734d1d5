/*
 * Shows a message and a button when an order has no address. The button opens a FaceDialog on the
 * new-address screen, and when that dialog is dismissed the component asks its requester to
 * rebuild the order.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下单时没有收货地址：提示并打开新增地址，地址保存后重新下单
 */
public class AddressReminderComponent extends BaseComponent implements View.OnClickListener, FaceDialog.DismissCallback {

    public AddressReminderComponent(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 20dp is converted to pixels with the screen density, for example 40px at density 2.0.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(getContext());
        tip.setText("您还没有收货地址，请先添加");
        root.addView(tip);
        Button add = new Button(getContext());
        add.setText("新增收货地址");
        add.setOnClickListener(this);
        root.addView(add);
        return root;
    }

    @Override
    public void onClick(View v) {
        FaceDialog dialog = new FaceDialog(getContext());
        dialog.setCallBack(this);
        dialog.showFace(NewAddressFace.class);
    }

    @Override
    public void onDialogDismiss(Object data) {
        // requester is inherited from BaseComponent and may be unset. The retry fires on every
        // dismiss, whatever data is passed back.
        if (requester != null) {
            requester.request(OrderRequester.OrderAction.RetryBuildOrder, null);
        }
    }
}
