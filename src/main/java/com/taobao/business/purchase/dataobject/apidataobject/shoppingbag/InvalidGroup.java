/*
 * Groups the items of one shop that can no longer be bought. It lists the shop and seller, and for
 * each item its title, SKU, price, quantity and reason.
 */
package com.taobao.business.purchase.dataobject.apidataobject.shoppingbag;

import java.io.Serializable;

/**
 * 失效宝贝分组
 */
public class InvalidGroup implements Serializable {
    public String        shopName;
    public String        sellerName;
    public InvalidIntem[] invalidItems;

    public static class InvalidIntem implements Serializable {
        public String title;
        public String sku;
        public String price;
        public String quantity;
        // 失效原因
        public String reason;
    }
}
