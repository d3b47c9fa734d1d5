package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页的提交订单组件，状态决定提交按钮是否可用
 */
public class SubmitOrderComponent extends BaseComponent2 {

    public SubmitOrderComponent(JSONObject root) {
        super(root);
    }
}
