/*
 * Narrows BaseOutDo.getData so that it returns the raw shopping-bag payload stored in the private
 * data field.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import android.taobao.apirequest.BaseOutDo;

public class ShoppingBagPurchaseRawResponse extends BaseOutDo {
    private ShoppingBagPurchaseRawData data;

    @Override
    public ShoppingBagPurchaseRawData getData() {
        return data;
    }
}
