/*
 * Error listener for the owning CouponFragment's request; it receives error events and ignores
 * them, so no message appears and the list stays as it was.
 */
package com.taobao.apad.coupon.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.coupon.ui.CouponFragment;

public class CouponFragment$4 implements IBusinessListener<APIEvent.ErrorEvent> {
    final CouponFragment fragment;

    public CouponFragment$4(CouponFragment couponFragment) {
        this.fragment = couponFragment;
    }

    @Override
    public void onHappen(APIEvent.ErrorEvent errorEvent) {
    }
}
