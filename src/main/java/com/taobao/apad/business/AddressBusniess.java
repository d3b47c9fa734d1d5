/*
 * Groups the Mtop delivery-address calls: list, create, fetch by id, edit, delete and status
 * change. Each method passes its typed request unchanged to the inherited asyncCall and returns
 * the ApiID it gets back. The caller must fill in every request before making the call.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.com.taobao.mtop.deliver.createAddress.ComTaobaoMtopDeliverCreateAddressRequest;
import cyvolor.com.taobao.mtop.deliver.deleteAddress.ComTaobaoMtopDeliverDeleteAddressRequest;
import cyvolor.com.taobao.mtop.deliver.editAddress.ComTaobaoMtopDeliverEditAddressRequest;
import cyvolor.com.taobao.mtop.deliver.editAddressStatus.ComTaobaoMtopDeliverEditAddressStatusRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressById.ComTaobaoMtopDeliverGetAddressByIdRequest;
import cyvolor.com.taobao.mtop.deliver.getAddressList.ComTaobaoMtopDeliverGetAddressListRequest;

import mtopsdk.mtop.common.ApiID;

/***
 * Mtop的地址接口
 */
public class AddressBusniess extends XBusiness {

    /**
     * The request is sent exactly as the caller built it. This class adds no parameters and makes
     * no choice of HTTP method.
     */
    public ApiID getAddressList(ComTaobaoMtopDeliverGetAddressListRequest request) {

        return asyncCall(request);
    }

    public ApiID createAddress(ComTaobaoMtopDeliverCreateAddressRequest request) {
        return asyncCall(request);
    }

    public ApiID getAddressById(ComTaobaoMtopDeliverGetAddressByIdRequest request) {
        return asyncCall(request);
    }

    public ApiID editAddress(ComTaobaoMtopDeliverEditAddressRequest request) {
        return asyncCall(request);
    }

    public ApiID deleteAddress(ComTaobaoMtopDeliverDeleteAddressRequest request) {
        return asyncCall(request);
    }

    public ApiID editAddressStatus(ComTaobaoMtopDeliverEditAddressStatusRequest request) {
        return asyncCall(request);
    }
}
