/*
 * Failure listener for the owning CouponFragment's request: each failure event shows a message box
 * with a fixed load-failure text, and the fragment's list is left unchanged.
 */
package com.taobao.apad.coupon.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.coupon.ui.CouponFragment;
import unnamed.MessageBox;

public class CouponFragment$3 implements IBusinessListener<APIEvent.FailureEvent> {
    final CouponFragment fragment;

    public CouponFragment$3(CouponFragment couponFragment) {
        this.fragment = couponFragment;
    }

    @Override
    public void onHappen(APIEvent.FailureEvent failureEvent) {
        new MessageBox().show("加载失败");
    }
}
