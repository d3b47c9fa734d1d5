/*
 * Response wrapper for the get-by-ID call; unlike most responses here it extends BaseOutDo from
 * android.taobao.apirequest rather than mtopsdk, and it narrows getData to its payload type.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressById;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressByIdResponse extends BaseOutDo {

    private ComTaobaoMtopDeliverGetAddressByIdResponseData data;

    @Override
    public ComTaobaoMtopDeliverGetAddressByIdResponseData getData() {
        return this.data;
    }

    public void setData(ComTaobaoMtopDeliverGetAddressByIdResponseData data) {
        this.data = data;
    }

}
