/*
 * Response wrapper for the address-list call; it holds the list payload object and narrows the
 * inherited getData to that type.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressListResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverGetAddressListResponseData data;

    @Override
    public ComTaobaoMtopDeliverGetAddressListResponseData getData() {
        return this.data;
    }

    public void setData(ComTaobaoMtopDeliverGetAddressListResponseData data) {
        this.data = data;
    }

}
