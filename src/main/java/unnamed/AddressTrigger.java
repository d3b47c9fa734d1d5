/*
 * Only passes the component's JSON to BaseComponent2.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页的收货地址组件，修改地址时作为更新订单的触发者
 */
public class AddressTrigger extends BaseComponent2 {

    public AddressTrigger(JSONObject json) {
        super(json);
    }
}
