/*
 * Reply bean holding one CreateOrderData. setData stores it, and the overriding getData returns it
 * typed as CreateOrderData, or null if it was never set.
 */
package cyvolor.mtop.chongzhimobile.createOrder;

import android.taobao.apirequest.BaseOutDo;

import unnamed.CreateOrderData;

public class MtopChongzhimobileCreateOrderResponse extends BaseOutDo {
    private CreateOrderData data;

    public void setData(CreateOrderData data) {
        this.data = data;
    }

    @Override
    public CreateOrderData getData() {
        return data;
    }
}
