/*
 * Click handler for the coupon screen's title that calls XRouter.cancleWindow on every click,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;
import com.taobao.apad.coupon.ui.CouponFragment;

public class BackClickListener2 implements View.OnClickListener

{
    final CouponFragment fragment;

    public BackClickListener2(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        XRouter.cancleWindow();
    }
}
