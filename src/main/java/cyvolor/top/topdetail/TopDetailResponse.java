/*
 * TOP response wrapper that carries one ItemGetResponseData in the item_get_response field,
 * accessed through a getter and a setter.
 */
package cyvolor.top.topdetail;

import com.veltara.apirequest.top.TopBaseOutDo;

import unnamed.ItemGetResponseData;

public class TopDetailResponse extends TopBaseOutDo {
    private ItemGetResponseData item_get_response;
    public ItemGetResponseData getItem_get_response() {
        return item_get_response;
    }

    public void setItem_get_response(ItemGetResponseData item_get_response) {
        this.item_get_response = item_get_response;
    }
}
