/*
 * Click handler bound to one coupon row: each click builds a NavigationRequest with the constant 3
 * and the coupon's jump URL and passes it to XRouter.forwardPage.
 */
package unnamed;

import android.view.View;

class CouponClickListener implements View.OnClickListener {

    final CouponListAdapter adapter;
    final Coupon coupon;

    CouponClickListener(CouponListAdapter adapter, Coupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        NavigationRequest request = new NavigationRequest(3, coupon.getJumpUrl());
        XRouter.forwardPage(request);
    }
}
