/*
 * Sends the wallet coupon list request by passing it unchanged to the inherited asyncCall and
 * returning its ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.wallet.coupon.getWalletList.MtopWalletCouponGetWalletListRequest;

import mtopsdk.mtop.common.ApiID;

public class CouponBusiness extends XBusiness {

    public ApiID getWalletList(MtopWalletCouponGetWalletListRequest request) {
        return asyncCall(request);
    }
}
