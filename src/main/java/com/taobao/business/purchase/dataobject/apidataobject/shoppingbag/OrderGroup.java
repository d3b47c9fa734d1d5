/*
 * Serializable holder for one order: its id, insure type, the item cells it contains and an
 * extension info object.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import com.taobao.business.purchase.dataobject.apidataobject.detail.ChildInfo_ExtInfo;

import java.io.Serializable;

/**
 * 每个交易包含的信息
 *
 */
public class OrderGroup implements Serializable {

    private static final long serialVersionUID = -4211775949812520656L;
    public String             orderId;
    public String             insureType;
    public ItemCell[]         itemCells;
    public ChildInfo_ExtInfo  extInfo;

}
