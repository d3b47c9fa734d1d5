/*
 * Response wrapper for the order-count call; like the get-by-ID response, it extends BaseOutDo
 * from android.taobao.apirequest and narrows getData to its payload type.
 */
package cyvolor.com.taobao.mtop.order.getOrderCount;

import android.taobao.apirequest.BaseOutDo;

public class ComTaobaoMtopOrderGetOrderCountResponse extends BaseOutDo {

    private ComTaobaoMtopOrderGetOrderCountResponseData data;

    @Override
    public ComTaobaoMtopOrderGetOrderCountResponseData getData() {
        return this.data;
    }

    public void setData(ComTaobaoMtopOrderGetOrderCountResponseData data) {
        this.data = data;
    }

}
