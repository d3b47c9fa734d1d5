/*
 * Response body holder for the item lookup call: one Item, read and written through the accessor
 * pair.
 */
package unnamed;

import cyvolor.top.topdetail.Item;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * TOP商品详情接口(item_get_response)的返回数据
 */
public class ItemGetResponseData implements IMTOPDataObject {

    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
