/*
 * Response wrapper for the edit-address-status call; it stores the payload object, and the getData
 * override narrows the inherited return type to that class.
 */
package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressStatusResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverEditAddressStatusResponseData data;

    @Override
    public ComTaobaoMtopDeliverEditAddressStatusResponseData getData() {
        return this.data;
    }

    public void setData(ComTaobaoMtopDeliverEditAddressStatusResponseData data) {
        this.data = data;
    }

}
