/*
 * Describes one item in a trade as display strings: title, SKU, picture, shop name, three prices,
 * quantity and a maximum amount, plus extra info.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;

import java.io.Serializable;

/**
 * 交易中的一件宝贝
 */
public class ItemCell implements Serializable {
    public String            title;
    public String            sku;
    public String            pic;
    public String            shopName;
    public String            sPrice;
    public String            tPrice;
    public String            oPrice;
    /**
     * quantity is kept as a string, like every plain field here.
     */
    public String            quantity;
    public String            maxAmount;
    public ChildInfo_ExtInfo extInfo;
}
