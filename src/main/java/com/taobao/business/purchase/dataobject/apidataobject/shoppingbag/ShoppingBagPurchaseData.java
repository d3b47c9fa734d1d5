/*
 * Serializable result of a shopping-bag purchase query. It holds the hidden trade parameters as a
 * string map, the delivery address, extension and payment info, the valid and invalid groups, and
 * a check code URL.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import com.taobao.business.delivery.dataobject.DeliveryInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_PayInfo;

import java.io.Serializable;
import java.util.HashMap;

public class ShoppingBagPurchaseData implements Serializable {

    private static final long         serialVersionUID = -7195507715173321372L;
    public HashMap<String, String>    tradeHidden;
    // 收货地址信息
    public DeliveryInfo               address;
    public ChildInfo_ExtInfo          extInfo;
    /**
     * Each trade group nests its own OrderGroup array, and each order group holds ItemCell
     * entries.
     */
    public TradeGroup[]               tradeGroupArrays;
    public InvalidGroup[]             invalidGroup;
    // 支付信息
    public ChildInfo_PayInfo          payInfo;
    public String                     checkCodeUrl;

}
