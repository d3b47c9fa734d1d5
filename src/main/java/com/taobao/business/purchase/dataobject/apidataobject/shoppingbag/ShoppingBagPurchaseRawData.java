/*
 * Pairs a type flag with an untyped payload that readers cast according to that flag.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

/**
 * iType为"1"时realData是ShoppingBagPurchaseData，否则是ItemQueryTradeInfo
 */
public class ShoppingBagPurchaseRawData {
    public String iType;
    public Object realData;
}
