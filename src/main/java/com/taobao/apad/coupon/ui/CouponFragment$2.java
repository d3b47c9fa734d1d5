/*
 * Shows the coupons from a successful wallet-list response in the owning CouponFragment. It reads
 * the typed response from the event and checks the nested data all the way down to the group panel
 * and its size. It then joins the coupons of each qualifying group into one list. From that list
 * it builds a new CouponListAdapter and puts it on the fragment's list view. If any check fails,
 * the list view keeps whatever adapter it already had.
 */
package com.taobao.apad.coupon.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.wallet.coupon.getWalletList.MtopWalletCouponGetWalletListResponse;

import unnamed.Coupon;
import unnamed.CouponListAdapter;
import com.taobao.apad.coupon.ui.CouponFragment;
import unnamed.CouponWalletData;
import unnamed.StringUtils3;
import unnamed.WalletGroup;

public class CouponFragment$2 implements IBusinessListener<APIEvent.SuccessEvent> {
    final CouponFragment fragment;

    public CouponFragment$2(CouponFragment couponFragment) {
        this.fragment = couponFragment;
    }

    @Override
    public void onHappen(APIEvent.SuccessEvent successEvent) {
        MtopWalletCouponGetWalletListResponse mtopWalletCouponGetWalletListResponse = successEvent.getResponse(MtopWalletCouponGetWalletListResponse.class);
        if (mtopWalletCouponGetWalletListResponse != null) {
            CouponWalletData data = mtopWalletCouponGetWalletListResponse.getData();
            // The panel size is a string. Null or empty skips the update, and a non-numeric value
            // makes Integer.valueOf throw NumberFormatException out of this listener. For example,
            // "3" passes, while "0" and "" do not.
            if (data != null && data.getWalletHomePageDO() != null && data.getWalletHomePageDO().getGroupPanelDO() != null && StringUtils3.isNotEmpty(data.getWalletHomePageDO().getGroupPanelDO().getSize()) && Integer.valueOf(data.getWalletHomePageDO().getGroupPanelDO().getSize()).intValue() > 0) {
                List<Coupon> arrayList = new ArrayList<>();
                // collect the coupons of every non-empty wallet group
                for (WalletGroup walletGroup : data.getWalletHomePageDO().getGroupPanelDO().getWalletGroupDOList()) {
                    // A group counts by its size string, not by its list. A group whose size is
                    // "0" is skipped whatever its walletDOList holds, and one with size "2" has
                    // its whole list appended.
                    if (StringUtils3.isNotEmpty(walletGroup.getSize()) && Integer.valueOf(walletGroup.getSize()).intValue() > 0) {
                        arrayList.addAll(walletGroup.getWalletDOList());
                    }
                }
                // The adapter is stored on the fragment first and then read back for the list
                // view, so the fragment and the view refer to the same instance.
                CouponFragment.setAdapter(this.fragment, new CouponListAdapter(CouponFragment.activityOf(this.fragment), arrayList, CouponFragment.imageBinderOf(this.fragment)));
                this.fragment.listView.setAdapter(CouponFragment.adapterOf(this.fragment));
            }
        }
    }
}
